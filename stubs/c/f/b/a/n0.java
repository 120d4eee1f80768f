// Stand-in for the media player library's player interface (ExoPlayer 2.10 era names).
package c.f.b.a;

import c.f.b.a.e1.d0;
import c.f.b.a.g1.k;

public interface n0 {

    // Duration in ms, or C.TIME_UNSET while unknown
    long N();

    // Playback position in ms
    long U();

    // Buffered position in ms
    long G();

    // Play when ready
    boolean H();

    void a(boolean playWhenReady);

    void a(b_2 listener);

    // Player events; states: 1 idle, 2 buffering, 3 ready, 4 ended
    interface b_2 {
        void b(boolean shuffleModeEnabled);

        void j();

        void i();

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void b(int repeatMode);

        void a(l0 playbackParameters);

        void a(int reason);

        void a(v0 timeline, Object manifest, int reason);

        void a(d0 trackGroups, k trackSelections);

        void a(w error);
    }
}
