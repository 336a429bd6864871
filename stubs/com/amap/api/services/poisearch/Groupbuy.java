// Stand-in for the search SDK's group-buy offer of a POI (the POI data here has none).
package com.amap.api.services.poisearch;

public class Groupbuy {

	private final String detail;

	Groupbuy(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
