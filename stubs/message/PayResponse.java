// Stand-in for the WeChat SDK's pay response: the answer to a PayRequest, naming its prepay id.
package message;

public class PayResponse extends Response {
	public String prepayId;

	public PayResponse() {
		super(PayRequest.TYPE);
	}
}
