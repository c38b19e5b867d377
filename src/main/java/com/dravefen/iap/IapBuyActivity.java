/*
 * Runs one purchase and then closes itself. onCreate reads the user id, product id and payload
 * from its starting intent and launches the billing purchase flow. onActivityResult passes the
 * result back to the billing helper, and the helper's purchase callback starts a consume. The
 * consume callback asks IapUtil to provide the item; every failure path dispatches an "iap_buy"
 * fail event, and each ending path calls finish.
 */
package com.dravefen.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dravefen.AneExtension;

import util.IabHelper;
import util.IabResult;
import util.Purchase;

// 啟動後立即進行 iab 購買的 activity
public class IapBuyActivity extends Activity
{
	private static final String TAG = "IapBuyAc";
	private Activity activity_ = null;
	/**
	 * Kept from the intent for the later consume and provide calls, which run in callbacks after
	 * onCreate has returned.
	 */
	private String user_id_ = "";
	private String product_id_ = "";
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		activity_ = this;
		
		super.onCreate( savedInstanceState );
		
		// 取得 activity 的啟動參數
		Intent a_intent = getIntent( );
		user_id_ = a_intent.getStringExtra( "user_id" );
		product_id_ = a_intent.getStringExtra( "product_id" );
		String payload = a_intent.getStringExtra( "payload" );

		AneExtension.set_log( TAG, "[IapBuyAc] create", true );
		
		// Only an empty string is caught here; a null payload, as when the extra is missing, does
		// not match and goes on to the purchase flow.
		if ( "".equals( payload ) )
		{
			Toast.makeText( this, "[FuncIapBuy] payload fail", Toast.LENGTH_SHORT ).show( );
			AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + IapUtil.BUY_RESULT_FAIL_REASON_PAYLOAD_NULL );
			finish( );
		}
		else
		{
			// 啟動 iab 購買
			// 其中購買有 callback 傳過來 請看 mPurchaseFinishedListener
			AneExtension.iab_instance.launchPurchaseFlow( this, product_id_, 479216, mPurchaseFinishedListener, payload );
		}
	}
	
	// iab 購買動作 結束 callback
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener( )
	{
		@Override
		public void onIabPurchaseFinished( IabResult result, Purchase purchase )
		{
			if ( null != AneExtension.iab_instance )
			{
				if ( true == result.isFailure( ) )
				{
					AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + result );
					
					finish( );

					return;
				}
				
				// 購買要接著再 consume 掉
				if ( false == IapUtil.getIntance( ).consume( user_id_, purchase, mConsumeFinishedListener ) )
				{
					Toast.makeText( activity_, "Error purchasing. Authenticity verification failed.", Toast.LENGTH_LONG ).show( );
					
					AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + IapUtil.BUY_RESULT_FAIL_REASON_PAYLOAD_FAIL );
					
					finish( );
				}
			}
			else
			{
				AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + IapUtil.BUY_RESULT_FAIL_REASON_INSTANCE_NULL );
				
				finish( );
			}
		}
	};
	
	// iab consume 結束 callback
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener( )
	{
		@Override
		public void onConsumeFinished( Purchase purchase, IabResult result )
		{
			if ( null != AneExtension.iab_instance )
			{
				if ( false == result.isSuccess( ) )
				{
					Toast.makeText( activity_, "Error while consuming: " + result, Toast.LENGTH_SHORT ).show( );
					
					AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + IapUtil.BUY_RESULT_FAIL_REASON_COMSUME_FAIL );
					
					finish( );
				}
				else
				{
					// 提供給玩家物品 並且註冊到 pay-server
					IapUtil.getIntance( ).provide( user_id_, purchase );
					
					finish( );
				}
			}
			else
			{
				AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + IapUtil.BUY_RESULT_FAIL_REASON_INSTANCE_NULL );
				
				finish( );
			}
		}
	};
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if ( null != AneExtension.iab_instance )
		{
			// Pass on the activity result to the helper for handling
			if ( !AneExtension.iab_instance.handleActivityResult( requestCode, resultCode, data ) )
			{
				// not handled, so handle it ourselves
				super.onActivityResult( requestCode, resultCode, data );
			}
		}
	}
}
