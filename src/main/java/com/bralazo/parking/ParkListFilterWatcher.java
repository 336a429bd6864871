/*
 * Filters the ParkList as the user types. onTextChanged stores the current text, and
 * afterTextChanged, which runs later, rebuilds list.items from the AppConfig.infoItems entries
 * whose name contains that text.
 */
package com.bralazo.parking;

import android.text.Editable;
import android.text.TextWatcher;

import com.bralazo.che.util.AppConfig;

import java.util.HashMap;

class ParkListFilterWatcher implements TextWatcher{
	
	CharSequence query;
	final ParkList list;
	
	ParkListFilterWatcher(ParkList list){
		this.list = list;
	}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
       query = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    	// An empty box restores the full list through bindAdapter instead of filtering.
    	if(s.length()>0){
    		list.items.clear();
			for(int i=0;i<AppConfig.infoItems.size();i++){
				if (AppConfig.infoItems.get(i).get("name").toString().contains(query)) {
					HashMap<String, Object> map=AppConfig.infoItems.get(i);
					list.items.add(map);
				}
			}
			list.refreshList(list.items);
		}
		else{
			list.bindAdapter();//重新显示列表
		}
    }
}
