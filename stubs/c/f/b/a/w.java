// Stand-in for the media player library's playback error.
package c.f.b.a;

public class w extends Exception {

    public w(Throwable cause) {
        super(cause);
    }
}
