// Stand-in for the media player library's caption style: plain.
package c.f.b.a.f1;

import android.graphics.Typeface;

public class a_2 {

    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
               int edgeColor, Typeface typeface) {
    }
}
