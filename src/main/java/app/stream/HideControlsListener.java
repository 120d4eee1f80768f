/*
 * Finishes hiding the player controls once a hide animation ends. It sets the content view to GONE
 * and then calls cancelHide on the layout, as the counterpart of ShowControlsListener.
 */
package app.stream;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.prilario.app.onlineplayer.PlayerLayout;

public class HideControlsListener extends AnimatorListenerAdapter {

    public final PlayerLayout layout;

    public HideControlsListener(PlayerLayout playerLayout) {
        super();
        this.layout = playerLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.playerContent.setVisibility(View.GONE);
        layout.cancelHide();
        super.onAnimationEnd(animator);
    }
}
