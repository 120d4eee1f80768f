// Stand-in for the media player library's player that takes a media source.
package c.f.b.a;

import c.f.b.a.e1.t;

public interface x extends n0 {

    // Prepares the player for the source
    void a(t mediaSource);
}
