// Stand-in for the mobile ads interstitial (an ad service): nothing loads, so it is never loaded
// and never shows.
package c.f.b.b.a;

import android.content.Context;

public class h {

    public final Loader a = new Loader();

    public h(Context context) {
    }

    // Sets the ad unit
    public void a(String adUnitId) {
    }

    // Whether an ad is loaded
    public boolean a() {
        return false;
    }

    public static class Loader {

        // Loads an ad: nothing is loaded
        public void a(Object request) {
        }

        // Shows the loaded ad: there is none
        public void c() {
        }
    }
}
