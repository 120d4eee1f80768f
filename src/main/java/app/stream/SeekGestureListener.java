/*
 * Turns touch gestures over the player into seek and tap actions. A down stores the starting
 * playback reading in seekPosition, and a single tap toggles the controls. Each scroll event whose
 * gesture began inside the screen width moves playback by a fixed 250 and shows the new position
 * with its offset from the start of the gesture. The host must be a PlayerLayout.GestureSeekHost,
 * because every handler casts it to reach the layout.
 */
package app.stream;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import c.f.b.a.n0;

import com.prilario.app.onlineplayer.PlayerLayout;

public class SeekGestureListener implements GestureDetector.OnGestureListener {

    /**
     * Bounds on the x of the gesture's first touch: 0 and the screen width in pixels.
     */
    public int minX, maxX;
    public SeekHost host;

    public SeekGestureListener(Context ctx, SeekHost seekHost) {

        this.host = seekHost;

        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        this.minX = 0;
        this.maxX = screenWidth;

    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        PlayerLayout l = ((PlayerLayout.GestureSeekHost) host).layout;
        // Baseline for the offset shown while scrolling.
        l.seekPosition = l.player.U();
        // Returning true claims the gesture from its first event.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        PlayerLayout.toggleControls(((PlayerLayout.GestureSeekHost) host).layout);

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float x, float y) {
        // motionEvent is the gesture's first down, so this checks where it began. Both bounds are
        // exclusive, so a touch at exactly x 0 is ignored.
        if(motionEvent.getX() > minX && motionEvent.getX() < maxX) {
            // x is the distance since the last call, measured as previous minus current, so a
            // positive value means the finger moved left and playback steps back.
            if (x > 0) {
                PlayerLayout l = ((PlayerLayout.GestureSeekHost) host).layout;
                if (l.prepared) {
                    l.seeking = true;
                    n0 player = l.player;
                    ((c.f.b.a.o) player).a(player.U() - 250);
                    l.gesturePositionText.setVisibility(View.VISIBLE);

                    String position = String.format("%s / %s", MediaUtils.formatHms(player.U()), MediaUtils.formatHms(player.N()));
                    // If U() now reads 9000 against a seekPosition of 10000, the offset is -1000,
                    // shown as "[ -", then MediaUtils.formatMs(1000), then " ]".
                    long offset = player.U() - l.seekPosition;
                    String textA = String.format("[ %s%s ]", (offset >= 0 ? "+" : "-"), MediaUtils.formatMs(Math.abs(offset)));
                    String textB = String.format("%s\n%s", position, textA);

                    l.gesturePositionText.setText(textB);

                }
            } else if (x < 0) {
                // The finger moved right, so this is one step forward.
                PlayerLayout l = ((PlayerLayout.GestureSeekHost) host).layout;
                if (l.prepared) {
                    l.seeking = true;
                    n0 player = l.player;
                    ((c.f.b.a.o) player).a(player.U() + 250);
                    l.gesturePositionText.setVisibility(View.VISIBLE);

                    String position = String.format("%s / %s", MediaUtils.formatHms(player.U()), MediaUtils.formatHms(player.N()));
                    long offset = player.U() - l.seekPosition;
                    String textA = String.format("[ %s%s ]", (offset >= 0 ? "+" : "-"), MediaUtils.formatMs(Math.abs(offset)));
                    String textB = String.format("%s\n%s", position, textA);

                    l.gesturePositionText.setText(textB);
                }
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        // Flings are left unclaimed.
        return false;
    }

    /**
     * A marker with no methods; the handlers cast it to PlayerLayout.GestureSeekHost.
     */
    public interface SeekHost {

    }
}
