// Stand-in for AndroidX ItemTouchHelper: turns a horizontal swipe or fling on a RecyclerView row into its callback's swipe.
package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    public final g_2 callback;
    /** The list this helper is attached to. */
    public RecyclerView r;
    /** Row animations running after a release (back into place or out of the list). */
    public final ArrayList<f> p = new ArrayList<>();
    /** The row being swiped, or null. */
    public RecyclerView.ViewHolder x;
    /** Pointer id of the current gesture, -1 when none. */
    public int y = -1;
    public VelocityTracker t;
    public e_2 A;
    public o0.e_2 z;
    /** Swipe escape velocity and maximum fling velocity, pixels per second. */
    public float f;
    public float g;
    /** Touch slop in pixels. */
    public int q;
    float initialX;
    float initialY;
    float dX;

    /** Receives the list's touch events: picks the row under a horizontal move and swipes it on release. */
    public final RecyclerView.OnItemTouchListener B = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                y = e.getPointerId(0);
                initialX = e.getX();
                initialY = e.getY();
                if (t != null) {
                    t.recycle();
                }
                t = VelocityTracker.obtain();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                y = -1;
            } else if (action == MotionEvent.ACTION_MOVE && y != -1 && x == null) {
                selectForSwipe(e);
            }
            if (t != null) {
                t.addMovement(e);
            }
            return x != null;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            if (t != null) {
                t.addMovement(e);
            }
            if (y == -1) {
                return;
            }
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && x != null) {
                dX = e.getX() - initialX;
                r.invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                release(action == MotionEvent.ACTION_UP);
                y = -1;
                if (t != null) {
                    t.recycle();
                    t = null;
                }
            }
        }
    };

    public ItemTouchHelper(g_2 callback) {
        this.callback = callback;
    }

    /** Takes the row under the pointer once it has moved past the slop, more sideways than up or down. */
    void selectForSwipe(MotionEvent e) {
        float moveX = e.getX() - initialX;
        float moveY = e.getY() - initialY;
        if (Math.abs(moveX) <= q || Math.abs(moveX) <= Math.abs(moveY)) {
            return;
        }
        View child = r.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        x = r.getChildViewHolder(child);
        dX = moveX;
        ViewParent parent = r.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        r.invalidate();
    }

    /** Ends the swipe: the row leaves the list and the callback hears of it, or the row goes back. */
    void release(boolean up) {
        RecyclerView.ViewHolder holder = x;
        x = null;
        if (holder == null) {
            return;
        }
        int direction = up ? swipeDirection() : 0;
        float target = direction == 0 ? 0 : (direction == LEFT ? -r.getWidth() : r.getWidth());
        f animation = new f(this, holder, dX, target, direction != 0);
        p.add(animation);
        animation.g.start();
        if (direction != 0) {
            callback.onSwiped(holder, direction);
        }
        r.invalidate();
    }

    /** LEFT or RIGHT when the fling was fast enough or the row moved past half the list's width, else 0. */
    int swipeDirection() {
        if (dX == 0) {
            return 0;
        }
        int direction = dX > 0 ? RIGHT : LEFT;
        if (t != null && y != -1) {
            t.computeCurrentVelocity(1000, g);
            float velocityX = t.getXVelocity(y);
            float velocityY = t.getYVelocity(y);
            if ((velocityX > 0 ? RIGHT : LEFT) == direction && Math.abs(velocityX) >= f
                    && Math.abs(velocityX) > Math.abs(velocityY)) {
                return direction;
            }
        }
        return Math.abs(dX) > r.getWidth() * 0.5f ? direction : 0;
    }

    /** Lets the callback draw each moving row (action state 1, swipe) behind the rows. */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < p.size(); i++) {
            f animation = p.get(i);
            int saved = canvas.save();
            callback.c(canvas, parent, animation.e, animation.dX, 0f, 1, false);
            canvas.restoreToCount(saved);
        }
        if (x != null) {
            int saved = canvas.save();
            callback.c(canvas, parent, x, dX, 0f, 1, true);
            canvas.restoreToCount(saved);
        }
    }

    /** A row leaving the list ends its swipe and its animation. */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (x != null && x.itemView == view) {
            x = null;
        }
        for (int i = p.size() - 1; i >= 0; i--) {
            if (p.get(i).e.itemView == view) {
                p.get(i).g.cancel();
            }
        }
    }

    /** The swipe callback: draws a moving row and hears of a finished swipe. */
    public static abstract class g_2 {
        public g_2() {
        }

        /** Draws the row at offset dX, dY (action state 1 = swipe); isCurrentlyActive while the finger is down. */
        public abstract void c(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive);

        /** Called when a row was swiped out; direction is LEFT or RIGHT. Does nothing by default. */
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    /** A released row moving back into place or out of the list. */
    public static class f {
        public final ValueAnimator g;
        public final RecyclerView.ViewHolder e;
        float dX;

        f(final ItemTouchHelper helper, final RecyclerView.ViewHolder holder, float from, float to, final boolean swiped) {
            e = holder;
            dX = from;
            g = ValueAnimator.ofFloat(from, to);
            g.setDuration(250);
            g.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    dX = (Float) animator.getAnimatedValue();
                    helper.r.invalidate();
                }
            });
            g.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    helper.p.remove(f.this);
                    // a swiped row stays out until the list rebinds
                    if (!swiped) {
                        d_2.a(holder);
                    }
                }
            });
        }
    }

    /** Row view reset. */
    public static class d_2 {
        /** Puts the row back in place and restores the elevation it had before it was lifted. */
        public static void a(RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            int tag = com.torvedex.imautoreply.R.id.item_touch_helper_previous_elevation;
            Object elevation = view.getTag(tag);
            if (elevation instanceof Float) {
                view.setElevation((Float) elevation);
            }
            view.setTag(tag, null);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }
    }

    /** Gesture listener of the helper; a tells whether it reacts to a long press (drag is not offered). */
    public class e_2 extends GestureDetector.SimpleOnGestureListener {
        public boolean a = true;
    }
}
