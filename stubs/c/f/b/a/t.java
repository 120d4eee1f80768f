// Stand-in for the media player library's load control: plain.
package c.f.b.a;

public class t {
}
