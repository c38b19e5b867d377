// Stand-in for the Adobe AIR runtime's extension interface (not served): the runtime loads the
// class named in the extension descriptor, calls initialize(), then createContext() for each context.
package com.adobe.fre;

public interface FREExtension
{
    FREContext createContext(String contextType);

    void dispose();

    void initialize();
}
