// Stand-in for the media player library's load error handling policy: plain.
package c.f.b.a.i1;

public class u {
}
