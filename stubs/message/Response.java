// Stand-in for the WeChat SDK's base response message (as the app names it). errCode: 0 paid,
// -1 error, -2 not paid (cancelled); getType() 5 = pay.
package message;

public class Response {
	public static final int OK = 0;
	public static final int ERROR = -1;
	public static final int CANCELLED = -2;

	public int errCode;
	public String errStr;
	public String transaction;
	private final int type;

	public Response(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
