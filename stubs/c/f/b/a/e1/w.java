// Stand-in for the media player library's progressive (extractor) media source.
package c.f.b.a.e1;

import android.net.Uri;

import c.f.b.a.a1.e;
import c.f.b.a.i1.r;
import c.f.b.a.i1.u;

public class w extends t {

    public w(Uri uri, r dataSourceFactory, e extractorsFactory, u loadErrorHandlingPolicy,
             String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag) {
        super(uri);
    }
}
