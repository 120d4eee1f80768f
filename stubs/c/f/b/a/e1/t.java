// Stand-in for the media player library's media source: the link that the player opens.
package c.f.b.a.e1;

import android.net.Uri;

public class t {

    public final Uri uri;

    public t(Uri uri) {
        this.uri = uri;
    }
}
