// Stand-in for the push SDK's manager. There is no push service here; initialize() gives this
// app installation a client id (a random UUID kept in the app's SharedPreferences, so it stays
// the same across starts). Before initialize() there is no client id (null).
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class PushManager {
	private static final String PREFS = "push_client";
	private static final String KEY_CLIENT_ID = "client_id";
	private static final PushManager INSTANCE = new PushManager();

	private String clientId;
	private WeakReference<Context> initializedFor = new WeakReference<Context>(null);

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public synchronized void initialize(Context context) {
		Context app = appOf(context);
		if (clientId != null && initializedFor.get() == app) {
			return;
		}
		SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_CLIENT_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_CLIENT_ID, id).commit();
		}
		clientId = id;
		initializedFor = new WeakReference<Context>(app);
	}

	/** The client id once initialize() ran for this application, else null. */
	public synchronized String getClientid(Context context) {
		if (context == null || initializedFor.get() != appOf(context)) {
			return null;
		}
		return clientId;
	}

	private static Context appOf(Context context) {
		Context app = context.getApplicationContext();
		return app != null ? app : context;
	}
}
