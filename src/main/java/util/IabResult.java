/*
 * Pairs a response code with a message that already carries that code, so toString needs no
 * formatting. isSuccess and isFailure test only the code.
 */
package util;

// iab 呼叫的結果: 商店的 response code (IabHelper 自己的錯誤小於 0) 與訊息
public class IabResult
{
	private static final String[] RESPONSE_NAMES = { "OK", "User cancelled", "Service unavailable", "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned" };
	
	private final int response_;
	private final String message_;
	
	public IabResult( int in_response, String in_message )
	{
		response_ = in_response;
		// Codes 0 through 8 get a name from RESPONSE_NAMES and others get none. For example, 7
		// gives "… (response 7: Item already owned)" and -1005 gives "… (response -1005)".
		String a_name = ( in_response >= 0 && in_response < RESPONSE_NAMES.length ) ? ": " + RESPONSE_NAMES[ in_response ] : "";
		message_ = in_message + " (response " + in_response + a_name + ")";
	}
	
	public boolean isSuccess( )
	{
		return response_ == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}
	
	public boolean isFailure( )
	{
		return !isSuccess( );
	}
	
	@Override
	public String toString( )
	{
		return "IabResult: " + message_;
	}
}
