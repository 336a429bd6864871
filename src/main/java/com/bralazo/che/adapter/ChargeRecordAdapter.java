/*
 * Shows charge records in a list: each row map supplies a creation time, subject and body text,
 * copied into three text views of a freshly inflated row.
 */
package com.bralazo.che.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralazo.parking.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChargeRecordAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map must hold non-null createTime, subject and rebody values, because getView calls
	 * toString on them.
	 */
	private ArrayList<HashMap<String, Object> > items;
	
	public ChargeRecordAdapter(Context context,
			ArrayList<HashMap<String , Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// convertView is ignored, so every call inflates a new row; inflating with a null parent
		// means the row root's layout params from XML are not applied.
		View view = inflater.inflate(R.layout.chargerecord_list_item, null);
		
		TextView create_time = (TextView)view.findViewById(R.id.create_time);
		create_time.setText(items.get(position).get("createTime").toString());
		
        TextView name = (TextView)view.findViewById(R.id.name);
        name.setText(items.get(position).get("subject").toString());
        
        TextView rebody = (TextView)view.findViewById(R.id.rebody);
        rebody.setText(items.get(position).get("rebody").toString());
		
		return view;
	}

}
