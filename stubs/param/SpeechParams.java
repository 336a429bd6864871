// Stand-in for the speech SDK's parameter set: a thread-safe string map, filled one key at a
// time or from a "k=v,k2=v2" string.
package param;

import java.util.LinkedHashMap;
import java.util.Map;

public class SpeechParams {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public synchronized String get(String key) {
		return values.get(key);
	}

	public synchronized void put(String key, String value) {
		values.put(key, value);
	}

	/** Returns whether the key was there. */
	public synchronized boolean remove(String key) {
		return values.remove(key) != null;
	}

	public synchronized void clear() {
		values.clear();
	}

	/**
	 * Adds every "key=value" pair of a comma-separated list. Blanks around keys and values are
	 * dropped, "key=" removes the key, and items without '=' or with an empty key are ignored.
	 */
	public synchronized void parse(String list) {
		if (list == null) {
			return;
		}
		for (String item : list.split(",")) {
			int eq = item.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = item.substring(0, eq).trim();
			String value = item.substring(eq + 1).trim();
			if (key.length() == 0) {
				continue;
			}
			if (value.length() == 0) {
				values.remove(key);
			} else {
				values.put(key, value);
			}
		}
	}

	/** The value as an int, or def when it is missing or not a number. */
	public synchronized int getInt(String key, int def) {
		String value = values.get(key);
		if (value == null) {
			return def;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
