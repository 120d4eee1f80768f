// Stand-in for the media player library's player, whose renderers drive a decoder, a device
// that the host here lacks. It opens the source's link with MediaExtractor to learn its tracks
// and duration, then keeps a playback clock: the position runs while playing and ready, seeks
// move it, and the end is reported.
package c.f.b.a;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import c.f.b.a.e1.t;
import c.f.b.a.g1.d;
import c.f.b.a.i1.f;
import c.f.b.a.w0.a_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class u0 extends o implements x {

    public static final long TIME_UNSET = -9223372036854775807L;

    private final Handler handler;
    private final List<n0.b_2> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            setState(4);
        }
    };
    private int state = 1;
    private boolean playWhenReady;
    private long duration = TIME_UNSET;
    // Position at the clock time since
    private long position;
    private long since;
    // Counts prepares, so that a link opened for an earlier one is not reported
    private int prepares;

    public u0(Context context, v renderersFactory, d trackSelector, c.f.b.a.t loadControl,
              Object drmSessionManager, f bandwidthMeter, a_2.a_3 analyticsCollectorFactory,
              Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void a(final t mediaSource) {
        final int prepare = ++prepares;
        // Stopped at the start of an unknown length, then buffering
        state = 1;
        position = 0;
        duration = TIME_UNSET;
        setState(2);
        new Thread() {
            @Override
            public void run() {
                int tracks = 0;
                long longest = TIME_UNSET;
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(mediaSource.uri.toString());
                    tracks = extractor.getTrackCount();
                    for (int i = 0; i < tracks; i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            longest = Math.max(longest, format.getLong(MediaFormat.KEY_DURATION) / 1000);
                        }
                    }
                    extractor.release();
                } catch (IOException e) {
                    extractor.release();
                    e.printStackTrace();
                }
                final boolean opened = tracks > 0;
                final long found = longest;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (prepare != prepares) {
                            return;
                        }
                        if (opened) {
                            duration = found;
                            for (n0.b_2 listener : listeners) {
                                listener.a(new v0(), null, 2);
                            }
                            setState(3);
                        } else {
                            w error = new w(new IOException("No track in " + mediaSource.uri));
                            for (n0.b_2 listener : listeners) {
                                listener.a(error);
                            }
                            setState(1);
                        }
                    }
                });
            }
        }.start();
    }

    // Holds the position reached now as the start of the clock
    private void moveClock() {
        position = U();
        since = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        moveClock();
        this.state = state;
        scheduleEnd();
        for (n0.b_2 listener : listeners) {
            listener.a(playWhenReady, state);
        }
    }

    private boolean running() {
        return playWhenReady && state == 3;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (running() && duration != TIME_UNSET) {
            handler.postDelayed(end, duration - position);
        }
    }

    @Override
    public long N() {
        return duration;
    }

    @Override
    public long U() {
        long now = running() ? position + SystemClock.elapsedRealtime() - since : position;
        return duration == TIME_UNSET ? now : Math.min(now, duration);
    }

    // The extractor reaches the whole source, so all of it that is known counts as buffered
    @Override
    public long G() {
        return duration;
    }

    @Override
    public boolean H() {
        return playWhenReady;
    }

    @Override
    public void a(boolean playWhenReady) {
        moveClock();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
    }

    @Override
    public void a(n0.b_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void a(long positionMs) {
        position = Math.max(0, duration == TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        since = SystemClock.elapsedRealtime();
        if (state == 4) {
            setState(3);
        } else {
            scheduleEnd();
        }
    }
}
