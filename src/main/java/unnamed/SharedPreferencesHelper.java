/*
 * Every call reopens the same private preferences file through the application context, so no
 * activity is needed. Writes use apply, so they are queued and return at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.melritia.doorman.MainApplication;

/**
 * 应用的 SharedPreferences，MyContentProvider 与 PreferenceUtils 共用同一个文件
 */
public class SharedPreferencesHelper {
    public static final String FILE_NAME = "doorman_preferences";

    public static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    /**
     * 按类型名（AppConstants.TYPE_*）读取，不存在时返回 null
     */
    public static Object get(String key, String type) {
        SharedPreferences sp = prefs();
        // The contains check lets a missing key return null instead of the default 0, false or 0f.
        if (!sp.contains(key)) {
            return null;
        }
        // The type name must match how the key was stored; reading an int key as TYPE_LONG makes
        // SharedPreferences throw ClassCastException. An unknown type name falls back to reading a
        // string.
        switch (type) {
            case AppConstants.TYPE_INT:
                return sp.getInt(key, 0);
            case AppConstants.TYPE_LONG:
                return sp.getLong(key, 0L);
            case AppConstants.TYPE_FLOAT:
                return sp.getFloat(key, 0f);
            case AppConstants.TYPE_BOOLEAN:
                return sp.getBoolean(key, false);
            default:
                return sp.getString(key, null);
        }
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other value, including null, is stored as its String.valueOf text. For example,
            // Double 1.5 becomes "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
