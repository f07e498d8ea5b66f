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
    public static final int ACTION_STATE_SWIPE = 1;

    public final Callback mCallback;
    /** The list this helper is attached to. */
    public RecyclerView mRecyclerView;
    /** Row animations running after a release (back into place or out of the list). */
    public final ArrayList<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    /** The row being swiped, or null. */
    public RecyclerView.ViewHolder mSelected;
    /** Pointer id of the current gesture, -1 when none. */
    public int mActivePointerId = -1;
    public VelocityTracker mVelocityTracker;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public androidx.core.view.GestureDetectorCompat mGestureDetector;
    /** Swipe escape velocity and maximum fling velocity, pixels per second. */
    public float mSwipeEscapeVelocity;
    public float mMaxSwipeVelocity;
    /** Touch slop in pixels. */
    public int mSlop;
    float initialX;
    float initialY;
    float dX;

    /** Receives the list's touch events: picks the row under a horizontal move and swipes it on release. */
    public final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mActivePointerId = e.getPointerId(0);
                initialX = e.getX();
                initialY = e.getY();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                }
                mVelocityTracker = VelocityTracker.obtain();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActivePointerId = -1;
            } else if (action == MotionEvent.ACTION_MOVE && mActivePointerId != -1 && mSelected == null) {
                selectForSwipe(e);
            }
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(e);
            }
            return mSelected != null;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
            if (mVelocityTracker != null) {
                mVelocityTracker.addMovement(e);
            }
            if (mActivePointerId == -1) {
                return;
            }
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && mSelected != null) {
                dX = e.getX() - initialX;
                mRecyclerView.invalidate();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                release(action == MotionEvent.ACTION_UP);
                mActivePointerId = -1;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.mCallback = callback;
    }

    /** Takes the row under the pointer once it has moved past the slop, more sideways than up or down. */
    void selectForSwipe(MotionEvent e) {
        float moveX = e.getX() - initialX;
        float moveY = e.getY() - initialY;
        if (Math.abs(moveX) <= mSlop || Math.abs(moveX) <= Math.abs(moveY)) {
            return;
        }
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        mSelected = mRecyclerView.getChildViewHolder(child);
        dX = moveX;
        ViewParent parent = mRecyclerView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mRecyclerView.invalidate();
    }

    /** Ends the swipe: the row leaves the list and the callback hears of it, or the row goes back. */
    void release(boolean up) {
        RecyclerView.ViewHolder holder = mSelected;
        mSelected = null;
        if (holder == null) {
            return;
        }
        int direction = up ? swipeDirection() : 0;
        float target = direction == 0 ? 0 : (direction == LEFT ? -mRecyclerView.getWidth() : mRecyclerView.getWidth());
        RecoverAnimation animation = new RecoverAnimation(this, holder, dX, target, direction != 0);
        mRecoverAnimations.add(animation);
        animation.mValueAnimator.start();
        if (direction != 0) {
            mCallback.onSwiped(holder, direction);
        }
        mRecyclerView.invalidate();
    }

    /** LEFT or RIGHT when the fling was fast enough or the row moved past half the list's width, else 0. */
    int swipeDirection() {
        if (dX == 0) {
            return 0;
        }
        int direction = dX > 0 ? RIGHT : LEFT;
        if (mVelocityTracker != null && mActivePointerId != -1) {
            mVelocityTracker.computeCurrentVelocity(1000, mMaxSwipeVelocity);
            float velocityX = mVelocityTracker.getXVelocity(mActivePointerId);
            float velocityY = mVelocityTracker.getYVelocity(mActivePointerId);
            if ((velocityX > 0 ? RIGHT : LEFT) == direction && Math.abs(velocityX) >= mSwipeEscapeVelocity
                    && Math.abs(velocityX) > Math.abs(velocityY)) {
                return direction;
            }
        }
        return Math.abs(dX) > mRecyclerView.getWidth() * 0.5f ? direction : 0;
    }

    /** Lets the callback draw each moving row (action state ACTION_STATE_SWIPE) behind the rows. */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < mRecoverAnimations.size(); i++) {
            RecoverAnimation animation = mRecoverAnimations.get(i);
            int saved = canvas.save();
            mCallback.onChildDraw(canvas, parent, animation.mViewHolder, animation.dX, 0f, ACTION_STATE_SWIPE, false);
            canvas.restoreToCount(saved);
        }
        if (mSelected != null) {
            int saved = canvas.save();
            mCallback.onChildDraw(canvas, parent, mSelected, dX, 0f, ACTION_STATE_SWIPE, true);
            canvas.restoreToCount(saved);
        }
    }

    /** A row leaving the list ends its swipe and its animation. */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mSelected != null && mSelected.itemView == view) {
            mSelected = null;
        }
        for (int i = mRecoverAnimations.size() - 1; i >= 0; i--) {
            if (mRecoverAnimations.get(i).mViewHolder.itemView == view) {
                mRecoverAnimations.get(i).mValueAnimator.cancel();
            }
        }
    }

    /** The swipe callback: draws a moving row and hears of a finished swipe. */
    public static abstract class Callback {
        public Callback() {
        }

        /** Draws the row at offset dX, dY (action state ACTION_STATE_SWIPE); isCurrentlyActive while the finger is down. */
        public abstract void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive);

        /** Called when a row was swiped out; direction is LEFT or RIGHT. Does nothing by default. */
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }

    /** A released row moving back into place or out of the list. */
    public static class RecoverAnimation {
        public final ValueAnimator mValueAnimator;
        public final RecyclerView.ViewHolder mViewHolder;
        float dX;

        RecoverAnimation(final ItemTouchHelper helper, final RecyclerView.ViewHolder holder, float from, float to, final boolean swiped) {
            mViewHolder = holder;
            dX = from;
            mValueAnimator = ValueAnimator.ofFloat(from, to);
            mValueAnimator.setDuration(250);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    dX = (Float) animator.getAnimatedValue();
                    helper.mRecyclerView.invalidate();
                }
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    helper.mRecoverAnimations.remove(RecoverAnimation.this);
                    // a swiped row stays out until the list rebinds
                    if (!swiped) {
                        ItemTouchUIUtilImpl.clearView(holder);
                    }
                }
            });
        }
    }

    /** Row view reset. */
    public static class ItemTouchUIUtilImpl {
        /** Puts the row back in place and restores the elevation it had before it was lifted. */
        public static void clearView(RecyclerView.ViewHolder holder) {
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

    /** Gesture listener of the helper; mShouldReactToLongPress tells whether it reacts to a long press (drag is not offered). */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean mShouldReactToLongPress = true;
    }
}
