/*
 * Parses the store's purchase JSON once in the constructor and keeps the raw string and the
 * signature beside the parsed fields, so they can be passed on unchanged.
 */
package util;

import org.json.JSONException;
import org.json.JSONObject;

// 商店回傳的一筆購買: 購買資料的 json 與它的簽章
public class Purchase
{
	private final String original_json_;
	private final String signature_;
	private final String sku_;
	private final String token_;
	private final String developer_payload_;
	
	public Purchase( String in_json, String in_signature ) throws JSONException
	{
		original_json_ = in_json;
		signature_ = in_signature;
		JSONObject a_json = new JSONObject( in_json );
		// getString makes productId required: without it JSONException is thrown and no Purchase
		// is built. optString below turns a missing token or payload into an empty string.
		sku_ = a_json.getString( "productId" );
		token_ = a_json.optString( "purchaseToken" );
		developer_payload_ = a_json.optString( "developerPayload" );
	}
	
	public String getSku( )
	{
		return sku_;
	}
	
	public String getToken( )
	{
		return token_;
	}
	
	public String getDeveloperPayload( )
	{
		return developer_payload_;
	}
	
	public String getOriginalJson( )
	{
		return original_json_;
	}
	
	public String getSignature( )
	{
		return signature_;
	}
}
