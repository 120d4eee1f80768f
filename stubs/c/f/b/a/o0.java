// Stand-in for the media player library's default listener bodies: all of them do nothing.
package c.f.b.a;

import c.f.b.a.e1.d0;
import c.f.b.a.g1.k;

public final class o0 {

    public static void a(n0.b_2 listener) {
    }

    public static void b(n0.b_2 listener) {
    }

    public static void a(n0.b_2 listener, boolean isLoading) {
    }

    public static void b(n0.b_2 listener, boolean shuffleModeEnabled) {
    }

    public static void a(n0.b_2 listener, int reason) {
    }

    public static void b(n0.b_2 listener, int repeatMode) {
    }

    public static void a(n0.b_2 listener, l0 playbackParameters) {
    }

    public static void a(n0.b_2 listener, d0 trackGroups, k trackSelections) {
    }
}
