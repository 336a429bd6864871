/*
 * Places a phone call for one park-list row: on click it reads that row's phone text, strips its
 * label prefix, and starts a call, or shows a toast when no number remains.
 */
package com.bralazo.che.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class CallClickListener implements View.OnClickListener {

	 final ParkListAdapter owner;
	CallClickListener(ParkListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	private final int position;

	@Override
	public void onClick(View v) {
		owner.phone = owner.items.get(position).get("phone").toString().replace("电话：", "");
		if(owner.phone==null ||"".equals(owner.phone.trim())){
			Toast.makeText(owner.context, "没有电话号码", Toast.LENGTH_LONG).show();
			return;
		}
		// ACTION_CALL dials at once instead of opening the dialer, which needs the CALL_PHONE
		// permission.
		Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+owner.phone));
		owner.context.startActivity(intent);
	} 
}
