/*
 * Handles a tap on a stream row by making it the adapter's single selected row, showing its
 * playing label and passing the stream to the adapter's listener.
 */
package app.stream;

import android.view.View;

public class StreamClickListener implements View.OnClickListener {

    public final StreamAdapter.StreamViewHolder holder;

    public final StreamItem stream;

    public final int position;

    public StreamClickListener(StreamAdapter.StreamViewHolder holder, StreamItem stream, int position) {
        this.holder = holder;
        this.stream = stream;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Tapping the row that is already selected does nothing, so the listener is not called
        // twice for it.
        if (holder.adapter.selectedPosition == holder.position()) {
            return;
        }
        holder.playingLabel.setVisibility(View.VISIBLE);
        if (holder.adapter.selectedPosition > -1) {
            if (holder.adapter.selectedPosition != holder.position()) {
                // The old row is deselected before the new index is stored. Selection uses the
                // holder's current position, while the listener gets the position captured at
                // binding.
                holder.adapter.deselect(holder.adapter.selectedPosition);
                holder.adapter.selectedPosition = holder.position();
            }
        } else {
            holder.adapter.selectedPosition = holder.position();
        }
        holder.adapter.selectedStream = stream;
        holder.adapter.listener.onStreamClick(stream, position);
    }
}
