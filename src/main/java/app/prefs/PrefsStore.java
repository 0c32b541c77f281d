/*
 * Wraps one private SharedPreferences file, named at construction, and offers typed getters and
 * setters keyed by strings. Each write opens its own editor and finishes with apply, which updates
 * memory at once and writes to disk in the background. remove batches all the given keys into one
 * editor.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置存储，基于 SharedPreferences
 */
public class PrefsStore {

    private final SharedPreferences preferences;

    public PrefsStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // A null value removes the key.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultVal) {
        // defaultVal comes back only when the key is absent. A key stored as another type throws
        // ClassCastException.
        return preferences.getString(key, defaultVal);
    }

    public void putBoolean(String key, boolean val) {
        preferences.edit().putBoolean(key, val).apply();
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return preferences.getBoolean(key, defaultVal);
    }

    public void putInt(String key, int val) {
        preferences.edit().putInt(key, val).apply();
    }

    public int getInt(String key, int defaultVal) {
        return preferences.getInt(key, defaultVal);
    }

    public void putLong(String key, long val) {
        preferences.edit().putLong(key, val).apply();
    }

    public long getLong(String key, long defaultVal) {
        return preferences.getLong(key, defaultVal);
    }

    public void remove(String... keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
