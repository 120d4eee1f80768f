// Stand-in for the media player library's renderers factory: plain.
package c.f.b.a;

import android.content.Context;

public class v {

    public v(Context context) {
    }
}
