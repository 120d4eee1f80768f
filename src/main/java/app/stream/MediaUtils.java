/*
 * Formats millisecond durations as two-digit clock text, maps three-letter language codes to
 * English names, and reads a media source's audio tracks on a background thread. loadAudioTracks
 * turns each audio track into a StreamOption of display name and code via languageName, then posts
 * the list to the UI thread. There it is appended to the audioTracks of the layout held by the
 * callback, which must therefore be a PlayerLayout.AudioTracksReceiver.
 */
package app.stream;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.appcompat.app.AppCompatActivity;

import com.prilario.app.onlineplayer.PlayerLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MediaUtils {

    private static final Pattern patternHms = Pattern.compile("([\\d]{2}):([\\d]{2}):([\\d]{2}).([\\d]{2})");

    public static String formatHms(long ms) {
        final StringBuffer buf = new StringBuffer();
        // Milliseconds are cut to whole seconds and hours are not wrapped at 24: 3723500 ms gives
        // h=1, m=2, s=3, so "01:02:03"; hours above 99 print with more digits.
        int h = (int)((ms / (1000 * 60 * 60)));
        int m = (int)(( (ms % (1000 * 60 * 60)) / (1000 * 60)));
        int s = (int)(( ((ms % (1000 * 60 * 60)) % (1000 * 60)) / 1000));
        return buf
                .append(String.format("%02d", h))
                .append(":")
                .append(String.format("%02d", m))
                .append(":")
                .append(String.format("%02d", s)).toString();
    }

    public static String formatMs(long ms) {
        final StringBuffer buf = new StringBuffer();
        // Only minutes and seconds are printed, and minutes stay below 60, so 3723500 ms gives
        // "02:03" and the hour is dropped.
        int h = (int)((ms / (1000 * 60 * 60)));
        int m = (int)(( (ms % (1000 * 60 * 60)) / (1000 * 60)));
        int s = (int)(( ((ms % (1000 * 60 * 60)) % (1000 * 60)) / 1000));
        return buf
                .append(String.format("%02d", m))
                .append(":")
                .append(String.format("%02d", s)).toString();
    }

    public static String languageName(String lang) {
        // The table is rebuilt on each call. A null code and "und" both give "Unknown"; any code
        // not listed gives null, not "Unknown".
        Map<String, String> map = new HashMap<>();
        map.put(null, "Unknown");
        map.put("und", "Unknown");
        map.put("eng", "English");
        map.put("ara", "Arabic");
        map.put("kur", "Kurdish");
        map.put("per", "Persian");
        map.put("spa", "Spanish");
        map.put("alb", "Albanian");
        map.put("aze", "Azerbaijani");
        map.put("bel", "Belarus");
        map.put("bos", "Bosnian");
        map.put("chi", "Chines");
        map.put("hrv", "Croatia");
        map.put("cze", "Czech");
        map.put("ces", "Czech");
        map.put("dan", "Denmark");
        map.put("est", "Estonia");
        map.put("fre", "French");
        map.put("gre", "Greek");
        map.put("deu", "German");
        map.put("heb", "Hebrew");
        map.put("hin", "Hindi");
        map.put("hun", "Hungarian");
        map.put("ind", "Indonesian");
        map.put("ita", "Italian");
        map.put("gle", "Irish");
        map.put("jpn", "Japanese");
        map.put("kor", "Korean");
        map.put("lat", "Latin");
        map.put("lit", "Lithuania");
        map.put("nor", "Norway");
        map.put("pan", "Punjabi");
        map.put("pol", "Polish");
        map.put("pus", "Pashto");
        map.put("rum", "Romanian");
        map.put("rus", "Russia");
        map.put("swe", "Sweden");
        map.put("tur", "Turkish");
        map.put("ukr", "Ukrainian");
        map.put("urd", "Urdu");
        map.put("vie", "Vietnamese");
        return map.get(lang);
    }

    /**
     * Carries no methods; loadAudioTracks casts it to PlayerLayout.AudioTracksReceiver, so any
     * other implementation fails with a ClassCastException on the UI thread.
     */
    public interface AudioTracksCallback {
    }

    /**
     * Returns at once; the tracks arrive later on the UI thread, or never if the source cannot be
     * opened.
     */
    public static void loadAudioTracks(final AppCompatActivity activity, final String path, final AudioTracksCallback callback) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                final List<StreamOption> tracks = new ArrayList<>();
                final MediaExtractor mex = new MediaExtractor();
                try {
                    mex.setDataSource(path);
                    for (int i = 0; i < mex.getTrackCount(); i++) {
                        MediaFormat mf = mex.getTrackFormat(i);
                        // Audio tracks are picked by the format's text form containing
                        // "mime=audio".
                        if (mf.toString().contains("mime=audio")) {
                            String lang = mf.getString("language");
                            // A track without a language tag is labelled as English.
                            if (lang == null) {
                                lang = "eng";
                            }
                            String name = MediaUtils.languageName(lang);
                            tracks.add(new StreamOption(name, lang));
                        }
                    }
                    mex.release();
                    // The list is only appended to, so loading twice into the same layout adds
                    // each track again.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((PlayerLayout.AudioTracksReceiver) callback).layout.audioTracks.addAll(tracks);
                        }
                    });
                } catch (final IOException e) {
                    // On an IOException nothing is posted, so the layout's track list stays as it
                    // was.
                    mex.release();
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}
