/*
 * Static shortcuts over SharedPreferencesHelper.prefs(). Reads return the stored value or the
 * given default. Writes use apply, which updates memory at once and saves to disk in the
 * background. remove delegates to SharedPreferencesHelper.remove.
 */
package unnamed;

/**
 * 静态的偏好设置读写，数据与 MyContentProvider 相同
 */
public class PreferenceUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPreferencesHelper.prefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return SharedPreferencesHelper.prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferencesHelper.prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferencesHelper.prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        SharedPreferencesHelper.remove(key);
    }
}
