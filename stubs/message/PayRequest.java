// Stand-in for the WeChat SDK's pay request: asks the (stand-in) WeChat app to pay the order
// behind a prepay id from the unified order.
package message;

public class PayRequest extends Request {
	public static final int TYPE = 5;

	public String appId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;

	@Override
	public int getType() {
		return TYPE;
	}
}
