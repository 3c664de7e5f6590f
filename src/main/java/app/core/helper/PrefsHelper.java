package app.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value flags kept in the "prefs" shared preferences file.
 */
public class PrefsHelper {

    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
