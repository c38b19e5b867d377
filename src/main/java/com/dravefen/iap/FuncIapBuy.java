/*
 * Starts an in-app purchase for the native-extension side. With a billing helper already set up,
 * it hands the product id, payload and stored user id to IapBuyActivity, which runs the purchase.
 * Otherwise it reports failure as an "iap_buy" event whose data is "fail|" plus a reason.
 */
package com.dravefen.iap;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

public class FuncIapBuy implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		Activity a_activity = context.getActivity( );
		if ( null != a_activity )
		{
			try
			{
				if ( null == AneExtension.iab_instance )
				{
					AneExtension.set_log( "FuncIapInit", "[FuncIapBuy] need init", true );
					AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + IapUtil.BUY_RESULT_FAIL_REASON_NEED_INIT );
				}
				else
				{
					// args[0] is the product id and args[1] the payload; fewer arguments throw,
					// and the catch below reports that as a fail event with the exception text.
					String product_id = args[0].getAsString( );
					String payload = args[1].getAsString( );
					
					// 啟動一個 activity 用來執行 iab 購買
					Intent a_intent = new Intent( a_activity, IapBuyActivity.class );
					a_intent.putExtra( "user_id", AneExtension.USER_ID );
					a_intent.putExtra( "product_id", product_id );						
					a_intent.putExtra( "payload", payload );
					a_activity.startActivity( a_intent );
				}
			}
			catch ( Exception e )
			{
				Toast.makeText( a_activity, "[FuncIapBuy] error:" + e.toString( ), Toast.LENGTH_SHORT ).show( );
				AneExtension.dispatch_event( IapUtil.EVENT_ID, IapUtil.BUY_RESULT_FAIL + "|" + e.toString( ) );
			}
		}
		
		return null;
	}
}
