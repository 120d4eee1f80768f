/*
 * Dialog for choosing a color filter: an "all colors" row at the top and a six-column grid of
 * swatches built from the R.array.colors resource. Either choice calls the ColorFilterListener and
 * then dismisses the dialog. The "all colors" row reports an empty string, and a swatch reports
 * its color string. The color passed in as selected goes to ColorAdapter, so the matching swatch
 * starts checked. Views are looked up in onCreate, so the fields that hold them stay null until
 * the dialog is first shown.
 */
package app.stream;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.prilario.app.onlineplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ColorFilterDialog extends Dialog{


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, or the findViewById calls below return null.
        setContentView(R.layout.dialog_filter_by_color);
        
        allColorsView = (LinearLayout) this.findViewById(R.id.allColor);
        allColorsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports an empty string rather than a color, then closes.
                listener.onColorSelected("");
                dismiss();
            }
        });

        recyclerView = (RecyclerView) this.findViewById(R.id.colorsRV);

        // Six swatches per row: 12 colors fill two rows, and a 13th starts a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6 /*spancount*/);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Disable change animations of the item animator
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        
        // Resource order becomes grid order, and each string becomes one ColorItem.
        String[] colors = getContext().getResources().getStringArray(R.array.colors);
        List<ColorItem> colorItems = new ArrayList<>();
        for(String col : colors)
            colorItems.add(new ColorItem(col));
        adapter = new ColorAdapter(getContext(), colorItems, selectedColor, new ColorAdapter.ColorSelectListener() {
            @Override
            public void onColorSelected(ColorItem coloritem, int i) {
                // Only the color string goes on; the adapter position is dropped.
                listener.onColorSelected(coloritem.color);
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

    }

    public interface ColorFilterListener {
        void onColorSelected(String color);
    }

    /**
     * Both click handlers report the choice through it.
     */
    public ColorFilterListener listener;
    public RecyclerView recyclerView;
    public LinearLayout allColorsView;
    public ColorAdapter adapter;
    public String selectedColor;


    /**
     * The listener is not checked here, and both click handlers call it, so it must not be null.
     */
    public ColorFilterDialog(Context context, String selected, ColorFilterListener listener) {
        super(context);
        this.selectedColor = selected;
        this.listener = listener;
    }

}
