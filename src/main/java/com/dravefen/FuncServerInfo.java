/*
 * Copies the settings passed from AS3 into AneExtension's static fields, initialises CryptoManager
 * with the key and IV, and sets Facebook SDK debug logging to match IS_DEBUG.
 */
package com.dravefen;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.facebook.FacebookSdk;

public class FuncServerInfo implements FREFunction
{

    @Override
    public FREObject call(final FREContext fre_context, final FREObject[] fre_objects)
    {
        try
        {
            // Arguments are positional: URL, GCM URL, platform, user id, DB index, debug flag,
            // key, IV, pay URL. A short or mistyped list throws partway and the exception is
            // swallowed, so with six arguments the first six fields change but CryptoManager is
            // never initialised.
            int i = 0;
            AneExtension.SERVER_URL = fre_objects[i++].getAsString();
            AneExtension.GCM_SERVER_URL = fre_objects[i++].getAsString();
            AneExtension.PLATFORM = fre_objects[i++].getAsString();
            AneExtension.USER_ID = fre_objects[i++].getAsString();
            AneExtension.DB_INDEX = fre_objects[i++].getAsInt();
            AneExtension.IS_DEBUG = fre_objects[i++].getAsBool();
            final String crypto_key = fre_objects[i++].getAsString();
            final String crypto_iv = fre_objects[i++].getAsString();
            AneExtension.PAY_SERVER_URL = fre_objects[i++].getAsString();
            CryptoManager.getInstance().init(crypto_key, crypto_iv);
            FacebookSdk.setIsDebugEnabled(AneExtension.IS_DEBUG);
        }
        catch (Exception e)
        {
        }
        return null;
    }

}
