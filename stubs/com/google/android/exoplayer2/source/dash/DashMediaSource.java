// Stand-in for the media player library's DASH media source.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import c.f.b.a.e1.t;
import c.f.b.a.i1.r;

public class DashMediaSource extends t {

    public DashMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory {

        /**
         * Ignores the factory; ExoPlayer loads the manifest through it.
         */
        public Factory(r dataSourceFactory) {
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri);
        }
    }
}
