// Stand-in for the mobile ads request (an ad service): plain.
package c.f.b.b.a;

public class d {

    // The request's data
    public final Object a = new Object();

    // Builder
    public static class a_2 {

        public d a() {
            return new d();
        }
    }
}
