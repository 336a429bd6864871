// Part of the stand-in for the search SDK's POI search: one place of the POI data file (pois.txt beside this class).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PoiRecord {

	private static final String DATA_FILE = "pois.txt";
	private static final int FIELDS = 10;
	private static List<PoiRecord> all;

	final String id;
	final String name;
	final String type;
	final String city;
	final String cityCode;
	final String adCode;
	final String address;
	final String tel;
	final double latitude;
	final double longitude;

	private PoiRecord(String[] f) {
		id = f[0];
		name = f[1];
		type = f[2];
		city = f[3];
		cityCode = f[4];
		adCode = f[5];
		address = f[6];
		tel = f[7];
		latitude = Double.parseDouble(f[8]);
		longitude = Double.parseDouble(f[9]);
	}

	// All places of the data file, read once. Lines: id|name|type|city|citycode|adcode|address|tel|lat|lng; '#' starts a comment line.
	static synchronized List<PoiRecord> all() {
		if (all == null) {
			InputStream in = PoiRecord.class.getResourceAsStream(DATA_FILE);
			if (in == null) {
				throw new IllegalStateException("POI data file missing from the class path: " + DATA_FILE);
			}
			List<PoiRecord> records = new ArrayList<PoiRecord>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					String[] f = line.split("\\|", -1);
					if (f.length != FIELDS) {
						throw new IllegalStateException("Bad line in " + DATA_FILE + ": " + line);
					}
					records.add(new PoiRecord(f));
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + DATA_FILE, e);
			}
			all = Collections.unmodifiableList(records);
		}
		return all;
	}

	static PoiRecord find(String id) {
		for (PoiRecord r : all()) {
			if (r.id.equals(id)) {
				return r;
			}
		}
		return null;
	}

	// Same city when the names agree without a trailing "市", or the text is the city's code or area code; "" and "全国" mean any city.
	boolean inCity(String wanted) {
		if (wanted == null || wanted.trim().isEmpty() || "全国".equals(wanted.trim())) {
			return true;
		}
		String w = wanted.trim();
		return stripShi(city).equals(stripShi(w)) || cityCode.equals(w) || adCode.equals(w);
	}

	// Any of the '|'-separated category words appears in the place's type.
	boolean inCategory(String category) {
		if (category == null || category.trim().isEmpty()) {
			return true;
		}
		for (String c : category.split("\\|")) {
			if (!c.trim().isEmpty() && type.contains(c.trim())) {
				return true;
			}
		}
		return false;
	}

	// The keyword appears in name, address or type; or it ends with one of the place's type words and what comes before
	// it is empty or appears in the name or address ("西单停车场" finds a car park whose name or address has "西单").
	boolean matchesKeyword(String keyword) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return true;
		}
		String k = keyword.trim();
		if (name.contains(k) || address.contains(k) || type.contains(k)) {
			return true;
		}
		for (String word : type.split(";")) {
			word = word.trim();
			if (!word.isEmpty() && k.endsWith(word)) {
				String rest = k.substring(0, k.length() - word.length()).trim();
				if (rest.isEmpty() || name.contains(rest) || address.contains(rest)) {
					return true;
				}
			}
		}
		return false;
	}

	// Great-circle distance in metres.
	double distanceTo(double lat, double lng) {
		double r = 6371000;
		double dLat = Math.toRadians(latitude - lat);
		double dLng = Math.toRadians(longitude - lng);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	PoiItem toItem() {
		return new PoiItem(id, new LatLonPoint(latitude, longitude), name, address);
	}

	PoiItemDetail toDetail() {
		return new PoiItemDetail(id, new LatLonPoint(latitude, longitude), name, address, tel, type);
	}

	private static String stripShi(String s) {
		return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
	}
}
