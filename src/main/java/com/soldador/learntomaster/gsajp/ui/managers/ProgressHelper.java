package com.soldador.learntomaster.gsajp.ui.managers;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The games' progress, kept in the preferences as one JSON object under Key_Progress. A key is
 * "1|<level> at Root Note:<root>" (scales game) or "2|<scale> : <frets> : <strings>" (notes game),
 * a value "correct|total|resultCode" (1 better, 2 same, 3 worse than before).
 */
public class ProgressHelper {

    public static final String KEY_PROGRESS = "Key_Progress";

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The stored progress, sorted by key; empty when none is stored or it cannot be read. */
    public static Map<String, String> openProgressMapFromPrefs(Context c) {
        TreeMap<String, String> progress = new TreeMap<>();
        try {
            JSONObject json = new JSONObject(prefs(c).getString(KEY_PROGRESS, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                progress.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            progress.clear();
        }
        return progress;
    }

    public static void saveProgressObjectViaJSON(Map<String, String> progress, Context c) {
        prefs(c).edit().putString(KEY_PROGRESS, new JSONObject(progress).toString()).commit();
    }

    public static int getNumberCorrectFromValue(String value) {
        return Integer.parseInt(value.split("\\|")[0]);
    }

    public static int getTotalNumberFromValue(String value) {
        return Integer.parseInt(value.split("\\|")[1]);
    }
}
