// Stand-in for the media player library's HLS media source.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import c.f.b.a.e1.t;
import c.f.b.a.i1.r;

public class HlsMediaSource extends t {

    public HlsMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory {

        /**
         * Ignores the factory; ExoPlayer loads playlists through it.
         */
        public Factory(r dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
