/*
 * Shows a grid of color swatches and marks one of them with a check. Each item's color string is
 * parsed with Color.parseColor into its card's background. selectedPosition, -1 for none, decides
 * which bound holder shows the check mark. Each new holder rescans colors and sets
 * selectedPosition from selectedColor. Taps go through a ColorItemClickListener made for each
 * bind, which moves the mark, refreshes the old row and passes the item to the
 * ColorSelectListener.
 */
package app.stream;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prilario.app.onlineplayer.R;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter{

    /**
     * Holds one row's card and check view, plus the owning adapter, so ColorItemClickListener can
     * read and change the adapter's selection through the holder.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder{

        public CardView card;
        public TextView check;
        public final ColorAdapter adapter;

        public ColorViewHolder(View view) {
            super(view);
            card = (CardView)view.findViewById(R.id.colorCard);
            check = (TextView)view.findViewById(R.id.colorCheck);
            adapter = ColorAdapter.this;
            // Select the position of the currently chosen color
            for(int i = 0; i < colors.size(); i++) {
                // This is plain String.equals, so case matters: "#FF0000" doesn't match "#ff0000".
                // A null selectedColor matches nothing and leaves selectedPosition as it was.
                if(colors.get(i).color.equals(selectedColor))
                {
                    selectedPosition = i;

                    // Stops at the first match, so with duplicate colors the earliest index wins.
                    return;
                }
            }

        }
    }


    /**
     * Called from ColorItemClickListener with the tapped item and the position it was bound at.
     */
    public interface ColorSelectListener {
        void onColorSelected(ColorItem coloritem, int i);
    }

    /**
     * Index into colors of the checked swatch, or -1 for none; both the holder constructor and
     * ColorItemClickListener write it.
     */
    public int selectedPosition;
    public Context context;
    public List<ColorItem> colors;
    public String selectedColor;
    public ColorSelectListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder)viewHolder;
        final ColorItem item = colors.get(position);
        // Only the holder whose getAdapterPosition() equals selectedPosition shows the check mark.
        // All others are set to GONE, so a recycled view never keeps a stale mark.
        if (this.selectedPosition == -1 || this.selectedPosition != holder.getAdapterPosition()) {
            holder.check.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.VISIBLE);
        }

        // Color.parseColor throws IllegalArgumentException on a string it can't parse, so every
        // entry in colors must be in a form it accepts, such as "#RRGGBB".
        holder.card.setCardBackgroundColor(Color.parseColor(item.color));
        // A new listener is made on every bind, and it keeps the position this bind used.
        holder.card.setOnClickListener(new ColorItemClickListener(holder, item, position));
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever the order does.
        return (long) position;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // attachToRoot is false because the parent only supplies layout params; RecyclerView adds
        // the view itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_color_item, viewgroup, false);
        return new ColorViewHolder(layout);
    }

    public ColorAdapter(Context context, List<ColorItem> list, String color, ColorSelectListener colorlistener){
        // Starts with no selection; a holder created later replaces this if selectedColor is in
        // the list.
        selectedPosition = -1;
        this.context = context;
        colors = list;
        selectedColor = color;
        listener = colorlistener;
    }
}
