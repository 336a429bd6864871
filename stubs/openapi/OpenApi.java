// Stand-in for the WeChat SDK's API object. The WeChat app cannot be had here, so sendReq answers
// a pay request as that app would: it starts <app package>.wxapi.WXPayEntryActivity with the
// response in the Intent's extras, and handleIntent decodes it for the handler. The answer is
// errCode -2 (not paid) for a known prepay id, or 0 only after OpenApiFactory.setPaidForTest(true);
// -1 for a prepay id the unified-order stand-in never gave out.
package openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import message.PayRequest;
import message.PayResponse;
import message.Request;
import message.Response;

public class OpenApi {
	static final String EXTRA_TYPE = "openapi_resp_type";
	static final String EXTRA_ERR_CODE = "openapi_resp_err_code";
	static final String EXTRA_APP_ID = "openapi_resp_app_id";
	static final String EXTRA_PREPAY_ID = "openapi_resp_prepay_id";
	static final String EXTRA_TRANSACTION = "openapi_resp_transaction";

	private final Context context;
	private final String appId;

	OpenApi(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** Sends a pay request; false if the request is incomplete or cannot be delivered. */
	public boolean sendReq(Request req) {
		if (!(req instanceof PayRequest)) {
			return false;
		}
		PayRequest pay = (PayRequest) req;
		if (pay.appId == null || !pay.appId.equals(appId) || pay.prepayId == null || pay.prepayId.length() == 0) {
			return false;
		}
		int errCode;
		if (!UnifiedOrderService.isKnown(pay.prepayId)) {
			errCode = Response.ERROR;
		} else {
			errCode = OpenApiFactory.isPaidForTest() ? Response.OK : Response.CANCELLED;
		}
		String pkg = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
		intent.putExtra(EXTRA_TYPE, pay.getType());
		intent.putExtra(EXTRA_ERR_CODE, errCode);
		intent.putExtra(EXTRA_APP_ID, appId);
		intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
		intent.putExtra(EXTRA_TRANSACTION, pay.transaction);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	/** Decodes a response Intent for this app id and hands it to the handler; false if there is none. */
	public boolean handleIntent(Intent intent, OpenApiEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
			return false;
		}
		String from = intent.getStringExtra(EXTRA_APP_ID);
		if (from == null || !from.equals(appId)) {
			return false;
		}
		int type = intent.getIntExtra(EXTRA_TYPE, 0);
		Response resp;
		if (type == PayRequest.TYPE) {
			PayResponse payResp = new PayResponse();
			payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			resp = payResp;
		} else {
			resp = new Response(type);
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, Response.ERROR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
