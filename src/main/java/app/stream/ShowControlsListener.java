/*
 * Makes the player controls visible as soon as a show animation starts, then calls scheduleHide on
 * the layout. It pairs with HideControlsListener, which hides the controls when its animation
 * ends.
 */
package app.stream;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.prilario.app.onlineplayer.PlayerLayout;

public class ShowControlsListener extends AnimatorListenerAdapter {

    public final PlayerLayout layout;

    public ShowControlsListener(PlayerLayout playerLayout) {
        super();
        this.layout = playerLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        layout.playerContent.setVisibility(View.VISIBLE);
        layout.scheduleHide();
        super.onAnimationEnd(animator);
    }
}
