// Stand-in for the Play Store's billing service (not rebuilt). It answers unpaid: billing of
// "inapp" items is supported from API 3, nothing is owned, every purchase is cancelled by the user,
// and consuming answers "item not owned".
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class PlayStoreBillingService extends IInAppBillingService.Stub
{
    private static final String TAG = "PlayStoreBilling";

    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    @Override
    public int isBillingSupported(final int api_version, final String package_name, final String type)
    {
        Log.d(TAG, "isBillingSupported " + api_version + " " + type + " for " + package_name);
        return api_version >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntent(final int api_version, final String package_name, final String sku, final String type, final String developer_payload)
    {
        Log.d(TAG, "getBuyIntent " + sku + " for " + package_name + ": user cancelled");
        final Bundle a_bundle = new Bundle();
        // The Play Store answers a valid request with RESPONSE_CODE 0 and a BUY_INTENT
        // PendingIntent; this stub ignores the sku and payload and never adds BUY_INTENT.
        a_bundle.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return a_bundle;
    }

    @Override
    public Bundle getPurchases(final int api_version, final String package_name, final String type, final String continuation_token)
    {
        Log.d(TAG, "getPurchases " + type + " for " + package_name + ": none owned");
        final Bundle a_bundle = new Bundle();
        a_bundle.putInt("RESPONSE_CODE", RESULT_OK);
        a_bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        a_bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        a_bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return a_bundle;
    }

    @Override
    public int consumePurchase(final int api_version, final String package_name, final String purchase_token)
    {
        Log.d(TAG, "consumePurchase " + purchase_token + " for " + package_name + ": not owned");
        return RESULT_ITEM_NOT_OWNED;
    }
}
