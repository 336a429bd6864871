// Stand-in for the search SDK's POI detail: a POI with its phone and type; no group-buy or discount offers exist here.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItemDetail extends PoiItem {

	private final String tel;
	private final String typeDes;
	private final List<Groupbuy> groupbuys = new ArrayList<Groupbuy>();
	private final List<Discount> discounts = new ArrayList<Discount>();

	PoiItemDetail(String poiId, LatLonPoint point, String title, String snippet, String tel, String typeDes) {
		super(poiId, point, title, snippet);
		this.tel = tel;
		this.typeDes = typeDes;
	}

	public String getTel() {
		return tel;
	}

	public String getTypeDes() {
		return typeDes;
	}

	public List<Groupbuy> getGroupbuys() {
		return groupbuys;
	}

	public List<Discount> getDiscounts() {
		return discounts;
	}
}
