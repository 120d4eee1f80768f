// Stand-in for the media player library's utilities.
package c.f.b.a.j1;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

public final class c0 {

    public static Looper a() {
        return Looper.getMainLooper();
    }

    // User agent
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    // Bounds value by min and max
    public static int a(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
