/*
 * Handles a tap on one color swatch. It shows the check mark on the tapped holder, refreshes the
 * previously checked row so its mark goes away, stores the holder's current adapter position as
 * the new selection, and calls the adapter's ColorSelectListener. All the state it changes lives
 * on the adapter, reached through the holder.
 */
package app.stream;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {

    public final ColorAdapter.ColorViewHolder holder;
    public final ColorItem item;
    public final int position;

    @Override
    public void onClick(View view) {
        int oldSel = this.holder.adapter.selectedPosition;
        // Shown at once on this holder rather than waiting for a rebind.
        this.holder.check.setVisibility(View.VISIBLE);
        if(oldSel == -1){

            // On the first selection there is no old row to refresh.
            this.holder.adapter.selectedPosition = this.holder.getAdapterPosition();
        }
        else if(this.holder.adapter.selectedPosition != this.holder.getAdapterPosition()) {
            // The old selection goes to notifyItemChanged before it is overwritten. Clicking the
            // already selected color skips this step but still notifies the listener.
            ColorAdapter adapter = this.holder.adapter;
            adapter.notifyItemChanged(adapter.selectedPosition);
            this.holder.adapter.selectedPosition = this.holder.getAdapterPosition();
        }
        // Passes the position captured at bind time, which can differ from getAdapterPosition() if
        // the list changed after that bind.
        this.holder.adapter.listener.onColorSelected(this.item, this.position);
    }

    public ColorItemClickListener(ColorAdapter.ColorViewHolder colorviewholder, ColorItem coloritem, int i) {
        super();
        this.holder = colorviewholder;
        this.item = coloritem;
        this.position = i;
    }
}
