/*
 * Shows one page of parking details: creating the view inflates the viewpage2 layout, keeps its
 * price, store, period and begin/end time text views, then starts an asynchronous GET to
 * AppConfig.parkUrl. The reply goes to a StaggerFragmentResponseHandler built with this fragment,
 * and the package-visible text view fields let code in this package fill them once the view
 * exists.
 */
package com.bralazo.parking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.bralazo.che.util.AppConfig;
import com.loopj.android.http.AsyncHttpClient;

public class ParkStaggerFragment extends Fragment implements OnScrollListener, OnItemClickListener{
	String tag = "Fragment1";
	private LayoutInflater inflater;
	private static String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	TextView priceView;
	TextView storeView;
	TextView periodView;
	TextView beginTimeView;
	TextView endTimeView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater comes from the activity rather than the parameter, and the layout is
		// inflated with a null parent, so the container argument plays no part and the root's XML
		// layout params are not applied.
		this.inflater = (LayoutInflater)getActivity().getSystemService(inflaterServiceName);
		View view = this.inflater.inflate(R.layout.viewpage2,null);
		priceView = (TextView)view.findViewById(R.id.price);
		storeView = (TextView)view.findViewById(R.id.store);
		periodView = (TextView)view.findViewById(R.id.period);
		beginTimeView = (TextView)view.findViewById(R.id.beginTime);
		endTimeView = (TextView)view.findViewById(R.id.endTime);
		loadParkData();
		return view;
	}
	
	/**
	 * Each call builds a new client and request, so every time the fragment's view is recreated
	 * the park data is fetched again.
	 */
	private void loadParkData(){
		AsyncHttpClient client = new AsyncHttpClient();
		String url = AppConfig.parkUrl;
		client.get(url,new StaggerFragmentResponseHandler(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
