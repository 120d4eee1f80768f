package app.stream;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets StreamAdapter rows be reordered by dragging. Every move is persisted through
 * adapter.moveItem.
 */
public class DragCallback extends ItemTouchHelper.Callback {

    public interface DragListener{

    }

    public final StreamAdapter adapter;
    public int targetPosition;

    @Override
    public boolean isLongPressDragEnabled() {

        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {

        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder start, RecyclerView.ViewHolder target) {

        // Both positions are read from getAdapterPosition() before the move is applied.
        targetPosition = target.getAdapterPosition();
        adapter.moveItem(start.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerview, RecyclerView.ViewHolder viewHolder) {
        // Drag up, down, start and end; no swipe
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerview, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        super.onChildDraw(canvas, recyclerview, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // Once the drag is released (the drag state, no longer active), restoreSelection runs and
        // notifyDataSetChanged() is called after 300, on the looper of the thread that created
        // the Handler.
        if(!isCurrentlyActive && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.restoreSelection();
                    adapter.notifyDataSetChanged();
                }
            }, 300);
        }

    }

    public DragCallback(Context context, StreamAdapter adapter) {
        this.adapter = adapter;
    }

}
