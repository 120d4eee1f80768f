// Stand-in for the media player library's analytics collector: plain.
package c.f.b.a.w0;

public class a_2 {

    // Factory
    public static class a_3 {
    }
}
