// Stand-in for the Adobe AIR runtime's value wrapper (not served): holds the value the game passed,
// converting it as asked; a value that is not a number or a boolean throws as the runtime does.
package com.adobe.fre;

public class FREObject
{
    private final String value;

    private FREObject(final String value)
    {
        this.value = value;
    }

    public static FREObject newObject(final String value)
    {
        return new FREObject(value);
    }

    public String getAsString()
    {
        return value;
    }

    public int getAsInt()
    {
        return Integer.parseInt(value);
    }

    public double getAsDouble()
    {
        return Double.parseDouble(value);
    }

    public boolean getAsBool()
    {
        if ("true".equals(value) || "false".equals(value))
            return Boolean.parseBoolean(value);
        throw new IllegalStateException("not a boolean: " + value);
    }
}
