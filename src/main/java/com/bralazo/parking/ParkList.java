/*
 * Lists parks from AppConfig.infoItems and narrows a list by a search keyword. onCreate wires the
 * back button, the search icon and a text watcher to helper listeners that are handed this
 * activity, then binds the adapter. filterList removes non-matching entries from items in place,
 * and refreshList swaps in a new adapter over another list.
 */
package com.bralazo.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bralazo.che.adapter.ParkListAdapter;
import com.bralazo.che.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class ParkList extends Activity {
	private String tag = "ParkList";
	private ListView listView;
	private Button backButton;
	private ParkListAdapter adapter;
	private int unusedCount = 0;
	
	EditText searchInput;
	private ImageView searchIcon;
	String keyword = "";
	
	/**
	 * The entries filterList checks by their "name" value; removals there change this list itself.
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.parking_list);
		
		//init views
		searchInput = (EditText) findViewById(R.id.search);
		searchIcon = (ImageView) findViewById(R.id.searchIv);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new ParkListCloseListener(this));
		listView = (ListView) findViewById(R.id.listview);
		
		bindAdapter();
		searchIcon.setOnClickListener(clickListener);
		
		searchInput.addTextChangedListener(new ParkListFilterWatcher(this));
	}

	/**
	 * Field initialisers run at construction, before onCreate, so this listener already exists
	 * when onCreate hands it to the search icon.
	 */
	private View.OnClickListener clickListener = new ParkListSearchClickListener(this);
	
	/**
	 * String.contains is case-sensitive, and an empty keyword keeps every entry. Example: with [A,
	 * B, C] where only B fails, B is removed at index 1, size drops to 2, i steps back to 0 and
	 * then to 1, so C is checked.
	 */
	protected void filterList() {
		int size = items.size();
		for(int i=0;i<size;i++){
			if(!items.get(i).get("name").toString().contains(keyword)){
				items.remove(i);
				size--;
				// the next item has moved into slot i
				i--;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	final void bindAdapter(){
		adapter = new ParkListAdapter(this, AppConfig.infoItems);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Each call builds a fresh adapter over the given list and sets it on the list view, replacing
	 * the one from bindAdapter.
	 */
	final void refreshList(ArrayList store) {
		adapter = new ParkListAdapter(this, store);
		adapter.notifyDataSetChanged();
		
		listView.setAdapter(adapter);
	}
}
