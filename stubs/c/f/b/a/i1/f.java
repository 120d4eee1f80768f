// Stand-in for the media player library's bandwidth meter: plain.
package c.f.b.a.i1;

public class f {
}
