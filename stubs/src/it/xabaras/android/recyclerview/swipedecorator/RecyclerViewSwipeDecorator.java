// Stand-in for RecyclerViewSwipeDecorator: what the swipe callback paints behind a swiped row.
package it.xabaras.android.recyclerview.swipedecorator;

import android.graphics.Canvas;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSwipeDecorator {
    public final Canvas canvas;
    public final RecyclerView recyclerView;
    public final RecyclerView.ViewHolder viewHolder;
    /** Horizontal offset of the row. */
    public final float dX;
    /** Action state (ItemTouchHelper.ACTION_STATE_SWIPE while swiping). */
    public final int actionState;
    /** Background colour behind a row swiped to the left (0 = none). */
    public int swipeLeftBackgroundColor;
    /** Icon resource shown behind a row swiped to the left (0 = none). */
    public int swipeLeftActionIconId;
    /** Icon margin from the row's edge, pixels (16dp). */
    public int iconHorizontalMargin;

    public RecyclerViewSwipeDecorator(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        this.canvas = canvas;
        this.recyclerView = recyclerView;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;
        iconHorizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, recyclerView.getContext().getResources().getDisplayMetrics());
    }
}
