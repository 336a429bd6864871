/*
 * Lists car parks: each row shows name, distance, address and phone from a map and wires click
 * listeners for three detail screens, navigation and calling. The listeners hold this adapter and
 * read its context and items; navigation and calling also write its address, location and phone
 * fields.
 */
package com.bralazo.che.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralazo.parking.R;
import com.bralazo.che.util.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class ParkListAdapter extends BaseAdapter {

	Context context;
	ArrayList<HashMap<String, Object> > items;
	/**
	 * Scratch values written by the navigation and call listeners on each click, so they reflect
	 * the last clicked row.
	 */
	String address,latitude,longitude,phone;
	
	public ParkListAdapter(Context context,ArrayList<HashMap<String, Object>> items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// convertView is ignored, so each call inflates a fresh row with fresh listeners.
		View view = inflater.inflate(R.layout.parking_list_item, null);
		
		TextView name = (TextView)view.findViewById(R.id.name);
		name.setText(items.get(position).get("name").toString());
	
		TextView distance = (TextView)view.findViewById(R.id.distance);
		distance.setText(items.get(position).get("distance").toString());
		
		TextView address = (TextView)view.findViewById(R.id.address);
		address.setText(items.get(position).get("address").toString());
		
		//计费模式
		RelativeLayout temporary = (RelativeLayout)view.findViewById(R.id.temporary);
		RelativeLayout stagger = (RelativeLayout)view.findViewById(R.id.stagger);
		RelativeLayout month = (RelativeLayout)view.findViewById(R.id.month);
		
		RelativeLayout navi = (RelativeLayout)view.findViewById(R.id.navi);
		RelativeLayout call = (RelativeLayout)view.findViewById(R.id.call_phone);
		// Each map needs non-null name, distance, address, id and phone, since toString is called
		// on them; the id is captured now, while navigation and calling look up their row by
		// position when clicked.
		final String id = items.get(position).get("id").toString();
		
		//临时计费监听事件
		temporary.setOnClickListener(new TemporaryParkClickListener(this, id));
		
		//交替计费
		stagger.setOnClickListener(new StaggerParkClickListener(this, id));
		
		//包月计费
		month.setOnClickListener(new MonthParkClickListener(this, id));
		
		//导航功能
		navi.setOnClickListener(new NaviClickListener(this, position));
		
		TextView tel = (TextView)view.findViewById(R.id.phone);
		tel.setText(items.get(position).get("phone").toString());
		
		//拨打电话
		call.setOnClickListener(new CallClickListener(this, position));
		
		return view;
	}

}
