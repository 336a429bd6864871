/*
 * Shows the app's version, name and website and lets the user ask for an update check. The version
 * and name come from the shared FindCarStopApp.userInfo, the check button is handled by the
 * activity itself, and the back button gets its own VersionActivityFinishListener.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bralazo.che.app.FindCarStopApp;
import com.umeng.update.UmengUpdateAgent;

/**
 * 版本页面
 * 
 *
 */
public class VersionActivity extends Activity implements OnClickListener {

	private TextView versionView, nameView, websiteView;
	private Button checkButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.version_layout);

		// The views are looked up after the layout is set, as findViewById needs the content view
		// in place.
		this.initViews();

		super.onCreate(savedInstanceState);
	}

	public void initViews() {
		this.versionView = (TextView) this.findViewById(R.id.versionValue);
		this.nameView = (TextView) this.findViewById(R.id.txtName);
		this.websiteView = (TextView) this.findViewById(R.id.office_website);
		
		this.checkButton = (Button) this.findViewById(R.id.check);
		this.checkButton.setOnClickListener(this);

		this.versionView.setText(FindCarStopApp.userInfo.getVersion());
		this.nameView.setText(FindCarStopApp.userInfo.getAppName());
		this.websiteView.setText("www.parking-app.example");
		
		Button back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(new VersionActivityFinishListener(this));
		
	}

	@Override
	public void onClick(View v) {
		// Only the check button is registered with this listener, so any other id falls through
		// and does nothing.
		switch (v.getId()) {
		case R.id.check:
			// The result listener is registered before update starts so the check's outcome
			// reaches it.
			UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener(this));
			UmengUpdateAgent.update(this);
			break;
		}

	}
	
}
