/*
 * Keeps one wrapper per preferences file name over the app's SharedPreferences, created on first
 * request and shared after that.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ApplySharedPref")
public final class SpUtils {

    public static SpUtils getInstance(String name, int mode) {
        // A null or all-whitespace name falls back to the default preferences file.
        boolean blank = true;
        if (name != null) {
            int length = name.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(name.charAt(i))) {
                    blank = false;
                    break;
                }
            }
        }
        if (blank) {
            name = "spUtils";
        }
        // The lock-free lookup serves the common case, and the second lookup under the lock stops
        // two first callers from each making an instance. The mode only counts on the first call
        // for a name; later calls get the cached wrapper whatever mode they pass.
        SpUtils spUtils = instances.get(name);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                spUtils = instances.get(name);
                if (spUtils == null) {
                    spUtils = new SpUtils(name, mode);
                    instances.put(name, spUtils);
                }
            }
        }
        return spUtils;
    }

    public static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    public SharedPreferences preferences;

    public SpUtils(String name, int mode) {
        this.preferences = Utils.getApp().getSharedPreferences(name, mode);
    }

    public String getString(String key) {
        if (key == null) {
            throw new NullPointerException("Argument 'key' of type String (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        }
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }
}
