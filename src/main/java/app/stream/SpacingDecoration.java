/*
 * Adds topSpacing above the first item and bottomSpacing below the last. A single item gets both,
 * and the other edges stay as passed in.
 */
package app.stream;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration{

    public int topSpacing;
    public int bottomSpacing;

    public SpacingDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerview, RecyclerView.State s) {
        // With 5 items, position 0 gets the top gap and position 4 the bottom one; positions 1 to
        // 3 get none.
        int i = recyclerview.getChildAdapterPosition(view);
        int j = s.getItemCount();
        boolean flag = false;
        // The last item is the one whose position equals s.getItemCount() minus one.
        if(i == j - 1)
            flag = true;

        if(i == 0)
            rect.top = topSpacing;
        if(flag)
            rect.bottom = bottomSpacing;
    }
}
