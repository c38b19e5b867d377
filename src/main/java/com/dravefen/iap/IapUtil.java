/*
 * Shared billing helpers, reached by the init, buy and activity code through the single instance
 * from getIntance. consume checks its arguments and hands the purchase to the helper's
 * consumeAsync, leaving the outcome to the caller's listener. provide then registers a consumed
 * purchase with the pay server on a background AsyncTask and reports the outcome as an "iap_buy"
 * event. Event data is a status, a "|" and a detail, such as a fail reason below or the purchased
 * sku.
 */
package com.dravefen.iap;

import android.os.AsyncTask;

import com.dravefen.AneExtension;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util.IabHelper;
import util.Purchase;

public class IapUtil
{
	private static final String TAG = "IapUtil";
	
	private static final IapUtil instance_ = new IapUtil( );
	public static IapUtil getIntance( )
	{
		return instance_;
	}
	
	private IapUtil( )
	{
		
	}
	
	/**
	 * Event id for every purchase result sent through AneExtension.dispatch_event; the data starts
	 * with ok or fail followed by "|".
	 */
	public static final String EVENT_ID = "iap_buy";
	
	public static final String BUY_RESULT_OK = "ok";
	public static final String BUY_RESULT_FAIL = "fail";
	
	public static final String BUY_RESULT_FAIL_REASON_NEED_INIT = "need_init";
	public static final String BUY_RESULT_FAIL_REASON_GOODS_INFO_IS_NULL = "goods_info_is_null";
	public static final String BUY_RESULT_FAIL_REASON_SAVE_PAYLOAD = "fail_save_payload";
	public static final String BUY_RESULT_FAIL_REASON_INSTANCE_NULL = "instance_null";
	public static final String BUY_RESULT_FAIL_REASON_PAYLOAD_NULL = "payload_null";
	public static final String BUY_RESULT_FAIL_REASON_COMSUME_FAIL = "consume_fail";
	public static final String BUY_RESULT_FAIL_REASON_PAYLOAD_FAIL = "payload_fail";
	public static final String BUY_RESULT_FAIL_REASON_PROVIDE = "fail_provide";
	public static final String BUY_RESULT_FAIL_REASON_PROVIDE_FAIL = "provide_fail";
	
	public static final String PRODUCT_ID_RUBY1 = "ruby1";
	public static final String PRODUCT_ID_RUBY2 = "ruby2";
	public static final String PRODUCT_ID_RUBY3 = "ruby3";
	public static final String PRODUCT_ID_RUBY4 = "ruby4";
	public static final String PRODUCT_ID_GOLDTRAP = "goldtrap"; // 黃金陷阱
	public static final String PRODUCT_ID_CANDY = "candy"; // 糖果
	
	// 在背景跟 pay-server 註冊 iap 取得的商品，並發送結果事件
	public void provide( final String in_user_id, final Purchase in_purchase )
	{
		new AsyncTask< Void, Void, String >( )
		{
			@Override
			protected void onPostExecute( String result )
			{
				
			}
			
			@Override
			protected String doInBackground( Void... params )
			{
				// The event is dispatched from the background thread once the server reply is
				// known; onPostExecute does nothing with the returned string.
				boolean result = provide_internal( in_user_id, in_purchase );
				if ( !result )
				{
					AneExtension.dispatch_event( EVENT_ID, BUY_RESULT_FAIL + "|" + BUY_RESULT_FAIL_REASON_PROVIDE_FAIL );
				}
				else
				{
					AneExtension.dispatch_event( EVENT_ID, BUY_RESULT_OK + "|" + in_purchase.getSku( ) );
				}
				
				return "";
			}
		}.execute( null, null, null );
	}
	
	// 跟 pay-server 發出註冊提供 iab 所取得的商品
	private boolean provide_internal( String in_user_id, Purchase in_purchase )
	{
		if ( ( "" == in_user_id ) || null == in_purchase )
		{
			return false;
		}
		
		try
		{
			// pay-server 網址由 AneExtension.PAY_SERVER_URL 決定
			String url_path = AneExtension.PAY_SERVER_URL + "iap/android_verify.php";
			URL url = new URL( url_path );
			HttpURLConnection url_con = ( HttpURLConnection ) url.openConnection( );
			url_con.setRequestMethod( "POST" );
			url_con.setDoInput( true );
			url_con.setDoOutput( true );
			url_con.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
			
			// String.replace puts each raw value in place of its {n} placeholder; the purchase
			// signature goes in the purchase_token field and the purchase token in the token
			// field.
			String msg = "uid={0}&product_id={1}&purchase_token={2}&payload={3}&json={4}&token={5}";
			msg = msg.replace( "{0}", in_user_id );
			msg = msg.replace( "{1}", in_purchase.getSku( ) );
			msg = msg.replace( "{2}", in_purchase.getSignature( ) );
			msg = msg.replace( "{3}", in_purchase.getDeveloperPayload( ) );
			msg = msg.replace( "{4}", in_purchase.getOriginalJson( ) );
			msg = msg.replace( "{5}", in_purchase.getToken( ) );

			OutputStream out_stream = url_con.getOutputStream( );
			out_stream.write( msg.getBytes( ) );
			out_stream.flush( );
			out_stream.close( );
			
			// 以回應的最後一行判斷結果
			BufferedReader buff_reader = new BufferedReader( new InputStreamReader( url_con.getInputStream( ) ) );
			String result = "";
			// Only the last line read is kept: a reply "log\nok" counts as success, while an empty
			// reply leaves result as "" and returns false.
			while ( true )
			{
				String temp_str = buff_reader.readLine( );
				if ( temp_str == null )
					break;
				
				result = temp_str;
			}
			
			if ( true == result.equals( "ok" ) )
			{
				return true;
			}
		}
		catch ( Exception e )
		{
			return false;
		}
		
		return false;
	}
	
	// 呼叫 iab consume，成功送出就回傳 true
	public boolean consume( String in_user_id, Purchase in_purchase, IabHelper.OnConsumeFinishedListener in_listener )
	{
		if ( ( "" == in_user_id ) || null == in_purchase || null == in_listener )
		{
			return false;
		}
		
		// true means only that the consume was started; its success or failure arrives later in
		// in_listener.
		AneExtension.iab_instance.consumeAsync( in_purchase, in_listener );
		
		return true;
	}
	
	// 簡單的 xor 加解密
	public String encrypt_xor( String in_str, String in_key )
	{
		// XOR is its own inverse, so a second call with the same key restores the input. The key
		// repeats: a 5-character string with a 2-character key uses key indices 0,1,0,1,0. An
		// empty input returns "", and an empty key with non-empty input makes charAt throw.
		StringBuilder result = new StringBuilder( );
		
		int str_size = in_str.length( );
		int key_size = in_key.length( );
		int str_idx, key_idx = 0;
		for ( str_idx = 0; str_idx < str_size; str_idx++ )
		{
			result.append( ( char ) ( in_str.charAt( str_idx ) ^ in_key.charAt( key_idx ) ) );
			key_idx++;
			if ( key_idx >= key_size )
			{
				key_idx = 0;
			}
		}
		
		return result.toString( );
	}
}
