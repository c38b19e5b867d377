/*
 * Sets up the shared billing helper, then settles purchases that were bought but never consumed.
 * call stores a new helper in AneExtension.iab_instance and starts its setup; on success the setup
 * callback enables debug logging and queries the inventory. The inventory callback saves the
 * result in inventory_, fills product_id_list_ and starts check_consume. Consumes then run one at
 * a time: each successful consume callback removes that sku from inventory_, asks IapUtil to
 * provide the item, and calls check_consume again for the next one.
 */
package com.dravefen.iap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravefen.AneExtension;

import java.util.ArrayList;

import util.IabHelper;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class FuncIapInit implements FREFunction
{
	private static final String TAG = "FuncIapInit";
	
	/**
	 * Kept so the asynchronous setup and query callbacks can still show toasts on the activity
	 * after call has returned.
	 */
	private Activity appActivity_ = null;
	private Context context_ = null;
	/**
	 * Set only by a successful inventory query; check_consume and the consume callback do nothing
	 * while it is null.
	 */
	private Inventory inventory_ = null;
	private ArrayList< String > product_id_list_ = null;
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		appActivity_ = context.getActivity( );
		if ( null != appActivity_ )
		{
			context_ = appActivity_.getApplicationContext( );
			if ( null != context_ )
			{
				try
				{
					// 請設定對應 android 版的 IAP key
					String key_str = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
					AneExtension.iab_instance = new IabHelper( context_, key_str );
					AneExtension.iab_instance.startSetup( new IabHelper.OnIabSetupFinishedListener( )
						{
							@Override
							public void onIabSetupFinished( IabResult result )
							{
								Log.d( TAG, "Setup finished." );
								
								// On failed setup the helper stays in iab_instance but no
								// inventory query runs, so inventory_ stays null and nothing is
								// consumed.
								if ( !result.isSuccess( ) )
								{
									Toast.makeText( appActivity_, "Problem setting up in-app billing: " + result, Toast.LENGTH_SHORT ).show( );
									return;
								}
								
								// 去查詢已購買的商品
								if ( null != AneExtension.iab_instance )
								{
									AneExtension.iab_instance.enableDebugLogging( AneExtension.IS_DEBUG );
									AneExtension.iab_instance.queryInventoryAsync( mGotInventoryListener );
								}
							}
						} );
				}
				catch ( Exception e )
				{
					Toast.makeText( appActivity_, "[FuncIapInit] error:" + e.toString( ), Toast.LENGTH_SHORT ).show( );
				}
			}
		}
		
		return null;
	}
	
	// 初始化要買的商品代碼
	private void init_product_id_list( )
	{
		product_id_list_ = new ArrayList< String >( );
		product_id_list_.add( IapUtil.PRODUCT_ID_RUBY1 );
		product_id_list_.add( IapUtil.PRODUCT_ID_RUBY2 );
		product_id_list_.add( IapUtil.PRODUCT_ID_RUBY3 );
		product_id_list_.add( IapUtil.PRODUCT_ID_RUBY4 );
		product_id_list_.add( IapUtil.PRODUCT_ID_GOLDTRAP );
		product_id_list_.add( IapUtil.PRODUCT_ID_CANDY );
	}
	
	// iab 去查詢已購買的商品 callback
	// 用來找出尚未 consume 的商品並 consume 提供物品給玩家
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener( )
	{
		@Override
		public void onQueryInventoryFinished( IabResult result, Inventory in_inventory )
		{
			if ( null != AneExtension.iab_instance )
			{
				if ( true == result.isFailure( ) )
				{
					Toast.makeText( appActivity_, "Failed to query inventory: " + result, Toast.LENGTH_SHORT ).show( );
				}
				else
				{	
					inventory_ = in_inventory;
					
					// The id list must be filled before check_consume runs, because check_consume
					// returns false on a null list.
					init_product_id_list( );
					check_consume( );
					
					AneExtension.set_log( TAG, "init complete", true );
				}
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
				if ( null != inventory_ )
				{
					if ( null != purchase )
					{
						if ( null != result )
						{
							// A failed consume ends the chain: no check_consume follows, so any
							// later unconsumed products are left until the next init.
							if ( true == result.isSuccess( ) )
							{
								AneExtension.set_log( TAG, "onConsumeFinished OK : " + purchase.getSku( ), true );
								
								// 已 consume 的物品要從 inventory_ 移除
								// 之後再呼叫一次 check_consume 處理下一個尚未 consume 的物品
								inventory_.erasePurchase( purchase.getSku( ) );
								
								// 提供給玩家物品 並且註冊到 pay-server
								IapUtil.getIntance( ).provide( AneExtension.USER_ID, purchase );
								
								check_consume( );
							}
						}
					}
				}
			}
		}
	};
	
	// 找出尚未 consume 的商品並直接 consume 來提供物品給玩家
	// 如果找到 要 consume 的商品就回傳 true
	private Boolean check_consume( )
	{
		if ( null == product_id_list_ )
		{
			return false;
		}
		
		if ( null == inventory_ )
		{
			return false;
		}
		
		// Example: with the six ids from init_product_id_list, product_num is 6 and the loop tries
		// ruby1 through candy in order, stopping at the first one whose consume is sent.
		int product_idx, product_num = product_id_list_.size( );
		if ( 0 == product_num )
		{
			return false;
		}
		
		String check_product_id;
		for ( product_idx = 0; product_idx < product_num; product_idx++ )
		{
			check_product_id = product_id_list_.get( product_idx );
			if ( "" != check_product_id )
			{
				Purchase purchase_info = inventory_.getPurchase( check_product_id );
				// consume returns false for a null purchase, so products the inventory holds no
				// purchase for are skipped. Returning on the first true keeps only one consume in
				// flight; mConsumeFinishedListener starts the next one.
				if ( true == IapUtil.getIntance( ).consume( AneExtension.USER_ID, purchase_info, mConsumeFinishedListener ) )
				{
					return true;
				}
			}
		}
		
		return false;
	}
}
