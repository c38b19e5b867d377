/*
 * Wraps the bound IInAppBillingService in callback-style calls. startSetup must succeed first,
 * because it is what fills service_, and queryInventoryAsync, launchPurchaseFlow and consumeAsync
 * all call into it. A purchase has two halves: launchPurchaseFlow remembers the request code and
 * listener, and the host activity must forward onActivityResult to handleActivityResult, which
 * reports the outcome to that listener once. Every outcome arrives as an IabResult, and failures
 * raised here carry negative codes instead of the store's own.
 */
package util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

// 跟 Play 商店的 in-app billing 服務 (API 3) 溝通
// 非同步的呼叫在背景執行, 結果回到 main thread 的 listener
public class IabHelper
{
	private static final String TAG = "IabHelper";
	/**
	 * Passed with every service call, so the store answers for this billing API level.
	 */
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	
	/**
	 * Package-private so that IabResult.isSuccess can compare against it.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * Codes made up here are negative, so they cannot clash with the store's response codes, which
	 * IabResult names from 0 upward.
	 */
	private static final int IABHELPER_ERROR = -1000;
	private static final int IABHELPER_USER_CANCELLED = -1005;
	
	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished( IabResult result );
	}
	
	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished( IabResult result, Inventory inventory );
	}
	
	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished( IabResult result, Purchase purchase );
	}
	
	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished( Purchase purchase, IabResult result );
	}
	
	private final Context context_;
	/**
	 * Background threads post their results through this handler, so the query and consume
	 * listeners run on the main thread.
	 */
	private final Handler main_handler_ = new Handler( Looper.getMainLooper( ) );
	/**
	 * Set by onServiceConnected and cleared by onServiceDisconnected. Each call below reaches it
	 * inside a try, so a missing service becomes an IABHELPER_ERROR result.
	 */
	private IInAppBillingService service_ = null;
	private boolean is_debug_ = false;
	
	/**
	 * Kept together with purchase_listener_ so that handleActivityResult can tell this purchase's
	 * result apart from other activity results.
	 */
	private int purchase_request_code_;
	private OnIabPurchaseFinishedListener purchase_listener_ = null;
	
	// in_public_key 不在這裡使用: 簽章由 pay-server 驗證
	public IabHelper( Context in_context, String in_public_key )
	{
		// The application context is used so the bound service is not tied to the lifetime of
		// whatever activity was passed in.
		context_ = in_context.getApplicationContext( );
	}
	
	public void enableDebugLogging( boolean in_enable )
	{
		is_debug_ = in_enable;
	}
	
	private void log( String in_msg )
	{
		if ( is_debug_ )
		{
			Log.d( TAG, in_msg );
		}
	}
	
	// 連上商店的 billing 服務, 並確認支援 inapp 商品
	public void startSetup( final OnIabSetupFinishedListener in_listener )
	{
		// The listener is not called when bindService succeeds. It waits for onServiceConnected,
		// or for the bindService failure below.
		ServiceConnection a_connection = new ServiceConnection( )
		{
			@Override
			public void onServiceConnected( ComponentName name, IBinder binder )
			{
				service_ = IInAppBillingService.Stub.asInterface( binder );
				// asInterface gives null for a null binder, which is reported as the service being
				// unavailable.
				if ( null == service_ )
				{
					in_listener.onIabSetupFinished( new IabResult( IABHELPER_ERROR, "Billing service unavailable on device." ) );
					return;
				}
				try
				{
					int a_response = service_.isBillingSupported( API_VERSION, context_.getPackageName( ), ITEM_TYPE_INAPP );
					// A non-zero answer is passed through as the result's code, so the caller sees
					// the store's own reason, for example 3 for billing unavailable.
					in_listener.onIabSetupFinished( new IabResult( a_response, BILLING_RESPONSE_RESULT_OK == a_response ? "Setup successful." : "Error checking for billing v3 support." ) );
				}
				catch ( Exception e )
				{
					in_listener.onIabSetupFinished( new IabResult( IABHELPER_ERROR, "RemoteException while setting up in-app billing: " + e ) );
				}
			}
			
			@Override
			public void onServiceDisconnected( ComponentName name )
			{
				// Calls made after this find service_ null and end in an error result.
				service_ = null;
			}
		};
		
		Intent a_intent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
		// Naming the Play Store package makes the bind target explicit, so no other app that
		// declares this action can answer it.
		a_intent.setPackage( "com.android.vending" );
		// bindService returns false when nothing matches, for example on a device without the Play
		// Store. onServiceConnected will then never run, so the listener is told here.
		if ( !context_.bindService( a_intent, a_connection, Context.BIND_AUTO_CREATE ) )
		{
			in_listener.onIabSetupFinished( new IabResult( IABHELPER_ERROR, "Billing service unavailable on device." ) );
		}
	}
	
	// 在背景讀取已購買的商品
	public void queryInventoryAsync( final QueryInventoryFinishedListener in_listener )
	{
		new Thread( new Runnable( )
		{
			@Override
			public void run( )
			{
				// Created before the query so the listener always gets an inventory. It is empty,
				// or holds earlier pages, when the query fails.
				final Inventory a_inventory = new Inventory( );
				IabResult a_result;
				try
				{
					a_result = query_purchases( a_inventory );
				}
				catch ( Exception e )
				{
					a_result = new IabResult( IABHELPER_ERROR, "Error refreshing inventory: " + e );
				}
				// Copied to a final local because the anonymous Runnable can only capture
				// effectively final variables, and a_result is assigned in two branches.
				final IabResult a_final_result = a_result;
				main_handler_.post( new Runnable( )
				{
					@Override
					public void run( )
					{
						in_listener.onQueryInventoryFinished( a_final_result, a_inventory );
					}
				} );
			}
		} ).start( );
	}
	
	private IabResult query_purchases( Inventory in_inventory ) throws Exception
	{
		// A null token asks for the first page, and each reply may carry a token for the next one.
		String a_continuation_token = null;
		do
		{
			Bundle a_owned = service_.getPurchases( API_VERSION, context_.getPackageName( ), ITEM_TYPE_INAPP, a_continuation_token );
			int a_response = a_owned.getInt( "RESPONSE_CODE" );
			if ( BILLING_RESPONSE_RESULT_OK != a_response )
			{
				// An error page returns at once, and purchases from earlier pages stay in the
				// inventory.
				return new IabResult( a_response, "Error refreshing inventory (querying owned items)." );
			}
			ArrayList< String > a_data_list = a_owned.getStringArrayList( "INAPP_PURCHASE_DATA_LIST" );
			ArrayList< String > a_signature_list = a_owned.getStringArrayList( "INAPP_DATA_SIGNATURE_LIST" );
			// The two lists run in parallel: the signature at index i belongs to the purchase data
			// at index i.
			for ( int i = 0; i < a_data_list.size( ); i++ )
			{
				// Malformed purchase JSON throws JSONException, which ends the whole query through
				// the caller's catch.
				in_inventory.addPurchase( new Purchase( a_data_list.get( i ), a_signature_list.get( i ) ) );
			}
			a_continuation_token = a_owned.getString( "INAPP_CONTINUATION_TOKEN" );
		}
		while ( null != a_continuation_token && !a_continuation_token.isEmpty( ) );
		log( "inventory refreshed" );
		return new IabResult( BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful." );
	}
	
	// 向商店要購買畫面並啟動它, 結果由 handleActivityResult 轉給 listener
	public void launchPurchaseFlow( Activity in_activity, String in_sku, int in_request_code, OnIabPurchaseFinishedListener in_listener, String in_payload )
	{
		try
		{
			// The payload travels with the purchase and comes back in the purchase JSON as
			// developerPayload.
			Bundle a_buy_bundle = service_.getBuyIntent( API_VERSION, context_.getPackageName( ), in_sku, ITEM_TYPE_INAPP, in_payload );
			int a_response = a_buy_bundle.getInt( "RESPONSE_CODE" );
			if ( BILLING_RESPONSE_RESULT_OK != a_response )
			{
				in_listener.onIabPurchaseFinished( new IabResult( a_response, "Unable to buy item" ), null );
				return;
			}
			PendingIntent a_buy_intent = a_buy_bundle.getParcelable( "BUY_INTENT" );
			// Stored before the flow starts, because handleActivityResult needs them when the
			// result arrives through the activity's onActivityResult.
			purchase_request_code_ = in_request_code;
			purchase_listener_ = in_listener;
			log( "launching buy intent for " + in_sku );
			// The empty fill-in Intent and the zero flags change nothing. The store's screen
			// reports back to the activity under in_request_code.
			in_activity.startIntentSenderForResult( a_buy_intent.getIntentSender( ), in_request_code, new Intent( ), 0, 0, 0 );
		}
		catch ( Exception e )
		{
			in_listener.onIabPurchaseFinished( new IabResult( IABHELPER_ERROR, "Failed to launch the purchase flow: " + e ), null );
		}
	}
	
	// 不是購買的 request code 就回傳 false
	public boolean handleActivityResult( int in_request_code, int in_result_code, Intent in_data )
	{
		// A result with another request code, or one that arrives when no purchase is pending, is
		// left for the caller to handle.
		if ( in_request_code != purchase_request_code_ || null == purchase_listener_ )
		{
			return false;
		}
		OnIabPurchaseFinishedListener a_listener = purchase_listener_;
		// Clearing the listener before calling it means a second delivery of the same result
		// returns false instead of reporting twice.
		purchase_listener_ = null;
		
		// Any non-OK activity result, or missing data, is reported as IABHELPER_USER_CANCELLED,
		// whatever the actual reason was.
		if ( Activity.RESULT_OK != in_result_code || null == in_data )
		{
			a_listener.onIabPurchaseFinished( new IabResult( IABHELPER_USER_CANCELLED, "Purchase not completed." ), null );
			return true;
		}
		// A missing RESPONSE_CODE extra counts as OK, so only an explicit non-zero code stops the
		// parsing below.
		int a_response = in_data.getIntExtra( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK );
		if ( BILLING_RESPONSE_RESULT_OK != a_response )
		{
			a_listener.onIabPurchaseFinished( new IabResult( a_response, "Problem purchasing item." ), null );
			return true;
		}
		try
		{
			Purchase a_purchase = new Purchase( in_data.getStringExtra( "INAPP_PURCHASE_DATA" ), in_data.getStringExtra( "INAPP_DATA_SIGNATURE" ) );
			a_listener.onIabPurchaseFinished( new IabResult( BILLING_RESPONSE_RESULT_OK, "Success" ), a_purchase );
		}
		catch ( Exception e )
		{
			a_listener.onIabPurchaseFinished( new IabResult( IABHELPER_ERROR, "Failed to parse purchase data: " + e ), null );
		}
		return true;
	}
	
	// 在背景 consume 購買的 token
	public void consumeAsync( final Purchase in_purchase, final OnConsumeFinishedListener in_listener )
	{
		new Thread( new Runnable( )
		{
			@Override
			public void run( )
			{
				IabResult a_result;
				try
				{
					// The store is given only the purchase token. The sku is used just for the
					// message.
					int a_response = service_.consumePurchase( API_VERSION, context_.getPackageName( ), in_purchase.getToken( ) );
					a_result = new IabResult( a_response, ( BILLING_RESPONSE_RESULT_OK == a_response ? "Successful consume of sku " : "Error consuming sku " ) + in_purchase.getSku( ) );
				}
				catch ( Exception e )
				{
					a_result = new IabResult( IABHELPER_ERROR, "Error consuming sku " + in_purchase.getSku( ) + ": " + e );
				}
				final IabResult a_final_result = a_result;
				// As in queryInventoryAsync, the listener runs on the main thread after the store
				// call on this background thread has returned.
				main_handler_.post( new Runnable( )
				{
					@Override
					public void run( )
					{
						in_listener.onConsumeFinished( in_purchase, a_final_result );
					}
				} );
			}
		} ).start( );
	}
}
