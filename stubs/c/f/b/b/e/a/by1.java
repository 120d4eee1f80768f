// Stand-in for the mobile ads initializer (an ad service): plain.
package c.f.b.b.e.a;

import android.content.Context;

public class by1 {

    public static by1 a() {
        return new by1();
    }

    public void a(Context context, String applicationId, Object settings) {
    }
}
