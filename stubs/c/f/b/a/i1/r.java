// Stand-in for the media player library's data source factory: plain.
package c.f.b.a.i1;

import android.content.Context;

public class r {

    public r(Context context, String userAgent) {
    }
}
