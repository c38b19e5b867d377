// Stand-in for Google Play services' OAuth scope (sign-in service, not rebuilt).
package com.google.android.gms.common.api;

public final class Scope
{
    private final String uri;

    public Scope(final String uri)
    {
        this.uri = uri;
    }

    @Override
    public String toString()
    {
        return uri;
    }
}
