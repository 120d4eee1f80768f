// Stand-in for BubbleSeekBar (not served): a working seek bar on android.widget.SeekBar, without
// the bubble.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import c.g.a.a_2;

public class BubbleSeekBar extends SeekBar {

    private l listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // The float progress always equals the whole-number progress here, whereas
                    // BubbleSeekBar can report fractions.
                    listener.b(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.a(BubbleSeekBar.this, getProgress(), getProgress());
                }
            }
        });
    }

    // A config that starts from the bar's range and progress
    public a_2 getConfigBuilder() {
        a_2 config = new a_2(this);
        config.a = getMin();
        config.b = getMax();
        config.c = getProgress();
        return config;
    }

    // Applies a config
    public void a(a_2 config) {
        // Min and max are cut to whole numbers here, unlike BubbleSeekBar, whose range may be
        // fractional.
        setMin((int) config.a);
        setMax((int) config.b);
        setProgress(config.c);
    }

    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    public void setOnProgressChangedListener(l listener) {
        this.listener = listener;
    }

    // Progress listener: a(...) on release, b(...) on every change
    public static class l {

        public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }

        public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }
}
