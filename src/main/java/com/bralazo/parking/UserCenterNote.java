/*
 * Shows the signed-in user's parking records. onCreate hides the title bar, wires the back button
 * to NoteBackListener, starts an asynchronous GET of the record list through NoteResponseHandler,
 * and then binds the list. The request does not block, so populateList runs before any reply
 * arrives and binds whatever AppConfig.historyItems holds at that moment.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.bralazo.che.adapter.OrderListAdapter;
import com.bralazo.che.util.AppConfig;

import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterNote extends Activity {
	String tag = "UserCenterNote";
	private Button backButton;
	private ListView listView;
	OrderListAdapter adapter;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.user_center_note);
		
		this.backButton = (Button) findViewById(R.id.back);
		this.backButton.setOnClickListener(new NoteBackListener(UserCenterNote.this));
		this.listView = (ListView) findViewById(R.id.listview);
		loadRecords();
		populateList();
	}
	
	
	
	private void loadRecords() {
		// Asks for the first page only, with the login token sent as the code parameter.
		String loadBillUrl = "https://www.carpark.example:8443/carmis/api/parkingRecord/list.json?code=" + AppConfig.loginToken + "&page=1"; 
		new AsyncHttpClient().get(loadBillUrl, new NoteResponseHandler(UserCenterNote.this));
	}



	public void populateList() {
		ArrayList<HashMap<String, String>> backallOrder = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> item = new HashMap<String, String>();
		for (int i = 0; i < 10; i++) {
			item.put("carNum", "carNum");
			item.put("parkName", "parkName");
			item.put("inTime", "inTime");
			item.put("outTime", "outTime");
			backallOrder.add(item);
		}
		// The adapter pairs the four keys with the four item views by position. If construction
		// throws, the trace is printed and the list gets the field's earlier value, which is null
		// on first creation.
		try {
			adapter = new OrderListAdapter(UserCenterNote.this, "", AppConfig.historyItems,
					R.layout.user_center_note_list_item, new String[] { "carNum", "parkName", "inTime",  "outTime", }, new int[] {
							R.id.car_name, R.id.park_name, R.id.start_time,  R.id.over_time }, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		listView.setAdapter(adapter);
	}

	


	
}
