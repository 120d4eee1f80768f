// Stand-in: a helper that no served library holds. It hands the network state on to utilcode
// and gives the player its bandwidth meter.
package b.t;

import android.content.Context;

import c.f.b.a.i1.f;

import com.blankj.utilcode.util.NetworkUtils;

public class w {

    // Whether the device has a connected network
    public static boolean e() {
        return NetworkUtils.isConnected();
    }

    public static f a(Context context) {
        return new f();
    }
}
