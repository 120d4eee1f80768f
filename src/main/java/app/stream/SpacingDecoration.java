package app.stream;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds topSpacing above the first item and bottomSpacing below the last. A single item gets both;
 * middle items get no offset.
 */
public class SpacingDecoration extends RecyclerView.n{

    public int topSpacing;
    public int bottomSpacing;

    public SpacingDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void a(Rect rect, View view, RecyclerView recyclerview, RecyclerView.a0 s) {
        int i = recyclerview.getChildAdapterPosition(view);
        int j = s.a();
        boolean flag = false;
        // The last item is the one whose position equals s.a() minus one.
        if(i == j - 1)
            flag = true;

        if(i == 0)
            rect.top = topSpacing;
        if(flag)
            rect.bottom = bottomSpacing;
    }
}
