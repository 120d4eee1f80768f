package app.stream;

import android.content.DialogInterface;

/**
 * Confirm handler for the delete dialog; the position is fixed when the dialog is built.
 */
public class DeleteClickListener implements DialogInterface.OnClickListener {

    public final StreamAdapter adapter;

    public final int position;

    public DeleteClickListener(StreamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (adapter.selectedPosition == position) {
            adapter.selectedPosition = -1;
        }
        // The row's stream leaves the shown list and the full list; with no filter they are one
        // list.
        StreamStore.INSTANCE.streams.remove(adapter.filteredStreams.remove(position));
        StreamStore.INSTANCE.saveStreams();
        // Rows after the removed one move up by one, so a selection past it shifts too. A cleared
        // selection stays -1.
        if (adapter.selectedPosition > position) {
            adapter.selectedPosition --;
        }
        adapter.notifyDataSetChanged();
    }
}
