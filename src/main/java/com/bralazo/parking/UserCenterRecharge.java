/*
 * Lets the user pick one of six fixed top-up amounts and submit it. Every amount tile shares this
 * activity's onClick, which marks one tile selected and stores its value in money. The recharge
 * layout's listener later calls submitRecharge, which posts money as JSON with the login token.
 * UserCenterRechargeCallback handles the reply.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class UserCenterRecharge extends Activity implements View.OnClickListener {

	private Button backButton;
	private LinearLayout rechargeButton;
	private TextView moneyButton1;
	private TextView moneyButton2;
	
	private TextView moneyButton3;

	private TextView moneyButton4;
	private TextView moneyButton5;
	private TextView moneyButton6;
	private String logTag = "UserCenterRecharge";

	/**
	 * Amount of the selected tile. It stays 0 until a tile is tapped, so a submit before any
	 * choice sends a price of "0".
	 */
	int money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center_recharge);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new UserCenterRechargeCloseListener(this));
		rechargeButton = (LinearLayout) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(new UserCenterRechargeSubmitListener(this));
		initViews();
	}

	/**
	 * Builds the body by string concatenation. After tapping btnMoney3, money is 100 and the body
	 * is {"price":"100"}, so the number is sent as a quoted string. The token travels in a "code"
	 * header, not in the body. The declared exception comes from the charset argument of
	 * StringEntity.
	 */
	public void submitRecharge() throws UnsupportedEncodingException {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		 httpClient.addHeader("code", AppConfig.loginToken);
		String json = "{\"price\":\"" + money + "\"}";
		StringEntity input = new StringEntity(json, "utf-8");
		httpClient.post(getApplicationContext(), AppConfig.rechargeAddUrl, input,
				"application/json", new UserCenterRechargeCallback(this));
	}

	/**
	 * Called after setContentView in onCreate, since the ids are looked up in that layout. The
	 * activity is the click listener for all six tiles, so onClick tells them apart by view id.
	 */
	public void initViews() {
		moneyButton1 = (TextView) findViewById(R.id.btnMoney1);
		moneyButton2 = (TextView) findViewById(R.id.btnMoney2);
		moneyButton3 = (TextView) findViewById(R.id.btnMoney3);
		moneyButton4 = (TextView) findViewById(R.id.btnMoney4);
		moneyButton5 = (TextView) findViewById(R.id.btnMoney5);
		moneyButton6 = (TextView) findViewById(R.id.btnMoney6);
		moneyButton6.setOnClickListener(this);
		moneyButton5.setOnClickListener(this);
		moneyButton4.setOnClickListener(this);
		moneyButton3.setOnClickListener(this);
		moneyButton2.setOnClickListener(this);
		moneyButton1.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Each case clears the other five tiles, so exactly one tile shows as selected. From
		// btnMoney1 to btnMoney6 the amounts are 30, 50, 100, 200, 300 and 500. Clicks from views
		// with other ids leave both the selection and money unchanged.
		switch (view.getId()) {
		case R.id.btnMoney1:
			moneyButton1.setSelected(true);
			moneyButton2.setSelected(false);
			moneyButton3.setSelected(false);
			moneyButton4.setSelected(false);
			moneyButton5.setSelected(false);
			moneyButton6.setSelected(false);
			money = 30;
			break;
		case R.id.btnMoney2:
			moneyButton1.setSelected(false);
			moneyButton2.setSelected(true);
			moneyButton3.setSelected(false);
			moneyButton4.setSelected(false);
			moneyButton5.setSelected(false);
			moneyButton6.setSelected(false);
			money = 50;
			break;
		case R.id.btnMoney3:
			moneyButton1.setSelected(false);
			moneyButton2.setSelected(false);
			moneyButton3.setSelected(true);
			moneyButton4.setSelected(false);
			moneyButton5.setSelected(false);
			moneyButton6.setSelected(false);
			money = 100;
			break;
		case R.id.btnMoney4:
			moneyButton1.setSelected(false);
			moneyButton2.setSelected(false);
			moneyButton3.setSelected(false);
			moneyButton4.setSelected(true);
			moneyButton5.setSelected(false);
			moneyButton6.setSelected(false);
			money = 200;
			break;
		case R.id.btnMoney5:
			moneyButton1.setSelected(false);
			moneyButton2.setSelected(false);
			moneyButton3.setSelected(false);
			moneyButton4.setSelected(false);
			moneyButton5.setSelected(true);
			moneyButton6.setSelected(false);
			money = 300;
			break;
		case R.id.btnMoney6:
			moneyButton1.setSelected(false);
			moneyButton2.setSelected(false);
			moneyButton3.setSelected(false);
			moneyButton4.setSelected(false);
			moneyButton5.setSelected(false);
			moneyButton6.setSelected(true);
			money = 500;
			break;
		default:
			break;
		}

	}

}
