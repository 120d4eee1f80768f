package c.f.b.c.z;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import c.f.b.b.e.a.oq1;
import c.f.b.c.b_2;
import c.f.b.c.j;
import c.f.b.c.k;
import c.f.b.c.y.g;

public class a_2 extends AppCompatRadioButton {
    /**
     * Rows pair by index with the colors built below. A ColorStateList takes the first row that
     * matches the view's state, and these four rows cover every enabled/checked combination.
     */
    public static final int[][] h = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked},
    };
    public static final int g_2 = j.Widget_MaterialComponents_CompoundButton_RadioButton;
    public ColorStateList e;
    public boolean f;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached in e. Later calls return the same list, even if the theme changes.
        if (e == null) {
            int colorControlActivated = oq1.a(this, b_2.colorControlActivated);
            int colorOnSurface = oq1.a(this, b_2.colorOnSurface);
            int colorSurface = oq1.a(this, b_2.colorSurface);

            // Sized from h so that color i goes with state row i. Entries 2 and 3 (both disabled
            // rows) share one value.
            int[] colorStates = new int[h.length];
            colorStates[0] = oq1.a(colorSurface, colorControlActivated, 1f);
            colorStates[1] = oq1.a(colorSurface, colorOnSurface, 0.54f);
            colorStates[2] = oq1.a(colorSurface, colorOnSurface, 0.38f);
            colorStates[3] = oq1.a(colorSurface, colorOnSurface, 0.38f);
            e = new ColorStateList(h, colorStates);
        }
        return e;
    }

    public a_2(Context context, AttributeSet attrs) {
        super(g.b(context, attrs, b_2.radioButtonStyle, g_2), attrs, b_2.radioButtonStyle);

        // Load attributes
        TypedArray a = g.b(
                getContext(), attrs, k.MaterialRadioButton, b_2.radioButtonStyle,
                g_2);

        // Defaults to false when the attribute is absent. It is read before recycle because the
        // TypedArray must not be used after it.
        f = a.getBoolean(k.MaterialRadioButton_useMaterialThemeColors, false);

        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies theme colors on attach only when f was set from the attribute or the setter.
        if (f && MediaSessionCompat.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.f = useMaterialThemeColors;
        MediaSessionCompat.a(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
