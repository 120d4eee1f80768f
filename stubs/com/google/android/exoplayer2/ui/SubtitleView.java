// Stand-in for the media player library's subtitle view: plain, it keeps the style it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import c.f.b.a.f1.a_2;

public class SubtitleView extends View {

    public a_2 style;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(a_2 style) {
        this.style = style;
    }
}
