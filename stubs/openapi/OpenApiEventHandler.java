// Stand-in for the WeChat SDK's callback interface, which OpenApi.handleIntent calls.
package openapi;

import message.Request;
import message.Response;

public interface OpenApiEventHandler {
	void onReq(Request req);

	void onResp(Response resp);
}
