// Stand-in for the Alipay wrapper. No Alipay app or server can be had here: a payment runs on a
// worker thread and posts what=1 with a result string built from the order, whose resultStatus
// is "4000" (not paid), "4001" for an incomplete order, or "9000" only after a test's own call
// to setPaidForTest(true). what=2 (account check) is part of the handler protocol but is never
// sent by this stand-in.
package pay;

import android.app.Activity;
import android.os.Handler;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class PayHelper {
	public static final int MSG_PAY_RESULT = 1;
	public static final int MSG_ACCOUNT_CHECK = 2;

	private static volatile boolean paidForTest;

	protected final Handler handler;
	protected final Activity activity;

	public PayHelper(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	public abstract PayOrder getPayRequest();

	public void payWithApp() {
		pay("app");
	}

	public void payWithWeb() {
		pay("web");
	}

	/** Called once the account check said yes: pays through the app. */
	public void onPayConfirmed() {
		payWithApp();
	}

	/** Test hook only: true makes complete orders answer resultStatus "9000". */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	private void pay(final String channel) {
		final PayOrder order = getPayRequest();
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.obtainMessage(MSG_PAY_RESULT, answer(order, channel)).sendToTarget();
			}
		}, "pay-" + channel).start();
	}

	static String answer(PayOrder order, String channel) {
		BigDecimal fee = order == null ? null : yuan(order.getPrice());
		String status;
		String memo;
		if (order == null) {
			status = "4001";
			memo = "no order";
		} else if (isEmpty(order.getOrderId())) {
			status = "4001";
			memo = "out_trade_no missing";
		} else if (isEmpty(order.getSubject())) {
			status = "4001";
			memo = "subject missing";
		} else if (fee == null || fee.signum() <= 0) {
			status = "4001";
			memo = "total_fee invalid";
		} else if (paidForTest) {
			status = "9000";
			memo = "paid";
		} else {
			status = "4000";
			memo = "not paid";
		}
		StringBuilder result = new StringBuilder();
		if (order != null) {
			result.append("out_trade_no=\"").append(clean(order.getOrderId()))
					.append("\"&subject=\"").append(clean(order.getSubject()))
					.append("\"&body=\"").append(clean(order.getBody()))
					.append("\"&total_fee=\"").append(fee == null ? clean(order.getPrice()) : fee.toPlainString())
					.append("\"&channel=\"").append(channel)
					.append("\"&success=\"").append("9000".equals(status)).append('"');
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	private static BigDecimal yuan(String price) {
		if (price == null) {
			return null;
		}
		try {
			return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Keeps a value from closing the {..} part it sits in. */
	private static String clean(String s) {
		return s == null ? "" : s.replace('{', '(').replace('}', ')');
	}
}
