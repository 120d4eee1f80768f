// Stand-in for the media player library's extractors factory: plain.
package c.f.b.a.a1;

public class e {
}
