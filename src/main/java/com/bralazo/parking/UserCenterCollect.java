/*
 * Shows the user's saved favorites. onCreate reads them from FavoriteStore and binds them to
 * listView through a SimpleAdapter. When the list is empty it shows a tip dialog whose button gets
 * a close listener. Item clicks and the delete dialog use listeners built around this activity.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import favorite.FavoriteStore;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterCollect extends Activity{
	
	private ListView listView;
	SimpleAdapter adapter;
	
	private Button backButton;
	ArrayList<HashMap<String, Object>> collectList = new ArrayList<HashMap<String, Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_collect);
		
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new CollectBackListener(this));
		
		listView = (ListView) findViewById(R.id.listview);
		
		// Must run before the adapter is built, because loadCollects replaces collectList and the
		// adapter keeps the list it was given.
		loadCollects();
		
		// Each key is bound to the view id at the same position, e.g. "price" fills R.id.price.
		adapter = new SimpleAdapter(this, collectList, R.layout.user_center_collect_item,
				new String[]{"name", "address", "sum", "price", "manager", "phone"}, 
				new int[]{R.id.name, R.id.address, R.id.sum, R.id.price, R.id.manager, R.id.phone});
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		
		if (collectList.size() == 0) {
			showTipDialog("您还没有添加收藏！");
		}
	}
	
	private void loadCollects() {
		collectList = FavoriteStore.getInstance(this).query("0");
	}
	
	final void showDeleteDialog(final int position, String message) {
		// The dialog has a single item; its listener gets the list position to delete.
		final String[] strArray = {"删除"};
		new AlertDialog.Builder(this)
			.setItems(strArray, new CollectDeleteListener(this, position))
			.setNegativeButton("取消", new CollectDialogDismissListener(this)).show();
	}
	
	private void showTipDialog(String message) {
		new AlertDialog.Builder(this)
			.setTitle("提示信息").setMessage(message)
			.setPositiveButton("退出", new CollectDialogCloseListener(this)).show();
	}
}
