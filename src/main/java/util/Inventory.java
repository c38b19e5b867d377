/*
 * A HashMap keyed by sku. addPurchase is package-private, so only classes in util such as
 * IabHelper can add entries, while other callers can only read or erase them.
 */
package util;

import java.util.HashMap;
import java.util.Map;

// 已購買的商品, 以商品代碼查詢, 由 IabHelper 填入
public class Inventory
{
	private final Map< String, Purchase > purchase_map_ = new HashMap< String, Purchase >( );
	
	void addPurchase( Purchase in_purchase )
	{
		// A second purchase with the same sku replaces the first.
		purchase_map_.put( in_purchase.getSku( ), in_purchase );
	}
	
	// 沒有購買時回傳 null
	public Purchase getPurchase( String in_sku )
	{
		return purchase_map_.get( in_sku );
	}
	
	public void erasePurchase( String in_sku )
	{
		purchase_map_.remove( in_sku );
	}
}
