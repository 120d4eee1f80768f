/*
 * Builds a list dialog in code: a title, a divider, and a scrollable RadioGroup with one button
 * per StreamOption. Dividers sit between the buttons, and the button at index selected starts
 * checked. Views are created in the constructor and assembled in onCreate. When a listener is set,
 * a tap records the option's index on the PlayerLayout reached through the AudioSelectListener and
 * writes the option's value into the track selector's parameters. Every tap then dismisses the
 * dialog.
 */
package app.stream;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.prilario.app.onlineplayer.AudioSelectListener;
import com.prilario.app.onlineplayer.PlayerLayout;

import java.util.List;

public class RadioFilterDialog extends Dialog
{

    public LinearLayout root;
    public TextView titleView;
    public NestedScrollView scrollView;
    public RadioGroup radioGroup;

    /**
     * Each option's label is shown, and its value is sent on tap.
     */
    public List<StreamOption> options;
    public String title;
    /**
     * Index of the option checked at open; a value outside 0 to options.size() - 1 leaves every
     * button unchecked.
     */
    public int selected;

    public OptionSelectListener listener;

    /**
     * Adds a 1-pixel, full-width light gray bar. Passing a RadioGroup puts it in the radioGroup
     * field rather than the given view, and any other view puts it in root.
     */
    public void addDivider(View parent) {
        TextView divider = new TextView(getContext());
        divider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        if(parent instanceof RadioGroup)
            radioGroup.addView(divider, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        else if(root instanceof LinearLayout)
            root.addView(divider, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(root);

        titleView.setText(title);
        // Loads font.ttf from the app's assets, so the file must be there. Each radio button below
        // loads it again.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),"font.ttf");
        titleView.setTypeface(myTypeface);
        // Text size is in sp, and padding is in pixels.
        titleView.setTextSize(14f);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setPadding(50, 50, 50, 50);

        // These views are added to root here, so this must run only once per dialog; Dialog calls
        // onCreate only on first show.
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addDivider(root);
        // The scroll view wraps the radio group, so a long list scrolls while the title stays put.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView.addView(radioGroup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for(int i=0; i<options.size(); i++)
        {
            String label = options.get(i).label;
            final String value = options.get(i).value;
            // A final copy of i for the click listener, since the loop variable can't be captured.
            final int index = i;
            RadioButton radio = new RadioButton(getContext());
            // Minimum width is in pixels, not density-independent units.
            radio.setMinWidth(750);
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"font.ttf");
            radio.setTypeface(tf);
            radio.setText(label);
            // The value is also kept as the view's tag.
            radio.setTag(value);
            radio.setTextSize(12f);
            radio.setPadding(50, 50, 50, 50);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(50, 0, 50, 0);
            radio.setLayoutParams(layoutParams);
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A null listener only closes the dialog. Otherwise it must be an
                    // AudioSelectListener.
                    if(listener != null) {
                        PlayerLayout layout = ((AudioSelectListener) listener).audioClickListener.playerLayout;
                        // Stores the index of the tapped option, not its value.
                        layout.selectedAudioIndex = index;
                        c.f.b.a.g1.d selector = layout.trackSelector;
                        c.f.b.a.g1.d.e params = selector.a();
                        // The option's value is written to field a of the object from
                        // selector.a(), which is then handed back through selector.a(params).
                        params.a = value;
                        selector.a(params);
                    }
                    dismiss();
                }
            });
            // The same margin params feed RadioGroup.LayoutParams, so the 50-pixel side margins
            // apply inside the group.
            radioGroup.addView(radio, new RadioGroup.LayoutParams(layoutParams));
            // Checked after it joins the group, so the RadioGroup tracks it as its checked button.
            radio.setChecked(i == selected);
            // Dividers go only between buttons, so three options get two dividers.
            if(i < options.size() - 1)
                addDivider(radioGroup);
        }
    }

    /**
     * A marker with no methods; the click handler casts it to AudioSelectListener.
     */
    public interface OptionSelectListener {
    }

    public RadioFilterDialog(Context context, String title, List<StreamOption> options, int selected, OptionSelectListener listener) {
        super(context);

        // Must run before any content is set, which is why it is here and not in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        scrollView = new NestedScrollView(context);
        radioGroup = new RadioGroup(context);


        this.options = options;
        this.title = title;
        this.selected = selected;
        this.listener = listener;
    }

}
