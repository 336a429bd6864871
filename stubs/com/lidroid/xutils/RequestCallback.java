// Stand-in for the xUtils-style request callback: one answer per request, on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;

public abstract class RequestCallback<T> {

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
