// Stand-in for the Play Store's in-app billing API (version 3; the store is not rebuilt): the four
// calls IabHelper makes, with a binder Stub for a service in the same process.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface
{
    int isBillingSupported(int api_version, String package_name, String type) throws RemoteException;

    Bundle getBuyIntent(int api_version, String package_name, String sku, String type, String developer_payload) throws RemoteException;

    Bundle getPurchases(int api_version, String package_name, String type, String continuation_token) throws RemoteException;

    int consumePurchase(int api_version, String package_name, String purchase_token) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService
    {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder, or null when there is none in this process. */
        public static IInAppBillingService asInterface(final IBinder binder)
        {
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
