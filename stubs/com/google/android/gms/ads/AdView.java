// Stand-in for the mobile ads banner (an ad service): plain, no ad loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.f.b.b.a.d;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads an ad: nothing is loaded
    public void a(d adRequest) {
    }
}
