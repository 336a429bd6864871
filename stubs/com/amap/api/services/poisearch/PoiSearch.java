// Stand-in for the search SDK's POI search: searches the POI data file beside this class by keyword, category, city
// and circle, page by page, and answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

	private static final int OK = 0;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	// Searches now; the page found reaches the listener from the main looper.
	public void searchPOIAsyn() {
		final PoiResult result = search();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, OK);
				}
			}
		});
	}

	// Looks the place up by id; an unknown id answers a null detail.
	public void searchPOIDetailAsyn(String poiId) {
		PoiRecord record = PoiRecord.find(poiId);
		final PoiItemDetail detail = record == null ? null : record.toDetail();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiItemDetailSearched(detail, OK);
				}
			}
		});
	}

	private PoiResult search() {
		List<PoiRecord> found = matching(true);
		int from = Math.min(found.size(), query.pageNum * query.pageSize);
		int to = Math.min(found.size(), from + query.pageSize);
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (PoiRecord r : found.subList(from, to)) {
			page.add(r.toItem());
		}
		// Nothing in the asked city: the cities where the same search has matches are suggested.
		List<SuggestionCity> suggestions = new ArrayList<SuggestionCity>();
		if (found.isEmpty()) {
			Map<String, SuggestionCity> cities = new LinkedHashMap<String, SuggestionCity>();
			for (PoiRecord r : matching(false)) {
				if (!cities.containsKey(r.cityCode)) {
					cities.put(r.cityCode, new SuggestionCity(r.city, r.cityCode, r.adCode));
				}
			}
			suggestions.addAll(cities.values());
		}
		return new PoiResult(query, page, suggestions);
	}

	private List<PoiRecord> matching(boolean byCity) {
		List<PoiRecord> found = new ArrayList<PoiRecord>();
		for (PoiRecord r : PoiRecord.all()) {
			if ((!byCity || r.inCity(query.city)) && r.inCategory(query.category) && r.matchesKeyword(query.keyword)
					&& (bound == null || r.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()) <= bound.radius)) {
				found.add(r);
			}
		}
		if (bound != null && bound.sortByDistance) {
			final LatLonPoint c = bound.center;
			Collections.sort(found, new Comparator<PoiRecord>() {
				@Override
				public int compare(PoiRecord a, PoiRecord b) {
					return Double.compare(a.distanceTo(c.getLatitude(), c.getLongitude()),
							b.distanceTo(c.getLatitude(), c.getLongitude()));
				}
			});
		}
		return found;
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	// What to look for: keyword, category and city ("" or "全国" for any city), and which page of how many places.
	public static class Query {

		final String keyword;
		final String category;
		final String city;
		int pageSize = 20;
		int pageNum;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword == null ? "" : keyword;
			this.category = category == null ? "" : category;
			this.city = city == null ? "" : city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = Math.max(1, pageSize);
		}

		// Pages count from 0.
		public void setPageNum(int pageNum) {
			this.pageNum = Math.max(0, pageNum);
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Query)) {
				return false;
			}
			Query q = (Query) o;
			return keyword.equals(q.keyword) && category.equals(q.category) && city.equals(q.city)
					&& pageSize == q.pageSize && pageNum == q.pageNum;
		}

		@Override
		public int hashCode() {
			return ((keyword.hashCode() * 31 + category.hashCode()) * 31 + city.hashCode()) * 31 + pageSize * 1009 + pageNum;
		}
	}

	// A circle: centre and radius in metres; sortByDistance puts the nearest places first.
	public static class SearchBound {

		final LatLonPoint center;
		final int radius;
		final boolean sortByDistance;

		public SearchBound(LatLonPoint center, int radius, boolean sortByDistance) {
			this.center = center;
			this.radius = radius;
			this.sortByDistance = sortByDistance;
		}
	}
}
