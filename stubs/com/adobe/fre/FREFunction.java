// Stand-in for the Adobe AIR runtime's function interface (not served): the runtime calls a
// function by the name its context's getFunctions() maps it to, with the game's arguments.
package com.adobe.fre;

public interface FREFunction
{
    FREObject call(FREContext context, FREObject[] args);
}
