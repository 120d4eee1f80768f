package app.stream;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final StreamAdapter adapter;

    public CancelClickListener(StreamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling changes no data; the adapter is only told to redraw.
        adapter.notifyDataSetChanged();
    }
}
