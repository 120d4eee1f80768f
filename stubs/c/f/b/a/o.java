// Stand-in for the media player library's base player.
package c.f.b.a;

public abstract class o implements n0 {

    // Seeks to the position in ms
    public abstract void a(long positionMs);
}
