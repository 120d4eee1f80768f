// Stand-in for the media player library's track group array: plain.
package c.f.b.a.e1;

public class d0 {
}
