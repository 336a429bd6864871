// Stand-in for the WeChat SDK's base request message (as the app names it): what the app sends
// through openapi.OpenApi.sendReq, or receives in OpenApiEventHandler.onReq.
package message;

public abstract class Request {
	public String transaction;

	public abstract int getType();
}
