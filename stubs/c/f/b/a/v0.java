// Stand-in for the media player library's timeline: plain.
package c.f.b.a;

public class v0 {
}
