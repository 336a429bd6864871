// Stand-in for the search SDK's discount offer of a POI (the POI data here has none).
package com.amap.api.services.poisearch;

public class Discount {

	private final String detail;

	Discount(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
