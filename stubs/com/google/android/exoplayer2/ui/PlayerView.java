// Stand-in for the media player library's video view: a renderer, so plain. It holds the player,
// the subtitle view and the resize mode.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.f.b.a.x;

public class PlayerView extends FrameLayout {

    private final SubtitleView subtitleView;
    private x player;
    private int resizeMode;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView);
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setPlayer(x player) {
        this.player = player;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
