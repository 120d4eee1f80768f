// Stand-in for the media player library's track selection array: plain.
package c.f.b.a.g1;

public class k {
}
