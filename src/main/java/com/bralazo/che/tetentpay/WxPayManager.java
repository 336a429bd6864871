// The app's WeChat Pay flow: unifiedOrder() places the order with the unified-order service
// (off the main thread) and keeps its prepay answer; pay() then asks the WeChat app to pay it.
// Here both outside parties are the billing stand-ins in stubs/ (openapi.*, message.*).
package com.bralazo.che.tetentpay;

import android.util.Log;

import com.bralazo.che.app.FindCarStopApp;

import java.math.BigDecimal;
import java.util.Map;

import message.PayRequest;
import openapi.OpenApi;
import openapi.OpenApiFactory;
import openapi.UnifiedOrderService;
import pay.PayOrder;

public class WxPayManager {
	private static final String LOG_TAG = "WxPayManager";
	/** The app id the app registers with (see WXPayEntryActivity); a placeholder, not a real id. */
	public static final String APP_ID = "YOUR_WX_APP_ID";

	private static WxPayManager instance;

	private volatile Map<String, String> prepay;

	private WxPayManager() {
	}

	public static synchronized WxPayManager getInstance() {
		if (instance == null) {
			instance = new WxPayManager();
		}
		return instance;
	}

	/** Places the order (price in yuan) and keeps the answer for pay(); blocking. */
	public Map<String, String> unifiedOrder(PayOrder order) {
		Map<String, String> result = UnifiedOrderService.unifiedOrder(APP_ID, order.getOrderId(),
				order.getBody(), fen(order.getPrice()));
		prepay = result;
		return result;
	}

	/** Sends the kept prepay id to the WeChat app; without one there is nothing to pay. */
	public void pay() {
		Map<String, String> order = prepay;
		String prepayId = order == null ? null : order.get("prepay_id");
		if (prepayId == null) {
			Log.w(LOG_TAG, "no prepay id: " + (order == null ? "no order placed" : order.get("err_code_des")));
			return;
		}
		PayRequest req = new PayRequest();
		req.appId = APP_ID;
		req.prepayId = prepayId;
		req.nonceStr = order.get("nonce_str");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.transaction = order.get("out_trade_no");
		OpenApi api = OpenApiFactory.createApi(FindCarStopApp.instance, APP_ID);
		if (!api.sendReq(req)) {
			Log.w(LOG_TAG, "pay request not sent for " + prepayId);
		}
	}

	/** Yuan as the app gives it ("30", "12.5") to fen; 0 when it is not a number. */
	static int fen(String yuan) {
		if (yuan == null) {
			return 0;
		}
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
