/*
 * Drives MainActivity in Robolectric from a streams.json that launch writes, and checks the shown
 * list, the saved file, dialogs, toasts, row menus, search, the type and colour filters, dragging,
 * and the about and rate entries. Helpers read the result back: titles goes through the bound
 * rows, saved and savedTitles read the file, and menu opens a popup and fires one item. form
 * builds the new-stream screen from the intent the activity started, and save hands that screen's
 * result back to the main activity itself, since the two activities are built apart. launch must
 * run before any helper that uses activity, and form only after an action has started the
 * new-stream screen.
 */
package com.prilario.app.onlineplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.stream.StreamStore;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

public class MainActivityTest extends AppTest {

    /**
     * NEWS and SPORT differ in type (hls or dash), link and colour (#2196f3 or #f44336), so a
     * search, the type filter and the colour filter can each pick out exactly one of them.
     */
    public static final String NEWS = stream("hls", "News", "http://media.test/news.m3u8", "#2196f3");
    public static final String SPORT = stream("dash", "Sport", "http://media.test/sport.mpd", "#f44336");

    // The titles the list shows
    public String titles() {
        // The array is sized from the adapter's count, so it reads only the rows being shown after
        // a search or filter. row(i) idles the main looper first, so pending adapter updates are
        // bound before the text is read.
        String[] titles = new String[activity.streamAdapter.getItemCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) row(i).findViewById(R.id.streamTitle)).getText().toString();
        }
        // The titles are joined in order, e.g. "News,Sport", so one assertEquals checks both which
        // rows are shown and their order.
        return String.join(",", titles);
    }

    /**
     * Returns the file's raw text. Callers search it with contains and indexOf, so their checks
     * depend on the JSON's exact text form, such as slashes written as \/.
     */
    public String saved() throws Exception {
        return new String(Files.readAllBytes(streamsFile().toPath()));
    }

    // The titles that streams.json holds, in its order
    public String savedTitles() throws Exception {
        // Parsed in file order, so it gives the store's full order even while the list shows only
        // a filtered part. Comparing the two tells an edit of the shown item from an edit of the
        // wrong index.
        JSONArray saved = new JSONArray(saved());
        String[] titles = new String[saved.length()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = saved.getJSONObject(i).getString("title");
        }
        return String.join(",", titles);
    }

    /**
     * The click on the anchor must show a popup; its listener is then called directly with the
     * item looked up by id. The 100 ms of looper time lets the work the item posts run before the
     * caller asserts, such as a dialog or a list update.
     */
    public void menu(View anchor, int item) {
        anchor.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idleFor(100);
    }

    @Test
    public void startListsTheSavedStreams() throws Exception {
        launch(NEWS, SPORT);
        assertEquals("News,Sport", titles());
        // No dialog must follow a normal start, the offline dialog among them.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFirstStartMakesTheStreamsFile() throws Exception {
        // The file must not exist beforehand, and launch with no streams writes nothing itself, so
        // only the app's own start can have made it.
        assertFalse(streamsFile().exists());
        launch();
        assertTrue(streamsFile().exists());
        assertEquals(0, activity.streamAdapter.getItemCount());
    }

    @Test
    public void offlineTheStartAsksToConnectAndTryAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is set before launch, so the start-up check already sees the
        // device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(NEWS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please connect to internet and try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Try Again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Try Again pressed while still offline must show a new dialog instance, which the !=
        // check tells apart from the first one being reused.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        // A tap plays nothing while offline
        row(0).findViewById(R.id.streamCard).performClick();
        // While offline, the tapped row does not become the player's stream, so it stays null.
        assertNull(activity.playerLayout.stream);
    }

    /**
     * Clicks whatever opens the form, then builds the screen that the click started.
     */
    public Activity newStream(View opener) {
        opener.performClick();
        return form();
    }

    // The new-stream screen that the activity started last
    public Activity form() {
        // The call takes the recorded intent off the shadow's queue, so each started form can be
        // read only once, and the form is built from exactly that intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NewStreamActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and presses add. Only a form that finished, meaning it accepted the entry,
     * has its result code and intent passed on. A refused entry leaves the form open, so a test
     * can fill it again.
     */
    public void save(Activity form, String title, String link) {
        ((TextView) form.findViewById(R.id.newStreamTitle)).setText(title);
        ((TextView) form.findViewById(R.id.newStreamLink)).setText(link);
        form.findViewById(R.id.addNewStream).performClick();
        if (form.isFinishing()) {
            // The result goes to the main activity as if from NewStreamActivity, and the idle lets
            // the list and the file update before the caller checks them.
            shadowOf(activity).receiveResult(new Intent(form, NewStreamActivity.class),
                    shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
            idleFor(100);
        }
    }

    @Test
    public void addAStream() throws Exception {
        launch(NEWS);
        Activity form = newStream(activity.newStreamButton);
        RadioButton dash = form.findViewById(R.id.typeDASH);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(dash);
        // The theme's secondary colour when checked, its on-surface colour at 54% when not
        assertEquals(0xff03dac6, tint.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        // Both tint checks come before the click, so they read the tints of the form's initial
        // state.
        assertEquals(0xff757575, tint.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
        dash.performClick();
        // The padded title and link must come out trimmed, both in the list and in the saved JSON.
        save(form, " Films ", " http://media.test/films.mpd ");
        assertEquals("Stream added to list", ShadowToast.getTextOfLatestToast());
        assertEquals("News,Films", titles());
        assertTrue(saved().contains("{\"type\":\"dash\",\"title\":\"Films\",\"link\":\"http:\\/\\/media.test\\/films.mpd\""));
        // No colour was picked on the form, and the entry is saved with white.
        assertTrue(saved().contains("\"color\":\"#ffffff\""));
    }

    @Test
    public void aDuplicateLinkOrAnEmptyFieldIsRefused() throws Exception {
        launch(NEWS);
        Activity form = newStream(activity.newStreamButton);
        save(form, "", "http://media.test/films.mpd");
        // The empty title keeps the form open with a toast, and the same form is then reused.
        assertFalse(form.isFinishing());
        assertEquals("Enter Stream Details", ShadowToast.getTextOfLatestToast());

        // The link equals NEWS's link, so it is refused though the title is new, and the store
        // still holds one stream.
        save(form, "News again", "http://media.test/news.m3u8");
        assertEquals("Stream already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StreamStore.INSTANCE.streams.size());
    }

    @Test
    public void editAStreamFromItsMenu() throws Exception {
        launch(NEWS, SPORT);
        // Sport is first played by tapping its card, so the test can check that the player's
        // stream follows the edit.
        row(1).findViewById(R.id.streamCard).performClick();
        menu(row(1).findViewById(R.id.streamMore), R.id.actionEdit);
        Activity form = form();
        assertEquals("Edit Stream", ((TextView) form.findViewById(R.id.newStreamCaption)).getText().toString());
        // In edit mode the form opens with the stream's own type checked, DASH for Sport.
        assertEquals(R.id.typeDASH, ((android.widget.RadioGroup) form.findViewById(R.id.newStreamType)).getCheckedRadioButtonId());
        save(form, "Sport live", "http://media.test/sport.mpd");
        assertEquals("Stream updated", ShadowToast.getTextOfLatestToast());
        assertEquals("News,Sport live", titles());
        assertTrue(saved().contains("Sport live"));
        assertEquals("Sport live", activity.playerLayout.stream.title);
        // The playing label follows the edited stream through a search
        activity.searchField.setText("live");
        // The search filter runs off the main thread and posts its result, so the test polls until
        // the count changes instead of reading it at once.
        waitFor(() -> activity.streamAdapter.getItemCount() == 1);
        // The renamed stream, still playing, keeps the playing label once a search has moved it to
        // position 0.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.streamPlaying).getVisibility());
        activity.searchField.setText("news");
        waitFor(() -> activity.streamAdapter.getItemCount() == 1 && activity.streamAdapter.filteredStreams.get(0).title.equals("News"));
        // News, now alone at position 0, must not inherit the label, which stayed with the renamed
        // stream.
        assertEquals(View.GONE, row(0).findViewById(R.id.streamPlaying).getVisibility());
    }

    @Test
    public void deleteAStreamOrCloseAndKeepIt() throws Exception {
        launch(NEWS, SPORT);
        menu(row(0).findViewById(R.id.streamMore), R.id.actionDelete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is Close and keeps the stream; only the positive button deletes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertEquals("News,Sport", titles());

        menu(row(0).findViewById(R.id.streamMore), R.id.actionDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("Sport", titles());
        // A confirmed delete reaches the file as well as the list.
        assertFalse(saved().contains("News"));
    }

    @Test
    public void copyTheLink() throws Exception {
        launch(NEWS);
        menu(row(0).findViewById(R.id.streamMore), R.id.actionCopyLink);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://media.test/news.m3u8", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openInTheBrowserAddsAMissingScheme() throws Exception {
        launch(stream("mp4", "Bare", "media.test/bare.mp4", "#ffffff"), NEWS);
        menu(row(0).findViewById(R.id.streamMore), R.id.actionOpenBrowser);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://media.test/bare.mp4", intent.getDataString());
        menu(row(1).findViewById(R.id.streamMore), R.id.actionOpenBrowser);
        assertEquals("http://media.test/news.m3u8", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void playFromTheMenuMarksTheRow() throws Exception {
        launch(NEWS, SPORT);
        // Playing from the menu sets the player's stream; tapping the other card moves the playing
        // label to that row alone.
        menu(row(0).findViewById(R.id.streamMore), R.id.actionPlayStream);
        assertEquals("News", activity.playerLayout.stream.title);
        row(1).findViewById(R.id.streamCard).performClick();
        idleFor(100);
        assertEquals(View.GONE, row(0).findViewById(R.id.streamPlaying).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.streamPlaying).getVisibility());
        assertEquals("Sport", activity.playerLayout.stream.title);
    }

    @Test
    public void whileOneStreamPlaysAStreamFoundBySearchPlaysOnATap() throws Exception {
        launch(NEWS, SPORT);
        row(0).findViewById(R.id.streamCard).performClick();
        // News is playing, so the one row the search leaves, Sport, must show no label until it is
        // tapped.
        activity.searchField.setText("sport");
        waitFor(() -> activity.streamAdapter.getItemCount() == 1);
        assertEquals(View.GONE, row(0).findViewById(R.id.streamPlaying).getVisibility());
        row(0).findViewById(R.id.streamCard).performClick();
        assertEquals("Sport", activity.playerLayout.stream.title);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.streamPlaying).getVisibility());

        // With the search cleared, Sport is back at position 1 and keeps the label, while News at
        // position 0 has none.
        activity.searchField.setText("");
        waitFor(() -> activity.streamAdapter.getItemCount() == 2);
        assertEquals(View.GONE, row(0).findViewById(R.id.streamPlaying).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.streamPlaying).getVisibility());
    }

    @Test
    public void searchByTitle() throws Exception {
        launch(NEWS, SPORT, stream("mp4", "Sports news", "http://media.test/sn.mp4", "#ffffff"));
        // The padded upper-case query must match after trimming and ignoring case, and "Sports
        // news" matches as well because it contains the text, so two rows remain.
        activity.searchField.setText("  SPORT ");
        waitFor(() -> activity.streamAdapter.getItemCount() == 2);
        assertEquals("Sport,Sports news", titles());
    }

    @Test
    public void filterByType() throws Exception {
        launch(NEWS, SPORT, stream("hls", "Music", "http://media.test/music.m3u8", "#ffffff"));
        // The type menu hangs on the type label, whose text must switch to HLS; choosing All
        // brings back all three streams.
        menu(activity.streamTypeText, R.id.actionStreamHLS);
        waitFor(() -> activity.streamAdapter.getItemCount() == 2);
        assertEquals("News,Music", titles());
        assertEquals("HLS", activity.streamTypeText.getText().toString());
        menu(activity.streamTypeText, R.id.actionStreamAll);
        waitFor(() -> activity.streamAdapter.getItemCount() == 3);
    }

    @Test
    public void filterByColour() throws Exception {
        launch(NEWS, SPORT);
        activity.colorImage.performClick();
        RecyclerView colors = ShadowDialog.getLatestDialog().findViewById(R.id.colorsRV);
        // The idle lets the swatch list lay out, since a position with no laid-out row has no view
        // holder to click.
        idleFor(100);
        // The second swatch of R.array.colors, #f44336
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> activity.streamAdapter.getItemCount() == 1);
        assertEquals("Sport", titles());
        assertEquals("#f44336", activity.selectedColor);
        // The icon changes through a TransitionDrawable, whose layer 1 is the new image: a
        // gradient in the picked colour for one colour, a bitmap once All is chosen.
        waitFor(() -> activity.colorImage.getDrawable() instanceof TransitionDrawable);
        GradientDrawable icon = (GradientDrawable) ((TransitionDrawable) activity.colorImage.getDrawable()).getDrawable(1);
        assertEquals(Color.parseColor("#f44336"), icon.getColors()[0]);

        activity.colorImage.performClick();
        // Choosing All in the dialog lifts the colour filter, so both streams show again.
        ShadowDialog.getLatestDialog().findViewById(R.id.allColor).performClick();
        waitFor(() -> activity.streamAdapter.getItemCount() == 2);
        waitFor(() -> activity.colorImage.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) activity.colorImage.getDrawable()).getDrawable(1) instanceof BitmapDrawable);
    }

    @Test
    public void aLongPressDragSwapsTwoStreamsAndSavesThem() throws Exception {
        launch(NEWS, SPORT, stream("mp4", "Music", "http://media.test/music.mp4", "#ffffff"));
        // Although the drop point lies two rows down, the expected order moves News by one place
        // only, and the file must hold the same order.
        dragFirstRowDownTwoRows();
        assertEquals("Sport,News,Music", titles());
        assertTrue(saved().indexOf("Sport") < saved().indexOf("News"));
    }

    public void dragFirstRowDownTwoRows() {
        // The press lands 10 px inside the row's left edge and halfway down it, e.g. y 50 for a
        // row 100 px tall at the top of the list.
        View first = row(0);
        float x = first.getLeft() + 10;
        float y = first.getTop() + first.getHeight() / 2f;
        // Every event carries the same down time, which marks them all as one gesture.
        long down = SystemClock.uptimeMillis();
        activity.streamsList.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout lets the long press fire and start the drag before
        // any move arrives.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        // The drop point is two row heights lower, e.g. from y 50 to 250 for rows 100 px tall.
        y += 2 * first.getHeight();
        // The first move takes the gesture from the row, the next one moves it
        for (int i = 0; i < 2; i++) {
            activity.streamsList.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.streamsList.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The second of looper time lets the drop settle and the new order be saved before the
        // caller asserts.
        idleFor(1000);
    }

    @Test
    public void whileFilteredEditDeleteAndDragActOnTheShownStream() throws Exception {
        String[] three = {stream("mp4", "Alpha News", "http://media.test/a.mp4", "#f44336"),
                stream("hls", "Beta Sports", "http://media.test/b.m3u8", "#2196f3"),
                stream("dash", "Gamma Docs", "http://media.test/g.mpd", "#f44336")};
        // Each launch(three) writes the same three streams to the file and starts a new activity,
        // so each part begins from the full list.
        launch(three);
        activity.searchField.setText("beta");
        waitFor(() -> activity.streamAdapter.getItemCount() == 1);
        // Beta is shown at position 0 but is stream 1 in the store. The saved order, with Beta
        // renamed in the middle, shows the edit reached the shown stream.
        menu(row(0).findViewById(R.id.streamMore), R.id.actionEdit);
        save(form(), "Beta Renamed", "http://media.test/b.m3u8");
        assertEquals("Alpha News,Beta Renamed,Gamma Docs", savedTitles());
        assertEquals("Beta Renamed", titles());

        launch(three);
        activity.searchField.setText("gamma");
        waitFor(() -> activity.streamAdapter.getItemCount() == 1);
        menu(row(0).findViewById(R.id.streamMore), R.id.actionDelete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation message must name the stream shown in the row, Gamma Docs here, not
        // stream 0 of the full list.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("Gamma Docs"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertEquals("Alpha News,Beta Sports", savedTitles());
        assertEquals(0, activity.streamAdapter.getItemCount());

        launch(three);
        // "o" matches Beta Sports and Gamma Docs but not Alpha News, so two rows show.
        activity.searchField.setText("o");
        waitFor(() -> activity.streamAdapter.getItemCount() == 2);
        dragFirstRowDownTwoRows();
        assertEquals("Gamma Docs,Beta Sports", titles());
        // The drag swaps the two shown streams in the store too, while Alpha News, which was
        // hidden, stays first.
        assertEquals("Alpha News,Gamma Docs,Beta Sports", savedTitles());
    }

    @Test
    public void aboutShowsTheNameAndVersion() throws Exception {
        launch();
        menu(activity.openMenuButton, R.id.actionAbout);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The about screen is built from the intent the menu started and shows the app name with
        // its version.
        assertEquals("Online Player v1.0", ((TextView) about.findViewById(R.id.aboutTitle)).getText().toString());
    }

    @Test
    public void rateOpensTheMarket() throws Exception {
        launch();
        menu(activity.openMenuButton, R.id.actionRate);
        // Rate starts a market URI that names the app's package id.
        assertEquals("market://details?id=com.prilario.app.onlineplayer",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
