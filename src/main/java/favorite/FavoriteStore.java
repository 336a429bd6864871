/*
 * Keeps favourite records in the private "favorites" SharedPreferences file, one string per type
 * holding a JSON object that maps each id to its record. Every read goes through records(type),
 * which parses the stored string again. Each add or remove loads that object, changes one key and
 * writes the whole string back with commit(). query(type) turns the stored objects back into maps.
 */
package favorite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's favourite parks, kept on the device. Each type ("0" for car parks) holds its records
 * by park id.
 */
public class FavoriteStore {

    /**
     * Created once by getInstance(Context); a context passed on later calls is ignored.
     */
    private static FavoriteStore instance;
    private final SharedPreferences preferences;

    private FavoriteStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public static synchronized FavoriteStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteStore(context);
        }
        return instance;
    }

    private JSONObject records(String type) {
        try {
            // A type never written yields "{}". A string that doesn't parse falls back to an empty
            // object, which the next add or remove then writes over.
            return new JSONObject(preferences.getString(type, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public boolean isCollected(String id, String type) {
        return records(type).has(String.valueOf(id));
    }

    public void addCollect(HashMap<String, Object> record, String type) {
        JSONObject records = records(type);
        try {
            // The key is String.valueOf of the "id" entry, so a record without one is stored under
            // "null", and an id already present replaces the earlier record.
            records.put(String.valueOf(record.get("id")), new JSONObject(record));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        preferences.edit().putString(type, records.toString()).commit();
    }

    public void removeCollect(String id, String type) {
        JSONObject records = records(type);
        records.remove(String.valueOf(id));
        preferences.edit().putString(type, records.toString()).commit();
    }

    public ArrayList<HashMap<String, Object>> query(String type) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        JSONObject records = records(type);
        Iterator<String> ids = records.keys();
        while (ids.hasNext()) {
            JSONObject record = records.optJSONObject(ids.next());
            HashMap<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = record.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, record.opt(key));
            }
            list.add(map);
        }
        return list;
    }
}
