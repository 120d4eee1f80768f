/*
 * A Runnable that calls hideContent on the given PlayerLayout each time it runs, so the hide can
 * be posted to a Handler.
 */
package app.stream;

import com.prilario.app.onlineplayer.PlayerLayout;

public class ControlsHider implements Runnable {

    public final PlayerLayout layout;

    public ControlsHider(PlayerLayout layout) {

        this.layout = layout;
    }

    @Override
    public void run() {
        this.layout.hideContent();
    }

}
