/*
 * Finds the day and night fee views for one park and lets the user keep the park as a local
 * favourite. onCreate stores the park id in shared AppConfig state, copies intent extras into
 * favoriteData and sets the collect label from what FavoriteStore already holds. It then starts
 * the fee request, whose reply goes to TemporaryFeesHandler. Clicks on the collect view go to
 * TemporaryRefreshListener and the back button to TemporaryCloseListener. toggleFavorite switches
 * between adding favoriteData to the store and removing the id.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

import favorite.FavoriteStore;
import com.loopj.android.http.AsyncHttpClient;

public class ParkDetailTemporary extends Activity {
	String tag ="ParkDetailTemporary";
	TextView dayRangeView;
	TextView dayPriceView;
	TextView dayUnitView;
	TextView dayFreeView;
	TextView nightRangeView;
	TextView nightPriceView;
	TextView nightUnitView;
	TextView nightFreeView;
	private Button backButton;
	private TextView collectView;
	private String id;
	/**
	 * 1 when FavoriteStore holds this id under "0", else 0. It is set from the store in onCreate
	 * and flipped by every toggleFavorite call, together with the label.
	 */
	private int favorited = 0;
	/**
	 * The map handed to FavoriteStore when the park is added. Its keys are id, name, address, sum,
	 * price, manager and phone.
	 */
	private HashMap<String, Object> favoriteData = new HashMap<String, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.park_list_item_detail_temporary);
		
		collectView = (TextView) findViewById(R.id.collect);
		dayRangeView = (TextView) findViewById(R.id.day_range);
		dayPriceView = (TextView) findViewById(R.id.day_price);
		dayUnitView = (TextView) findViewById(R.id.day_unit);
		dayFreeView = (TextView) findViewById(R.id.day_free);
		nightRangeView = (TextView) findViewById(R.id.night_range);
		nightPriceView = (TextView) findViewById(R.id.night_price);
		nightUnitView = (TextView) findViewById(R.id.night_unit);
		nightFreeView = (TextView) findViewById(R.id.night_free);

		this.id = getIntent().getStringExtra("id");
		// loadFees() reads AppConfig.parkId, so this assignment must come before it.
		AppConfig.parkId = id;
		
		String name = getIntent().getStringExtra("name");
		String addr = getIntent().getStringExtra("address");
		String sum = getIntent().getStringExtra("sum");
		String free = getIntent().getStringExtra("free");
		String price = getIntent().getStringExtra("price");
		String manager = getIntent().getStringExtra("manager");
		String phone = getIntent().getStringExtra("phone");

		favoriteData.put("id",id);
		favoriteData.put("name",name);
		favoriteData.put("address", addr);
		// The stored sum already carries its label prefix, so the store keeps display text rather
		// than a bare number.
		favoriteData.put("sum","总车位："+sum);
		favoriteData.put("price",price);
		favoriteData.put("manager",manager);
		favoriteData.put("phone",phone);
		Log.e(tag, "name="+name+",id="+id);
		// The same "0" is passed to isCollected, addCollect and removeCollect, so all three refer
		// to the same set of entries.
		if(FavoriteStore.getInstance(this).isCollected(id, "0")){
			favorited =1;
			collectView.setText("已收藏");
		}else{
			favorited =0;
			collectView.setText("收藏");
		}
		collectView.setOnClickListener(new TemporaryRefreshListener(this));
		
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new TemporaryCloseListener(this));
		
		// The fee request starts last, after AppConfig.parkId has been set and the views have been
		// found.
		loadFees();
	}
	
	/**
	 * Adding puts the map into the store. Removing deletes it from the store.
	 */
	final void toggleFavorite(){
		// On the adding branch the flag changes after the store call; on the removing branch it
		// changes before. Either way, each call ends with the label, the flag and the store in
		// agreement.
		if(favorited==0){
			collectView.setText("已收藏");
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			FavoriteStore.getInstance(this).addCollect(favoriteData,"0");
			favorited =1;
		}else{
			collectView.setText("收藏");
			Toast.makeText(this, "删除收藏", Toast.LENGTH_SHORT).show();
			favorited =0;
			FavoriteStore.getInstance(this).removeCollect(id,"0");
		}
	}
	
	
	/**
	 * 加载费用信息，包括停车时长、价格等
	 */
	private void loadFees(){
		// The token is appended raw as the query string. The reply goes to TemporaryFeesHandler,
		// which is handed this activity.
		String url = AppConfig.parkUrl+AppConfig.parkId+"/fees.json?"+AppConfig.loginToken;
		new AsyncHttpClient().get(url, new TemporaryFeesHandler(this));
	}
	
}
