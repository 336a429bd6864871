/*
 * Search button handler. A click on searchIv copies the input into list.keyword, then either warns
 * with a toast when it is empty or runs filterList.
 */
package com.bralazo.parking;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ParkListSearchClickListener implements View.OnClickListener{

	final ParkList list;
	
	ParkListSearchClickListener(ParkList list){
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchIv:
			list.keyword = this.list.searchInput.getText().toString();
			if(TextUtils.isEmpty(list.keyword)){
				Toast.makeText(this.list,"请输入关键字", Toast.LENGTH_SHORT).show();
			}
			else{
				list.filterList();
			}	
			break;
     default:
     break;
		}
	}

}
