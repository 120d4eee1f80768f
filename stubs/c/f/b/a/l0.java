// Stand-in for the media player library's playback parameters: plain.
package c.f.b.a;

public class l0 {
}
