/*
 * Fragment page that inflates viewpage1, finds its price and store views and starts a fee request
 * each time its view is created. The reply goes to MonthProductHandler, which is handed this
 * fragment. The scroll and item-click callbacks have empty bodies, so those events cause no action
 * here.
 */
package com.bralazo.parking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;

import com.bralazo.che.util.AppConfig;

public class ParkMonthFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	static String tag = "ParkMonthFragment";
	TextView priceView;
	TextView storeView;
	private static String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	private LayoutInflater inflater;
	View view;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		      Bundle savedInstanceState) {
	    // The inflater argument is not used; one is fetched from the activity's system service
	    // instead. Inflating with a null parent means no layout params from the container are
	    // applied.
	    this.inflater = (LayoutInflater) getActivity().getSystemService(inflaterServiceName);
	    View view = this.inflater.inflate(R.layout.viewpage1, null);
	    
	    priceView = (TextView)view.findViewById(R.id.price);
		storeView = (TextView)view.findViewById(R.id.store);
		
		loadFees();
	    return view;
	}
	
	
	/**
	 * 加载月固定车产品信息，包括价格
	 */
	private void loadFees(){
		// This request goes to AppConfig.parkUrl as it stands, with no park id, path or token
		// appended, unlike the fee requests of the detail activities.
		new AsyncHttpClient().get(AppConfig.parkUrl, new MonthProductHandler(this));
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
