/*
 * Shows temporary-parking rates split into a day band and a night band. Creating the view inflates
 * viewpage3 and keeps five text views per band: unit, price, begin time, end time and free
 * minutes. It then starts an asynchronous GET whose reply goes to a
 * TemporaryFragmentResponseHandler built with this fragment. The package-visible view fields are
 * where code in this package can write the values. They are looked up before the request starts,
 * so they are in place when a reply arrives.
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

public class ParkTemporaryFragment extends Fragment implements OnScrollListener, OnItemClickListener{
	String tag = "UserCenterOrderMonthFragment";
	private LayoutInflater inflater;
	private static String inflaterServiceName = Context.LAYOUT_INFLATER_SERVICE;
	TextView dayUnitView;
	TextView dayPriceView;
	TextView dayBeginTimeView;
	TextView dayEndTimeView;
	TextView dayFreeMinView;
	TextView nightUnitView;
	TextView nightPriceView;
	TextView nightBeginTimeView;
	TextView nightEndTimeView;
	TextView nightFreeMinView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// As in the staggered-parking page, the activity's inflater is used and the layout gets no
		// parent, so the container argument is ignored.
		this.inflater = (LayoutInflater)getActivity().getSystemService(inflaterServiceName);
		View view = this.inflater.inflate(R.layout.viewpage3,null);
		// The two bands use parallel field sets, so a change to one band's layout ids needs the
		// matching change in the other lookup block.
		dayUnitView = (TextView)view.findViewById(R.id.dayUnit);
		dayPriceView = (TextView)view.findViewById(R.id.dayPrice);
		dayBeginTimeView = (TextView)view.findViewById(R.id.dayBeginTime);
		dayEndTimeView = (TextView)view.findViewById(R.id.dayEndTime);
		dayFreeMinView = (TextView)view.findViewById(R.id.dayFreeMin);
		nightUnitView = (TextView)view.findViewById(R.id.nightUnit);
		nightPriceView = (TextView)view.findViewById(R.id.nightPrice);
		nightBeginTimeView = (TextView)view.findViewById(R.id.nightBeginTime);
		nightEndTimeView = (TextView)view.findViewById(R.id.nightEndTime);
		nightFreeMinView = (TextView)view.findViewById(R.id.nightFreeMin);
		loadParkData();
		return view;
	}
	
	/**
	 * The same AppConfig.parkUrl is requested as on the staggered page; only the handler differs,
	 * so both pages read the same response through different handlers.
	 */
	private void loadParkData(){
		AsyncHttpClient client = new AsyncHttpClient();
		String url = AppConfig.parkUrl;
		client.get(url,new TemporaryFragmentResponseHandler(this));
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
