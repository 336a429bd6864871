// Stand-in for the navigation HTTP library's handler payload: the callback to notify and the
// response body handed to it (RequestManager.CallbackHandler reads both).
package com.autonavi.tbt;

public class MessagePayload {

	ResponseCallback callback;
	byte[] data;

	public MessagePayload(ResponseCallback callback, byte[] data) {
		this.callback = callback;
		this.data = data;
	}
}
