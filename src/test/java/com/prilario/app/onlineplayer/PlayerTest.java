/*
 * Plays links that media() registered with ShadowMediaExtractor in the PlayerLayout of a launched
 * MainActivity, checking preparation, failure and retry, seeking by bar and by drag, the controls'
 * timing, renderer and resize settings, full screen, the audio choice and pausing. play launches a
 * single mp4 stream and tap presses its card, then waits on the main looper until the player is
 * prepared or the try-again card shows, so both outcomes return. Time moves only through idleFor,
 * which advances the sandbox clock, so the timed checks expect exact numbers.
 */
package com.prilario.app.onlineplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import app.stream.RadioFilterDialog;
import c.f.b.a.g1.d;
import c.f.b.a.o;

import app.stream.MediaUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTest {

    public PlayerLayout play(String link) throws Exception {
        launch(stream("mp4", "Movie", link, "#f44336"));
        return tap();
    }

    public PlayerLayout tap() throws Exception {
        row(0).findViewById(R.id.streamCard).performClick();
        final PlayerLayout player = activity.playerLayout;
        // The player is captured in a final local for the lambda. The wait ends on either outcome,
        // so a link with no media returns too, with the card shown.
        waitFor(() -> player.prepared || player.tryAgainCard.getVisibility() == View.VISIBLE);
        return player;
    }

    @Test
    public void playShowsDurationRunsPausesAndRewindsAtTheEnd() throws Exception {
        // One minute of media, so the label's second half reads 00:01:00.
        media(MOVIE, 60_000);
        PlayerLayout player = play(MOVIE);
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        assertEquals(View.GONE, player.loadingBar.getVisibility());
        long started = player.player.U();
        idleFor(2000);
        // Exactly 2000 ms of idle is expected to move the value by exactly 2000, since nothing but
        // idleFor moves the clock.
        assertEquals(started + 2000, player.player.U());
        assertEquals(MediaUtils.formatHms(player.player.U()) + " / 00:01:00", player.positionText.getText().toString());

        // The play button toggles: this click pauses, and 5 s of idle must leave the value
        // unchanged.
        player.playButton.performClick();
        long paused = player.player.U();
        idleFor(5000);
        assertEquals(paused, player.player.U());

        player.playButton.performClick();
        // Resumed, a full minute of idle carries playback past the end; the player then reads 0
        // and the label goes back to 00:00:00.
        idleFor(60_000);
        assertEquals(0, player.player.U());
        assertFalse(player.player.H());
        assertEquals("00:00:00 / 00:01:00", player.positionText.getText().toString());
    }

    @Test
    public void aLinkWithNoMediaOffersTryAgain() throws Exception {
        // No track was registered for this link, so preparing fails, the try-again card shows and
        // a toast says so.
        PlayerLayout player = play("http://media.test/missing.mp4");
        assertEquals(View.VISIBLE, player.tryAgainCard.getVisibility());
        assertEquals("Stream cannot play, try again", ShadowToast.getTextOfLatestToast());
        // A failed retry tells of its failure once
        player.tryAgainCard.performClick();
        waitFor(() -> player.tryAgainCard.getVisibility() == View.VISIBLE);
        // Two toasts in all: one for the first failure and one for the failed retry, with no
        // repeats.
        assertEquals(2, ShadowToast.shownToastCount());

        // Once the link's media is registered, the same card's retry prepares the stream and hides
        // the card.
        media("http://media.test/missing.mp4", 10_000);
        player.tryAgainCard.performClick();
        waitFor(() -> player.prepared);
        assertEquals(View.GONE, player.tryAgainCard.getVisibility());
    }

    @Test
    public void theBarSeeksAndHoldsStillBeforePreparation() throws Exception {
        media(MOVIE, 60_000);
        launch(stream("mp4", "Movie", MOVIE, "#f44336"));
        PlayerLayout player = activity.playerLayout;
        // The listener is taken from the shadow and called directly, as a drag on the bar would
        // call it.
        SeekBar.OnSeekBarChangeListener bar = shadowOf((SeekBar) player.seekBar).getOnSeekBarChangeListener();
        player.seekBar.setProgress(500);
        bar.onStopTrackingTouch(player.seekBar);
        // Before anything is prepared, releasing the bar puts its progress back to 0 instead of
        // keeping 500.
        assertEquals(0, player.seekBar.getProgress());

        tap();
        player.playButton.performClick();
        // A user change to 30 000 must seek to 30 000 and relabel to 00:00:30.
        bar.onProgressChanged(player.seekBar, 30_000, true);
        assertEquals(30_000, player.player.U());
        assertEquals("00:00:30 / 00:01:00", player.positionText.getText().toString());
    }

    public static void touch(View view, int action, float x) {
        // Every event uses y 50 and a down time of 0; only x changes, so only horizontal distance
        // counts.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50, 0));
    }

    @Test
    public void aHorizontalDragSeeksStepByStep() throws Exception {
        media(MOVIE, 60_000);
        PlayerLayout player = play(MOVIE);
        player.playButton.performClick();
        ((o) player.player).a(10_000);
        // Starting from 10 000, two moves right (x 100 to 200 to 300) are expected to give 10 500,
        // and the move back to 100 10 250. The step is not proportional to the distance. The
        // label's bracketed offset reads +00:00 for these sub-second changes.
        touch(player.playerContainer, MotionEvent.ACTION_DOWN, 100);
        touch(player.playerContainer, MotionEvent.ACTION_MOVE, 200);
        touch(player.playerContainer, MotionEvent.ACTION_MOVE, 300);
        assertEquals(10_500, player.player.U());
        assertEquals("00:00:10 / 00:01:00\n[ +00:00 ]", player.gesturePositionText.getText().toString());
        touch(player.playerContainer, MotionEvent.ACTION_MOVE, 100);
        assertEquals(10_250, player.player.U());
        touch(player.playerContainer, MotionEvent.ACTION_UP, 100);
        // Lifting the finger hides the gesture label, leaving its space, and ends seeking.
        assertEquals(View.INVISIBLE, player.gesturePositionText.getVisibility());
        assertFalse(player.seeking);
    }

    @Test
    public void aTapShowsAndHidesTheControls() throws Exception {
        media(MOVIE, 60_000);
        PlayerLayout player = play(MOVIE);
        // The controls are hidden once playback is prepared. A tap with no movement shows them
        // within a second, and five more seconds without a touch hides them again.
        assertEquals(View.GONE, player.playerContent.getVisibility());
        touch(player.playerContainer, MotionEvent.ACTION_DOWN, 100);
        touch(player.playerContainer, MotionEvent.ACTION_UP, 100);
        idleFor(1000);
        assertEquals(View.VISIBLE, player.playerContent.getVisibility());
        idleFor(5000);
        assertEquals(View.GONE, player.playerContent.getVisibility());
    }

    @Test
    public void muteSubtitlesAndFillReachThePlayer() throws Exception {
        media(MOVIE, 60_000);
        PlayerLayout player = play(MOVIE);
        player.volumeButton.performClick();
        player.subtitleButton.performClick();
        // The volume toggle sets the disabled flag of renderer 1 and the subtitle toggle that of
        // renderer 2; a second volume click clears flag 1 and turns the button white again.
        d.e parameters = player.trackSelector.a();
        assertTrue(parameters.rendererDisabled.get(1));
        assertTrue(parameters.rendererDisabled.get(2));
        assertEquals(4, parameters.e);
        assertEquals(activity.getColor(R.color.colorMuted), player.volumeButton.getCurrentTextColor());
        player.volumeButton.performClick();
        assertFalse(player.trackSelector.a().rendererDisabled.get(1));
        assertEquals(Color.WHITE, player.volumeButton.getCurrentTextColor());

        // Each fill tap switches the view's resize mode, to 3 and then back to 1.
        player.fillButton.performClick();
        assertEquals(3, player.playerView.getResizeMode());
        player.fillButton.performClick();
        assertEquals(1, player.playerView.getResizeMode());
    }

    @Test
    public void fullScreenAndBack() throws Exception {
        media(MOVIE, 60_000);
        PlayerLayout player = play(MOVIE);
        player.fullScreenButton.performClick();
        // Full screen asks for sensor landscape, lets the container fill the height and shows the
        // close button.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.playerContainer.getLayoutParams().height);
        assertEquals(View.VISIBLE, player.closeButton.getVisibility());

        // The host turns the screen as asked: the same activity keeps the player and its stream
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The dp width and height are swapped, as a real turn of the screen would report them.
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(landscape);
        // The same instance after the change shows the activity handles the turn itself, so the
        // player stays prepared and expanded with its stream.
        assertSame(activity, controller.get());
        assertTrue(activity.playerExpanded && player.prepared);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.playerContainer.getLayoutParams().height);
        assertEquals("Movie", activity.playerLayout.stream.title);

        // In full screen, back only leaves it: portrait again, the container at 225 dp scaled by
        // the display density, and the activity still running.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals((int) (225 * activity.getResources().getDisplayMetrics().density),
                activity.playerContainer.getLayoutParams().height);
        assertFalse(activity.isFinishing());

        player.fullScreenButton.performClick();
        // The close button also leaves full screen, so the next back press finishes the activity.
        player.closeButton.performClick();
        assertFalse(activity.playerExpanded);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAudioChoiceReachesTheTrackSelector() throws Exception {
        // Two audio languages are registered, Spanish before English, and the test waits until the
        // player lists both.
        media(MOVIE, 60_000, "spa", "eng");
        PlayerLayout player = play(MOVIE);
        waitFor(() -> player.audioTracks.size() == 2);
        player.audioButton.performClick();
        RadioFilterDialog dialog = (RadioFilterDialog) ShadowDialog.getLatestDialog();
        // Each radio button is tagged with its language code and labelled with the language's
        // name.
        RadioButton english = (RadioButton) dialog.radioGroup.findViewWithTag("eng");
        assertEquals("English", english.getText().toString());
        english.performClick();
        assertEquals("eng", player.trackSelector.a().a);
        // Choosing English must reach the track selector's parameters, set the index to 1, the
        // second track in registration order, and close the dialog.
        assertEquals(1, player.selectedAudioIndex);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingTheScreenPauses() throws Exception {
        media(MOVIE, 60_000);
        PlayerLayout player = play(MOVIE);
        // Pausing the activity pauses playback and changes the play button's glyph.
        controller.pause();
        assertFalse(player.player.H());
        assertEquals("\uf40c", player.playButton.getText().toString());
    }
}
