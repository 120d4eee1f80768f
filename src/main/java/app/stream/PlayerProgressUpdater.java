/*
 * Refreshes the player's time label, seek bar and buffer bar on each run. It then posts itself on
 * the layout's progressHandler for one second later, so it repeats until it is removed from that
 * handler.
 */
package app.stream;

import c.f.b.a.j1.c0;

import com.akexorcist.roundcornerprogressbar.common.BaseRoundCornerProgressBar;
import c.f.b.a.n0;

import com.prilario.app.onlineplayer.PlayerLayout;

public class PlayerProgressUpdater implements Runnable {

    public final PlayerLayout layout;

    public PlayerProgressUpdater(PlayerLayout playerLayout) {
        this.layout = playerLayout;
    }

    @Override
    public void run() {

        long position = layout.player.U();
        long duration = layout.player.N();

        // The label reads "current / total", with each part formatted by MediaUtils.formatHms.
        layout.positionText.setText(String.format("%s / %s", MediaUtils.formatHms(position), MediaUtils.formatHms(duration)));
        layout.seekBar.setProgress(position);

        BaseRoundCornerProgressBar bufferBar = layout.bufferBar;

        n0 player = layout.player;

        // Buffered share of the duration in percent
        long value = player.G();
        long duration2 = player.N();
        int position2;
        int max;
        // If either reading equals this constant, the buffer bar shows 0.
        if (value == -9223372036854775807L || duration2 == -9223372036854775807L) {
            position2 = 0;
        } else {
            if (duration2 == 0) {
                max = 100;
            } else {
                // Integer percent: 30000 out of 120000 gives 3000000 / 120000 = 25. A zero
                // duration counts as 100.
                max = (int) ((value * 100) / duration2);
            }
            // The percent goes through c0.a with the bounds 0 and 100 before it reaches the bar.
            position2 = c0.a(max, 0, 100);
        }

        bufferBar.setProgress(position2);


        // The delay is 1000 milliseconds.
        layout.progressHandler.postDelayed(this, 1000);
    }
}
