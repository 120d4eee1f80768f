/*
 * Calls the store, file, format and preference helpers directly, and checks the list's spacing and
 * how its selection maps through a filter. Some tests use StreamStore.INSTANCE without launch and
 * rely on freshProcess having emptied it. The filtering test also calls the filter's worker step
 * by reflection to show that it leaves the shown list and the selection alone.
 */
package com.prilario.app.onlineplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import app.stream.MediaUtils;
import app.stream.StreamItem;
import app.stream.StreamStore;
import app.util.FileUtils;
import app.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest extends AppTest {

    @Test
    public void loadingKeepsTheListOnBadJsonAndStopsAtAMissingKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StreamStore store = StreamStore.INSTANCE;
        // A stream already in memory must survive a file that does not parse.
        store.streams.add(new StreamItem("mp4", "Kept", "http://media.test/kept.mp4", 0, "#ffffff"));
        Files.write(streamsFile().toPath(), "not json".getBytes());
        store.loadStreams(context);
        assertEquals("Kept", store.streams.get(0).title);

        // The middle object lacks "color". Loading then holds only A: Kept is replaced, B and the
        // C after it are dropped, and A keeps the date from its JSON.
        String noColor = "{\"type\":\"hls\",\"title\":\"B\",\"link\":\"b\",\"date\":1}";
        Files.write(streamsFile().toPath(), ("[" + stream("mp4", "A", "a", "#ffffff") + "," + noColor + ","
                + stream("mp4", "C", "c", "#ffffff") + "]").getBytes());
        store.loadStreams(context);
        assertEquals(1, store.streams.size());
        assertEquals("A", store.streams.get(0).title);
        assertEquals(1600000000000L, store.streams.get(0).date);
    }

    @Test
    public void anUpdateOutOfRangeFailsAndSavesNothing() throws Exception {
        launch(stream("mp4", "A", "a", "#ffffff"));
        byte[] before = Files.readAllBytes(streamsFile().toPath());
        // With one stream, index 1 is out of range, so the update returns false and the file's
        // bytes stay as they were.
        assertFalse(StreamStore.INSTANCE.updateStream(1, new StreamItem("mp4", "B", "b", 0, "#ffffff")));
        assertArrayEquals(before, Files.readAllBytes(streamsFile().toPath()));
    }

    @Test
    public void writeStringRefusesWhatItCannotWriteAndOverwrites() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A null file, null text, a directory and a bare relative name with no parent are all
        // refused with false.
        assertFalse(FileUtils.writeString(null, "x"));
        assertFalse(FileUtils.writeString(new File(dir, "a.txt"), null));
        assertFalse(FileUtils.writeString(dir, "x"));
        assertFalse(FileUtils.writeString(new File("bare.txt"), "x"));

        File nested = new File(dir, "one/two/b.txt");
        // Missing parent directories are made, and the shorter second write must replace the text,
        // not leave the tail of the first.
        assertTrue(FileUtils.writeString(nested, "a longer text"));
        assertTrue(FileUtils.writeString(nested, "ab"));
        assertEquals("ab", new String(Files.readAllBytes(nested.toPath())));
    }

    @Test
    public void readBytesReadsToTheEndAndClosesOrGivesNull() {
        // A null stream gives null and an empty stream zero bytes.
        assertNull(FileUtils.readBytes(null));
        assertEquals(0, FileUtils.readBytes(new ByteArrayInputStream(new byte[0])).length);
        // One MiB plus three bytes, with the last byte set, checks that reading runs past the
        // first MiB to the very end.
        byte[] big = new byte[1024 * 1024 + 3];
        big[big.length - 1] = 7;
        assertArrayEquals(big, FileUtils.readBytes(new ByteArrayInputStream(big)));

        final boolean[] closed = {false};
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // A stream whose read throws gives null and is still closed.
        assertNull(FileUtils.readBytes(broken));
        assertTrue(closed[0]);
    }

    @Test
    public void timesAndLanguageNames() {
        // 3 723 500 ms is 1 h 2 min 3.5 s: formatHms gives 01:02:03 with the half second dropped,
        // and formatMs gives 02:03 without the hours. 100 hours still shows in full.
        assertEquals("01:02:03", MediaUtils.formatHms(3_723_500));
        assertEquals("100:00:00", MediaUtils.formatHms(100L * 60 * 60 * 1000));
        assertEquals("02:03", MediaUtils.formatMs(3_723_500));
        // Null and "und" give Unknown, a known code gives the English name, and an unknown code
        // gives null.
        assertEquals("Unknown", MediaUtils.languageName(null));
        assertEquals("Unknown", MediaUtils.languageName("und"));
        assertEquals("Spanish", MediaUtils.languageName("spa"));
        assertNull(MediaUtils.languageName("xyz"));
    }

    @Test
    public void spUtilsReadsAPreferencePerName() {
        Context context = RuntimeEnvironment.getApplication();
        // The value is written with the platform's preferences and read through SpUtils; a missing
        // key reads as "".
        context.getSharedPreferences("player", Context.MODE_PRIVATE).edit().putString("quality", "high").commit();
        SpUtils prefs = SpUtils.getInstance("player", Context.MODE_PRIVATE);
        assertEquals("high", prefs.getString("quality"));
        assertEquals("", prefs.getString("missing"));
        assertSame(prefs, SpUtils.getInstance("player", Context.MODE_PRIVATE));
        // One name yields one instance, and the blank name " " yields the same instance as
        // "spUtils".
        assertSame(SpUtils.getInstance("spUtils", Context.MODE_PRIVATE), SpUtils.getInstance(" ", Context.MODE_PRIVATE));
        try {
            prefs.getString(null);
            throw new AssertionError("a null key is refused");
        } catch (NullPointerException expected) {
        }
    }

    public int[] offsets(View row) {
        RecyclerView.LayoutManager layout = activity.streamsList.getLayoutManager();
        // Reads the space the list's decoration adds above and below a row.
        return new int[] {layout.getTopDecorationHeight(row), layout.getBottomDecorationHeight(row)};
    }

    @Test
    public void theListIsSpacedAboveTheFirstAndBelowTheLast() throws Exception {
        launch(stream("mp4", "A", "a", "#ffffff"), stream("mp4", "B", "b", "#ffffff"), stream("mp4", "C", "c", "#ffffff"));
        // 155 above the first row, 25 below the last, nothing between; a row shown alone gets
        // both.
        assertArrayEquals(new int[] {155, 0}, offsets(row(0)));
        assertArrayEquals(new int[] {0, 0}, offsets(row(1)));
        assertArrayEquals(new int[] {0, 25}, offsets(row(2)));
        activity.searchField.setText("B");
        waitFor(() -> activity.streamAdapter.getItemCount() == 1);
        assertArrayEquals(new int[] {155, 25}, offsets(row(0)));
    }

    @Test
    public void theSelectionFollowsFiltering() throws Exception {
        launch(stream("mp4", "News", "a", "#ffffff"), stream("mp4", "Sport", "b", "#ffffff"));
        row(1).findViewById(R.id.streamCard).performClick();
        activity.searchField.setText("sport");
        waitFor(() -> activity.streamAdapter.getItemCount() == 1);
        // The selection is kept as a position in the shown list: Sport at 1 becomes 0 when alone
        // and goes back to 1 when the search clears.
        assertEquals(0, activity.streamAdapter.selectedPosition);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.streamPlaying).getVisibility());
        activity.searchField.setText("");
        waitFor(() -> activity.streamAdapter.getItemCount() == 2);
        assertEquals(1, activity.streamAdapter.selectedPosition);
        // The filtering thread leaves the shown list and the selection to the main thread
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        // Run on the test thread, the worker step must leave both the count and the selection
        // unchanged.
        filtering.invoke(activity.streamAdapter.getFilter(), "news");
        assertEquals(2, activity.streamAdapter.getItemCount());
        assertEquals(1, activity.streamAdapter.selectedPosition);
    }
}
