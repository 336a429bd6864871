// Stand-in for the WeChat Pay unified-order server, which cannot be had here. It checks the
// order and answers with a prepay map computed from it; it remembers the prepay ids it gave out,
// so that OpenApi.sendReq can tell a known order from an unknown one.
package openapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class UnifiedOrderService {
	private static final Set<String> prepayIds = new HashSet<String>();

	private UnifiedOrderService() {
	}

	/** totalFee is in fen. The answer has result_code SUCCESS and a prepay_id, or FAIL and err_code. */
	public static Map<String, String> unifiedOrder(String appId, String orderId, String body, int totalFee) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("return_code", "SUCCESS");
		result.put("appid", appId);
		result.put("out_trade_no", orderId);
		result.put("total_fee", String.valueOf(totalFee));
		result.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
		String problem = null;
		if (isEmpty(appId)) {
			problem = "appid missing";
		} else if (isEmpty(orderId)) {
			problem = "out_trade_no missing";
		} else if (isEmpty(body)) {
			problem = "body missing";
		} else if (totalFee <= 0) {
			problem = "total_fee must be positive";
		}
		if (problem != null) {
			result.put("result_code", "FAIL");
			result.put("err_code", "PARAM_ERROR");
			result.put("err_code_des", problem);
			return result;
		}
		String prepayId = "wx" + sha1Hex(appId + "|" + orderId + "|" + totalFee).substring(0, 30);
		synchronized (prepayIds) {
			prepayIds.add(prepayId);
		}
		result.put("result_code", "SUCCESS");
		result.put("trade_type", "APP");
		result.put("prepay_id", prepayId);
		return result;
	}

	static boolean isKnown(String prepayId) {
		synchronized (prepayIds) {
			return prepayIds.contains(prepayId);
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static String sha1Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
