package com.prilario.app.onlineplayer;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.stream.StreamStore;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

/**
 * Launches MainActivity on the streams given as saved JSON, as a fresh start of the app would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String MOVIE = "http://media.test/movie.mp4";
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Before
    public void freshProcess() {
        // Statics outlive one test in the sandbox, as they would not outlive the app's process;
        // utilcode's own manifest entry starts Utils with each new process
        Utils.init(RuntimeEnvironment.getApplication());
        StreamStore.INSTANCE.streams.clear();
        NewStreamActivity.mode = NewStreamActivity.Mode.NEW;
    }

    public static String stream(String type, String title, String link, String color) {
        return "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"link\":\"" + link
                + "\",\"date\":1600000000000,\"color\":\"" + color + "\"}";
    }

    public static File streamsFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "streams.json");
    }

    public MainActivity launch(String... streams) throws Exception {
        if (streams.length > 0) {
            Files.write(streamsFile().toPath(), ("[" + String.join(",", streams) + "]").getBytes());
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    // A link whose media the host knows: tracks of the given duration, audio in each language
    public static void media(String link, long durationMs, String... languages) {
        MediaFormat video = MediaFormat.createVideoFormat("video/avc", 640, 360);
        video.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(link), video, new byte[0]);
        for (String language : languages) {
            MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
            audio.setString(MediaFormat.KEY_LANGUAGE, language);
            audio.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(link), audio, new byte[0]);
        }
    }

    // Runs the main looper until the condition holds: work from other threads posts to it. The
    // wait is not a sleep, which would move the host's clock
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.streamsRV);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
