package app.stream;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets StreamAdapter rows be reordered by dragging. Every move is persisted through
 * adapter.moveItem.
 */
public class DragCallback extends b.r.d.j.d {

    public interface DragListener{

    }

    public final StreamAdapter adapter;
    public int targetPosition;

    @Override
    public boolean e() {

        return true;
    }

    @Override
    public boolean f() {

        return true;
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.d0 start, RecyclerView.d0 target) {

        // Both positions are read from c() before the move is applied.
        targetPosition = target.c();
        adapter.moveItem(start.c(), target.c());

        return true;
    }

    @Override
    public int b(RecyclerView recyclerview, RecyclerView.d0 d0) {
        // Drag up, down, start and end; no swipe
        return 3342387;
    }

    @Override
    public void b(Canvas canvas, RecyclerView recyclerview, RecyclerView.d0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        super.b(canvas, recyclerview, viewHolder, dX, dY, actionState, isCurrentlyActive);

        // Once the drag is released (actionState 2, not active), restoreSelection runs and b_4.b()
        // is called after 300, on the looper of the thread that created the Handler.
        if(!isCurrentlyActive && actionState == 2) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.restoreSelection();
                    adapter.b_4.b();
                }
            }, 300);
        }

    }

    public DragCallback(Context context, StreamAdapter adapter) {
        this.adapter = adapter;
    }

}
