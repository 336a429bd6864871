// Stand-in for the navigation HTTP library's response callback: told that a response arrived,
// with or without its body.
package com.autonavi.tbt;

public interface ResponseCallback {

	void onResponse();

	void onResponse(byte[] data);
}
