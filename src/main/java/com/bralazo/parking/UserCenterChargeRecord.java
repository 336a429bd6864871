/*
 * Lists the user's charge records. onCreate requests them over HTTP with the login token and hands
 * the reply to a response handler given this activity. bindAdapter shows the entries held in the
 * static AppConfig.chargeRecordItems.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.bralazo.che.adapter.ChargeRecordAdapter;
import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpClient;

public class UserCenterChargeRecord extends Activity implements View.OnClickListener {
	
	public static final String INDEX_FLAG_KEY = "indexflag";
	
	String TAG = "UserCenterChargeRecord";
	
	private ListView listView;
	private Button backButton;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_charge_record);
		listView = (ListView) findViewById(R.id.listview);
		
		initBackButton();
		// listView is found before this, since bindAdapter sets its adapter.
		loadChargeRecords();
	}
	
	private void initBackButton() {
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	private void loadChargeRecords() {
		// The token is appended as "code=" right after rechargeListUrl with no separator added
		// here, so that URL must already end where a query parameter can begin.
		String url = new StringBuilder().append(AppConfig.rechargeListUrl)
			.append("code=").append(AppConfig.loginToken).toString();
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, new ChargeRecordResponseHandler(this));
	}
	
	/**
	 * Builds the adapter from whatever AppConfig.chargeRecordItems holds at call time, so it is
	 * meant to run after that list is filled.
	 */
	final void bindAdapter() {
		final ChargeRecordAdapter adapter = new ChargeRecordAdapter(this, AppConfig.chargeRecordItems);
		listView.setAdapter(adapter);
	}

}
