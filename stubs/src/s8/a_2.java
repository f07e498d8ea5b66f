// Stand-in for RecyclerViewSwipeDecorator: what the swipe callback paints behind a swiped row.
package s8;

import android.graphics.Canvas;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

public class a_2 {
    public final Canvas a;
    public final RecyclerView b;
    public final RecyclerView.ViewHolder c;
    /** Horizontal offset of the row. */
    public final float d;
    /** Action state (1 = swipe). */
    public final int e;
    /** Background colour behind a row swiped to the left (0 = none). */
    public int f;
    /** Icon resource shown behind a row swiped to the left (0 = none). */
    public int g;
    /** Icon margin from the row's edge, pixels (16dp). */
    public int h;

    public a_2(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        a = canvas;
        b = recyclerView;
        c = viewHolder;
        d = dX;
        e = actionState;
        h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, recyclerView.getContext().getResources().getDisplayMetrics());
    }
}
