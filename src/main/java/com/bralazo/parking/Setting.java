/*
 * Settings screen with three rows: version check, feedback and about. The version and about rows
 * each open their own activity. The feedback row first sets up the feedback agent, starts a
 * background thread running a SettingUpdateUserInfoRunnable given this activity, and then opens
 * the feedback conversation screen. The displayed version name is read from
 * FindCarStopApp.userInfo.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.che.app.FindCarStopApp;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.push.FeedbackPush;

public class Setting extends Activity implements OnClickListener {

	private LinearLayout versionCheckLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout aboutLayout;
	private TextView versionCodeText;
	FeedbackAgent feedbackAgent;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_layout);
		initViews();
		super.onCreate(savedInstanceState);
	}

	public void initViews() {
		Button backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new SettingCloseListener(this));
		versionCodeText = (TextView) findViewById(R.id.versioncodeValue);
		versionCheckLayout = (LinearLayout) findViewById(R.id.versionCheck);
		feedbackLayout = (LinearLayout) findViewById(R.id.yijianfankui);
		aboutLayout = (LinearLayout) findViewById(R.id.about);
		versionCheckLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		// FindCarStopApp.userInfo must already be non-null when this screen is created, or this
		// line throws.
		versionCodeText.setText(FindCarStopApp.userInfo.getVersionName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.versionCheck:
			Intent versionIntent = new Intent(this, VersionActivity.class);
			startActivity(versionIntent);
			break;
		case R.id.yijianfankui:
			// Setup runs before the conversation screen is started, so audio and push options are
			// applied before the user reaches it.
			this.startFeedback();
			Intent feedbackIntent = new Intent(this, ConversationActivity.class);
			startActivity(feedbackIntent);
			break;
		case R.id.about:
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		}
	}

	private void startFeedback(){
		// A new agent is built on every feedback tap and replaces the previous one in the field.
		feedbackAgent = new FeedbackAgent(this);  
		/*开启意见反馈讨论记录提示的自定义铃声*/  
		feedbackAgent.openAudioFeedback(); 
		/*开启意见反馈的推送功能*/  
		feedbackAgent.openFeedbackPush();  
		FeedbackPush.getInstance(this).init(false);
		// The runnable runs off the main thread and holds a reference to this activity while it
		// runs.
		new Thread(new SettingUpdateUserInfoRunnable(this)).start();
	}
}
