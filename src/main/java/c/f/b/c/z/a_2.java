package c.f.b.c.z;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;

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
    public static final int g_2 = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    public ColorStateList e;
    public boolean f;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached in e. Later calls return the same list, even if the theme changes.
        if (e == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            // Sized from h so that color i goes with state row i. Entries 2 and 3 (both disabled
            // rows) share one value.
            int[] colorStates = new int[h.length];
            colorStates[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colorStates[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colorStates[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colorStates[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            e = new ColorStateList(h, colorStates);
        }
        return e;
    }

    public a_2(Context context, AttributeSet attrs) {
        super(ThemeEnforcement.createThemedContext(context, attrs, R.attr.radioButtonStyle, g_2), attrs, R.attr.radioButtonStyle);

        // Load attributes
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(
                getContext(), attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle,
                g_2);

        // Defaults to false when the attribute is absent. It is read before recycle because the
        // TypedArray must not be used after it.
        f = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

        a.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies theme colors on attach only when f was set from the attribute or the setter.
        if (f && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.f = useMaterialThemeColors;
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
