/*
 * Hosts a video player with a custom overlay of controls: initViews inflates the layout, builds
 * the player and attaches a listener to every control. A caller sets a StreamItem with setStream
 * and then calls prepareStream, which builds a DASH, HLS or mp4 source from the stream's type and
 * registers one player event listener. That listener drives the shared state: the prepared flag
 * gates most controls, and two Handlers post progressRunnable and hideRunnable for progress
 * updates and auto-hiding the controls. A playback error shows a retry card, which resets the UI
 * and prepares the same stream again.
 */
package com.prilario.app.onlineplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import b.t.w;

import app.stream.ControlsHider;
import app.stream.HideControlsListener;
import app.stream.MediaUtils;
import app.stream.PlaybackCallbacks;
import app.stream.PlayerProgressUpdater;
import app.stream.SeekGestureListener;
import app.stream.ShowControlsListener;
import app.stream.StreamItem;
import app.stream.StreamOption;
import c.f.b.a.a1.e;
import c.f.b.a.e1.d0;
import c.f.b.a.e1.t;
import c.f.b.a.g1.d;
import c.f.b.a.i1.r;
import c.f.b.a.i1.u;
import c.f.b.a.j1.c0;
import c.f.b.a.l0;
import c.f.b.a.n0;
import c.f.b.a.o;
import c.f.b.a.o0;
import c.f.b.a.u0;
import c.f.b.a.v;
import c.f.b.a.v0;
import c.f.b.a.w0.a_2;
import c.f.b.a.x;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

public class PlayerLayout extends FrameLayout {
    // Player view itself
    public PlayerView playerView;
    // Main content
    public FrameLayout playerContainer;
    // Player content
    public FrameLayout playerContent;
    // Whole player
    public x player;
    // Seek gesture listener
    public SeekGestureListener gestureListener;
    // Player prepared
    public boolean prepared = false;
    /**
     * Receives onPrepared, onFullScreen and onClose; it may be null, and every call site here
     * checks for null first.
     */
    public PlaybackCallbacks playerListener;
    // Gesture detector
    public GestureDetector gestureDetector;
    // Track selector
    public d trackSelector;
    /**
     * Flipped by the volume button only after preparation; its value goes to the track selector
     * builder and picks the button's text color.
     */
    public boolean muted = false;
    // Loading bar
    public ProgressBar loadingBar;
    // Play button
    public TextView playButton;
    // Position text
    public TextView positionText;
    // Seek bar
    public BubbleSeekBar seekBar;
    // Buffer bar
    public RoundCornerProgressBar bufferBar;
    // Full screen button
    public TextView fullScreenButton;
    public TextView volumeButton;
    // Audio track button
    public TextView audioButton;
    // Stream
    public StreamItem stream;
    // Handler to update player progress
    public Handler progressHandler = new Handler();
    // Handler to hide player controls
    public Handler hideHandler = new Handler();
    // Handler runnable
    public Runnable hideRunnable;
    /**
     * Created once in initViews; scheduleProgressUpdate posts it on progressHandler after one
     * second, and cancelProgressUpdate removes it along with everything else queued there.
     */
    public Runnable progressRunnable;
    /**
     * Rebuilt from the stream type on each prepareStream; a type other than dash, hls or mp4
     * leaves the previous value, which is null on the first call.
     */
    public t mediaSource;
    /**
     * Cleared by the touch listener on ACTION_UP; while it is true, the buffering state does not
     * show the loading bar.
     */
    public boolean seeking = false;
    public long seekPosition;
    public TextView gesturePositionText;
    /**
     * Shown by the player error callback and hidden by resetPlayer; tapping it resets the UI and
     * prepares the current stream again.
     */
    public CardView tryAgainCard;
    public TextView subtitleButton;
    public TextView fillButton;
    /**
     * Starts false, so the first tap passes true to the builder and colors the subtitle button
     * with colorMuted.
     */
    public boolean subtitlesEnabled = false;
    public TextView closeButton;
    public TextView closeSeparator;
    /**
     * Cleared by setStream and filled for the current stream; AudioClickListener opens its dialog
     * only when this list is non-empty.
     */
    public List<StreamOption> audioTracks = new ArrayList<>();
    /**
     * -1 means no track is chosen; setStream puts it back to -1 for each new stream.
     */
    public int selectedAudioIndex = -1;
    // Player events listener, registered by the first prepareStream only
    public n0.b_2 eventListener;


    /**
     * Every constructor ends in initViews, so the player and all the controls exist once any
     * constructor returns.
     */
    public PlayerLayout(Context context) {
        super(context);
        initViews();
    }

    public PlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the child tree with a null parent, so all the findViewById calls below run on the
     * detached view, and only the final addView puts it into this layout.
     */
    public final void initViews() {
        // Created first because the player constructor below takes it, and the volume and subtitle
        // buttons later change it through a builder.
        trackSelector = new d();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_player, null, false);
        //Player
        Context context = this.getContext();
        v renderersFactory = new v(context);
        c.f.b.a.t loadControl = new c.f.b.a.t();
        Looper looper = c0.a();
        a_2.a_3 analyticsFactory = new a_2.a_3();
        c.f.b.a.i1.f bandwidthMeter = w.a(context);
        this.player = new u0(context, renderersFactory, trackSelector, loadControl, null, bandwidthMeter, analyticsFactory, looper);
        playerView = view.findViewById(R.id.playerView);
        // createFromAsset throws if font.ttf is missing from the app's assets, so the layout
        // cannot be built without it.
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "font.ttf");
        playerView.getSubtitleView().setStyle(new c.f.b.a.f1.a_2(Color.WHITE,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                2,
                Color.BLACK,
                typeface));
        playerView.setPlayer(player);
        // Both runnables are made once here; the schedule and cancel methods below post and remove
        // these same instances.
        progressRunnable = new PlayerProgressUpdater(this);
        hideRunnable = new ControlsHider(this);

        //View
        playerContainer = view.findViewById(R.id.playerContainer);
        playerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleControls(PlayerLayout.this);
            }
        });
        gesturePositionText = view.findViewById(R.id.playerGesturePosition);
        playerContent = view.findViewById(R.id.playerContent);
        gestureListener = new SeekGestureListener(this.getContext(), new GestureSeekHost());
        gestureDetector = new GestureDetector(this.getContext(), gestureListener);
        // Returning true consumes every touch here; on ACTION_UP the gesture position text hides
        // and seeking clears before the detector sees the event.
        playerContainer.setOnTouchListener(new View.OnTouchListener() { // ends the seek gesture on release
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    gesturePositionText.setVisibility(View.INVISIBLE);
                    seeking = false;
                }
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        positionText = view.findViewById(R.id.playerPosition);
        seekBar = view.findViewById(R.id.playerSeeker);
        // Zeroes three builder fields and applies them through I.a, the same sequence resetPlayer
        // runs; the timeline callback later sets b from player.N().
        c.g.a.a_2 configBuilder = seekBar.getConfigBuilder();
        configBuilder.b = 0;
        configBuilder.a = 0;
        configBuilder.c = 0;
        configBuilder.I.a(configBuilder);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.l() {

            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.a(bubbleSeekBar, progress, progressFloat);
                if (prepared) {
                    scheduleHide();
                } else {
                    seekBar.setProgress(0);
                }
            }

            // Acts only on user drags after preparation: it cancels pending hides, passes the
            // progress to the player as a long and shows it against player.N(), e.g. progress
            // 61000 puts formatHms(61000) before the slash.
            public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (prepared && fromUser) {
                    cancelHide();
                    ((o) player).a((long) progress);
                    positionText.setText(MediaUtils.formatHms((long) progress) + " / " + MediaUtils.formatHms(player.N()));
                }
            }
        });
        loadingBar = view.findViewById(R.id.playerLoading);
        playButton = view.findViewById(R.id.playerPlay);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch depends only on player.H(); the glyph and the progress updates follow
                // the branch taken, and the first branch matches pausePlayback.
                if (player.H()) { // if playing
                    player.a(false);
                    playButton.setText("\uf40c");
                    cancelProgressUpdate();
                } else {
                    player.a(true);
                    playButton.setText("\uf3e5");
                    scheduleProgressUpdate();
                }
            }
        });
        audioButton = view.findViewById(R.id.playerAudio);
        audioButton.setOnClickListener(new AudioClickListener(this));
        volumeButton = view.findViewById(R.id.playerVolume);
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the timeline callback sets prepared. E.g. muted false becomes
                // true, true goes to builder.a with index 1, the builder is written back, and the
                // button turns colorMuted.
                if (prepared) {
                    muted = !muted;
                    d trackSelector = PlayerLayout.this.trackSelector;
                    d.e builder = trackSelector.a();
                    builder.a(1, muted);
                    trackSelector.a(builder);
                    volumeButton.setTextColor(muted ? ContextCompat.getColor(PlayerLayout.this.getContext(), R.color.colorMuted) : Color.WHITE);
                }
            }
        });

        fullScreenButton = view.findViewById(R.id.playerFullScreen);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListener != null) {
                    playerListener.onFullScreen();
                }
            }
        });
        fillButton = view.findViewById(R.id.playerFill);
        fillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any resize mode other than 3, such as 1 or an initial 0, becomes 3 at full
                // alpha; only 3 goes back to 1 at alpha 0.4.
                if (prepared) {
                    // Toggle between the two resize modes
                    if (playerView.getResizeMode() != 3) {
                        playerView.setResizeMode(3);
                        fillButton.setAlpha(1.0f);
                    } else {
                        playerView.setResizeMode(1);
                        fillButton.setAlpha(0.4f);
                    }
                }
            }
        });
        subtitleButton = view.findViewById(R.id.playerSubtitle);
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the volume button's pattern, but sets builder.e to 4 on every tap before
                // index 2 gets the new flag; colorMuted here marks subtitles as enabled.
                if (prepared) {
                    subtitlesEnabled = !subtitlesEnabled;
                    d trackSelector = PlayerLayout.this.trackSelector;
                    d.e builder = trackSelector.a();
                    builder.e = 4;
                    builder.a(2, subtitlesEnabled);
                    trackSelector.a(builder);
                    subtitleButton.setTextColor(subtitlesEnabled ? ContextCompat.getColor(PlayerLayout.this.getContext(), R.color.colorMuted) : Color.WHITE);
                }
            }
        });
        bufferBar = view.findViewById(R.id.playerBuffer);
        tryAgainCard = view.findViewById(R.id.playerTryAgain);
        tryAgainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets first, so prepared is false and the loading UI shows until the new
                // source's timeline callback runs again.
                resetPlayer();
                prepareStream();
            }
        });
        closeSeparator = view.findViewById(R.id.playerCloseSeparator);
        closeButton = view.findViewById(R.id.playerClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListener != null) {
                    playerListener.onClose();
                }
            }
        });
        addView(view);
    }

    /**
     * Each flag maps to VISIBLE or GONE, and close drives both the button and its separator.
     * resetPlayer (GONE) and the timeline callback (VISIBLE) later overwrite fullScreenButton's
     * setting.
     */
    public void setControlsVisibility(boolean full, boolean vol, boolean audio, boolean sub, boolean fill, boolean close) {
        fullScreenButton.setVisibility(full ? VISIBLE : GONE);
        volumeButton.setVisibility(vol ? VISIBLE : GONE);
        audioButton.setVisibility(audio ? VISIBLE : GONE);
        subtitleButton.setVisibility(sub ? VISIBLE : GONE);
        fillButton.setVisibility(fill ? VISIBLE : GONE);
        closeSeparator.setVisibility(close ? VISIBLE : GONE);
        closeButton.setVisibility(close ? VISIBLE : GONE);
    }

    /**
     * Returns the overlay to its loading look and clears prepared, so guarded controls ignore
     * taps; both handlers are emptied, so no stale hide or progress update runs.
     */
    public void resetPlayer() {
        prepared = false;
        playButton.setVisibility(INVISIBLE);
        loadingBar.setVisibility(VISIBLE);
        positionText.setText("00:00 / 00:00");
        cancelHide();
        cancelProgressUpdate();
        c.g.a.a_2 configBuilder = seekBar.getConfigBuilder();
        configBuilder.b = 0L;
        configBuilder.a = 0L;
        configBuilder.c = 0L;
        configBuilder.I.a(configBuilder);
        bufferBar.setProgress(0f);
        fullScreenButton.setVisibility(GONE);
        tryAgainCard.setVisibility(GONE);
    }

    /**
     * setStream must run first, because getStream() is dereferenced here, and a null type throws
     * in the string switch.
     */
    public void prepareStream() {
        r mediaDataSourceFactory = new r(this.getContext(),
                c0.a(this.getContext(), "videoapp"));
        switch (this.getStream().type) {
            case "dash":
                mediaSource = new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(this.getStream().link));
                break;
            case "hls":
                mediaSource =
                        new HlsMediaSource.Factory(mediaDataSourceFactory)
                                .createMediaSource(Uri.parse(this.getStream().link));
                break;
            case "mp4":
                e extractorsFactory = new e();
                u loadErrorHandlingPolicy = new u();
                mediaSource = new c.f.b.a.e1.w(Uri.parse(this.getStream().link),
                        mediaDataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, null, 1048576, null);
                break;
        }
        this.player.a(mediaSource);
        this.player.a(true);
        // The listener is registered on the first call only, so a retry or a new stream reuses it.
        if (eventListener == null) this.player.a(eventListener = new n0.b_2() {
            // Callbacks this layout does not use pass straight to the o0 static methods with the
            // same arguments.
            @Override
            public void b(boolean shuffleModeEnabled) {
                o0.b(this, shuffleModeEnabled);
            }

            @Override
            public void j() {
                o0.a(this);
            }

            @Override
            public void i() {
                o0.b(this);
            }

            @Override
            public void a(boolean isLoading) {
                o0.a(this, isLoading);
            }

            // Traced through the states: 3 or 1 hides the loading bar and fades the controls out;
            // 2 shows both and stops the hide timer unless a seek gesture is running; 4 runs
            // onPlaybackEnded.
            @Override
            public void a(boolean playWhenReady, int playbackState) {
                // 1: idle, 2: buffering, 3: ready, 4: ended
                if (playbackState == 3 || playbackState == 1) {
                    loadingBar.setVisibility(GONE);
                    hideContent();
                } else if (playbackState == 2 && !seeking) {
                    loadingBar.setVisibility(VISIBLE);
                    showContent();
                    cancelHide();
                } else if (playbackState == 4) {
                    onPlaybackEnded();
                }
            }

            @Override
            public void b(int repeatMode) {
                o0.b(this, repeatMode);
            }

            @Override
            public void a(l0 playbackParameters) {
                o0.a(this, playbackParameters);
            }

            @Override
            public void a(int reason) {
                o0.a(this, reason);
            }

            // Acts only for reason 2. Until this runs, prepared stays false and the guarded
            // controls stay inert; here the seek bar's b takes player.N(), and both timers start
            // before the overlay fades.
            @Override
            public void a(v0 timeline, Object manifest, int reason) {
                if (reason == 2) {
                    if (playerListener != null) playerListener.onPrepared();
                    c.g.a.a_2 configBuilder = seekBar.getConfigBuilder();
                    configBuilder.b = player.N();
                    configBuilder.I.a(configBuilder);
                    scheduleProgressUpdate();
                    scheduleHide();
                    showPlayButton();
                    prepared = true;
                    hideContent();
                    fullScreenButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void a(d0 trackGroups, c.f.b.a.g1.k trackSelections) {
                o0.a(this, trackGroups, trackSelections);
            }

            // Does not touch prepared; the retry card is the path back, through resetPlayer and
            // then prepareStream.
            @Override
            public void a(c.f.b.a.w error) {
                loadingBar.setVisibility(GONE);
                tryAgainCard.setVisibility(VISIBLE);
                Toast.makeText(PlayerLayout.this.getContext(), "Stream cannot play, try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * cancelHide runs before showContent, whose start callback schedules a fresh hide, so the
     * controls still auto-hide after the end. The bars and the player are rewound to 0, and the
     * text is rebuilt from U() and N().
     */
    public void onPlaybackEnded() {
        cancelProgressUpdate();
        cancelHide();
        showContent();
        loadingBar.setVisibility(GONE);
        bufferBar.setProgress(0);
        seekBar.setProgress(0);
        ((o) player).a(0L);
        positionText.setText(MediaUtils.formatHms(player.U()) + " / " + MediaUtils.formatHms(player.N()));
        playButton.setText("\uf40c");
        player.a(false);
    }

    /**
     * Called from the timeline callback right after scheduleHide, so two hide posts are queued;
     * cancelHide removes both.
     */
    public void showPlayButton() {
        playButton.setVisibility(VISIBLE);
        loadingBar.setVisibility(INVISIBLE);
        playButton.setText("\uf3e5");
        hideHandler.postDelayed(hideRunnable, 5000);
    }

    public void hideContent() {
        // Once the fade ends, the content becomes GONE, which is the state toggleControls checks
        // to pick the next direction, and any pending hide is dropped.
        playerContent.animate().alphaBy(1f).alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playerContent.setVisibility(GONE);
                cancelHide();
                super.onAnimationEnd(animation);
            }
        }).start();
    }

    public void showContent() {
        // A 150 ms fade-in; the content becomes VISIBLE when the fade starts so the fade can be
        // seen, and the hide timer restarts from that point.
        playerContent.animate().alphaBy(0f).alpha(1f).setStartDelay(0).setDuration(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                playerContent.setVisibility(VISIBLE);
                cancelHide();
                scheduleHide();
                super.onAnimationEnd(animation);
            }
        }).start();
    }

    /**
     * Each call queues another 5000 ms post, because Handler does not merge repeated posts; only
     * cancelHide clears them.
     */
    public final void scheduleHide() {
        hideHandler.postDelayed(hideRunnable, 5000);
    }

    /**
     * A one-shot post of progressRunnable after 1000 ms.
     */
    public final void scheduleProgressUpdate() {
        progressHandler.postDelayed(progressRunnable, 1000);
    }

    public final void cancelHide() {
        // A null token removes every pending callback and message on hideHandler, not only
        // hideRunnable.
        hideHandler.removeCallbacksAndMessages(null);
    }

    public final void cancelProgressUpdate() {
        progressHandler.removeCallbacksAndMessages(null);
    }

    public x getPlayer() {
        return player;
    }

    /**
     * Replaces only the field: playerView keeps the player bound in initViews, and a listener
     * added by prepareStream stays on the player that was held then.
     */
    public void setPlayer(x player) {
        this.player = player;
    }

    public StreamItem getStream() {
        return stream;
    }

    /**
     * Old tracks and the selection are cleared before loading new ones. The context must be an
     * AppCompatActivity, or the cast throws ClassCastException.
     */
    public void setStream(StreamItem stream) {
        this.audioTracks.clear();
        this.selectedAudioIndex = -1;
        this.stream = stream;
        // The audio button stays inert until this load puts entries into audioTracks.
        MediaUtils.loadAudioTracks((AppCompatActivity) this.getContext(), this.getStream().link, new AudioTracksReceiver());
    }

    public static void toggleControls(PlayerLayout playerLayout) {
        // Does nothing before preparation. A VISIBLE overlay fades out with HideControlsListener;
        // any other visibility fades in over 150 ms with ShowControlsListener.
        if (playerLayout.prepared) {
            (playerLayout.playerContent.getVisibility() == VISIBLE ?
                    playerLayout.playerContent.animate().alphaBy(1f).alpha(0f).setListener(new HideControlsListener(playerLayout))
                    : playerLayout.playerContent.animate().alphaBy(0f).alpha(1f).setStartDelay(0).setDuration(150)
                    .setListener(new ShowControlsListener(playerLayout))).start();
        }
    }

    /**
     * Has the same effect on the glyph and on progress updates as the play button's first branch,
     * but runs whatever the current state is.
     */
    public void pausePlayback() {
        player.a(false);
        playButton.setText("\uf40c");
        cancelProgressUpdate();
    }

    public void setPlayerListener(PlaybackCallbacks playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Hands SeekGestureListener this layout through its layout field.
     */
    public class GestureSeekHost implements SeekGestureListener.SeekHost {
        public final PlayerLayout layout = PlayerLayout.this;
    }

    /**
     * Passed to MediaUtils.loadAudioTracks by setStream; layout points back to the instance that
     * started the load.
     */
    public class AudioTracksReceiver implements MediaUtils.AudioTracksCallback {
        public final PlayerLayout layout = PlayerLayout.this;
    }

}
