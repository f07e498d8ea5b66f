/*
 * Shows the stored custom-reply profiles as a full-width dialog with a searchable, swipeable list.
 * onCreateView reads every row of the Creplyprofile table into ProfileEntry objects and publishes
 * them through the static customProfiles list and profileAdapter. It also wires the toolbar
 * search, back navigation and add button. A swipe callback draws a coloured strip and icon behind
 * a row swiped left. Once the swipe completes, it opens a ContactFragment for the swiped profile's
 * id, looked up through the same static adapter. onStart then sizes the dialog window.
 */
package app.autoreply2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.ArrayList;

import app.autoreply.ReplyDatabaseLatest;
import app.autoreply3.ContactFragment;
import app.autoreply3.ReplyProfileAdapter;
import model.ProfileEntry;

public class CustomReplyContactsFragment extends androidx.fragment.app.DialogFragment implements SearchView.OnQueryTextListener {
    public ContactFragment popupDialog;
    public View rootView;
    /**
     * Static, so each onCreateView overwrites it for every holder of the class; it holds the
     * profiles from the most recent load.
     */
    public static ArrayList<ProfileEntry> customProfiles;
    /**
     * Static adapter built over customProfiles; onSwiped and onQueryTextChange both read it, so
     * they act on the list from the latest onCreateView.
     */
    public static ReplyProfileAdapter profileAdapter;

    /**
     * Handed to the ItemTouchHelper built in onCreateView; it paints the swipe background itself
     * and moves the row by setting its translation.
     */
    public final ItemTouchHelper.Callback swipeCallback = new ItemTouchHelper.Callback() {
        @Override
        public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            androidx.fragment.app.Fragment fragment = CustomReplyContactsFragment.this;
            // Without a context no colour or icon can be resolved, so the decoration is skipped,
            // but the row is still moved below.
            Context context = fragment.getContext();
            if (context != null) {
                RecyclerViewSwipeDecorator decorator = new RecyclerViewSwipeDecorator(canvas, recyclerView, viewHolder, dX, actionState);
                decorator.swipeLeftActionIconId = com.torvedex.imautoreply.R.drawable.ic_duplicate;
                decorator.swipeLeftBackgroundColor = ContextCompat.getColor(fragment.getContext(), com.torvedex.imautoreply.R.color.colorAccent);
                // paints the background colour and the icon behind a row swiped to the left
                try {
                    // Painting happens only while swiping. In any other state the row is just
                    // translated.
                    if (decorator.actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        Canvas decorCanvas = decorator.canvas;
                        float offset = decorator.dX;
                        RecyclerView.ViewHolder holder = decorator.viewHolder;
                        // A swipe to the right only clips the canvas to the uncovered strip on the
                        // left; nothing is drawn there.
                        if (offset > 0.0F) {
                            View itemView = holder.itemView;
                            decorCanvas.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) offset, itemView.getBottom());
                        } else if (offset < 0.0F) {
                            View itemView = holder.itemView;
                            int right = itemView.getRight();
                            int shift = (int) offset;
                            // Clips to the strip the row has uncovered on the right, whose width
                            // is -offset. Example: right 1000 and offset -200 give x from 800 to
                            // 1000.
                            decorCanvas.clipRect(right + shift, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                            // A colour value of 0 skips the background.
                            if (decorator.swipeLeftBackgroundColor != 0) {
                                ColorDrawable background = new ColorDrawable(decorator.swipeLeftBackgroundColor);
                                background.setBounds(itemView.getRight() + shift, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                                background.draw(decorCanvas);
                            }
                            itemView.getRight();
                            if (decorator.swipeLeftActionIconId != 0) {
                                int margin = decorator.iconHorizontalMargin;
                                // The icon is drawn only once the row has moved further left than
                                // the horizontal margin.
                                if (offset < -margin) {
                                    Drawable icon = ContextCompat.getDrawable(decorator.recyclerView.getContext(), decorator.swipeLeftActionIconId);
                                    if (icon != null) {
                                        // Centres the icon vertically and places it margin pixels
                                        // from the right edge, taking its width as twice half its
                                        // height. Example: row top 100, bottom 300, icon height 48
                                        // give halfSize 24 and iconTop 200/2 - 24 + 100 = 176, so
                                        // the bounds run from 176 to 224.
                                        int halfSize = icon.getIntrinsicHeight() / 2;
                                        int top = itemView.getTop();
                                        int iconTop = (itemView.getBottom() - itemView.getTop()) / 2 - halfSize + top;
                                        icon.setBounds(itemView.getRight() - margin - halfSize * 2, iconTop, itemView.getRight() - margin,
                                                icon.getIntrinsicHeight() + iconTop);
                                        icon.draw(decorCanvas);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            View view = viewHolder.itemView;
            // lift the active row above its siblings, keeping its original elevation in a tag
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isCurrentlyActive) {
                int tag = com.torvedex.imautoreply.R.id.item_touch_helper_previous_elevation;
                Object previousElevation = view.getTag(tag);
                // The tag is set only on the first active frame, so later frames of the same drag
                // keep the raised elevation and the saved original.
                if (previousElevation == null) {
                    Float originalElevation = Float.valueOf(ViewCompat.getElevation(view));
                    int childCount = recyclerView.getChildCount();
                    // Takes the highest elevation among the other children and sets the row one
                    // above it; siblings at 2 and 4 put the row at 5.
                    float maxElevation = 0.0f;
                    int i = 0;
                    while (i < childCount) {
                        View childAt = recyclerView.getChildAt(i);
                        if (childAt != view) {
                            float childElevation = ViewCompat.getElevation(childAt);
                            if (childElevation > maxElevation) {
                                maxElevation = childElevation;
                            }
                        }
                        i++;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ViewCompat.Api21Impl.setElevation(view, maxElevation + 1.0f);
                    }
                    view.setTag(tag, originalElevation);
                }
            }
            // With no super call, these translations are the only thing that moves the row.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        // a swiped profile opens the duplicate dialog; cancelling it rebinds the list, which restores the row
        @Override
        public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The swiped row's adapter position indexes profileAdapter.items, and that entry's id
            // is passed to the new ContactFragment.
            new ContactFragment(profileAdapter.items.get(viewHolder.getAdapterPosition()).id).show(getParentFragmentManager(), "creplyprofile-duplicate");
        }
    };

    public CustomReplyContactsFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container.
        rootView = inflater.inflate(com.torvedex.imautoreply.R.layout.activity_custom_reply,container,false);

        Toolbar toolbar = (Toolbar) rootView.findViewById(com.torvedex.imautoreply.R.id.tlbr_custom_profiles);
        toolbar.setNavigationIcon(com.torvedex.imautoreply.R.drawable.abc_ic_ab_back_material);
        FloatingActionButton floatingActionButton = (FloatingActionButton) rootView.findViewById(com.torvedex.imautoreply.R.id.fab_add_custom_profile);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(com.torvedex.imautoreply.R.id.recycler_custom_profiles);

        // Handed to the add button's listener below.
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();

        toolbar.inflateMenu(com.torvedex.imautoreply.R.menu.custom_messages_menu);
        // The search box is the action view of a toolbar menu item, so the menu must be inflated
        // before it can be looked up.
        SearchView search = (SearchView) toolbar.getMenu().findItem(com.torvedex.imautoreply.R.id.action_search_messages).getActionView();
        search.setOnQueryTextListener(this);

        toolbar.setTitle("Custom Reply Contacts");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Closes this dialog through DialogFragment's internal dismiss path without
                // allowing state loss.
                dismissInternal(false, false);
            }
        });

        floatingActionButton.setOnClickListener(new ProfileDialogClickListener(this,fragmentManager));

        androidx.fragment.app.FragmentActivity activity = getActivity();
        // A new helper and readable database are opened for each view creation; the database is
        // closed in finally whether or not the query throws.
        SQLiteOpenHelper helper = new ReplyDatabaseLatest(activity);
        ArrayList<ProfileEntry> profiles = new ArrayList<>();
        SQLiteDatabase database = helper.getReadableDatabase();
        try {
            // Every column is read; a status of 1 maps to true and any other value to false.
            Cursor cursor = database.rawQuery("SELECT * FROM Creplyprofile", null);
            int nameIndex = cursor.getColumnIndex("name");
            int appIndex = cursor.getColumnIndex("app");
            int statusIndex = cursor.getColumnIndex("status");
            int idIndex = cursor.getColumnIndex("_id");
            cursor.moveToFirst();
            // moveToFirst on an empty result leaves no row to read, so the count check turns an
            // empty table into an empty list.
            if (cursor.getCount() != 0) {
                do {
                    String name = cursor.getString(nameIndex);
                    int app = cursor.getInt(appIndex);
                    int status = cursor.getInt(statusIndex);
                    profiles.add(new ProfileEntry(cursor.getLong(idIndex),name,app,status==1));
                } while (cursor.moveToNext());

            }
            cursor.close();
        } catch (Exception ignored) {
        } finally {
            database.close();
        }

        // The static fields are reassigned here, so each new view replaces the shared list and
        // adapter.
        customProfiles = profiles;

        profileAdapter = new ReplyProfileAdapter(customProfiles, rootView.getContext());

        getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(profileAdapter);

        // attach the swipe helper to the list
        ItemTouchHelper.Callback callback = this.swipeCallback;
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        RecyclerView attachedView = touchHelper.mRecyclerView;
        // Mirrors ItemTouchHelper's attach step: it runs only when the helper is not already on
        // this list, and first detaches it from any previous list.
        if (attachedView != recyclerView) {
            RecyclerView.OnItemTouchListener touchListener = touchHelper.mOnItemTouchListener;
            // Detaching from a previous list removes the decoration, touch listener and
            // child-attach listener, ends recover animations and resets the selection, velocity
            // tracker and gesture listener.
            if (attachedView != null) {
                attachedView.removeItemDecoration(touchHelper);
                RecyclerView oldView = touchHelper.mRecyclerView;
                oldView.mOnItemTouchListeners.remove(touchListener);
                if (oldView.mInterceptingOnItemTouchListener == touchListener) {
                    oldView.mInterceptingOnItemTouchListener = null;
                }
                ArrayList attachListeners = oldView.childAttachListeners;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                ArrayList recoverAnimations = touchHelper.mRecoverAnimations;
                for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation animation = (ItemTouchHelper.RecoverAnimation) recoverAnimations.get(0);
                    animation.mValueAnimator.cancel();
                    ItemTouchHelper.ItemTouchUIUtilImpl.clearView(animation.mViewHolder);
                }
                recoverAnimations.clear();
                touchHelper.mSelected = null;
                touchHelper.mActivePointerId = -1;
                VelocityTracker velocityTracker = touchHelper.mVelocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = touchHelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    touchHelper.mItemTouchHelperGestureListener = null;
                }
                if (touchHelper.mGestureDetector != null) {
                    touchHelper.mGestureDetector = null;
                }
            }
            touchHelper.mRecyclerView = recyclerView;
            Resources resources = recyclerView.getResources();
            // The swipe escape and maximum velocities come from dimension resources; the touch
            // slop comes from the system's scaled value for this context.
            touchHelper.mSwipeEscapeVelocity = resources.getDimension(com.torvedex.imautoreply.R.dimen.item_touch_helper_swipe_escape_velocity);
            touchHelper.mMaxSwipeVelocity = resources.getDimension(com.torvedex.imautoreply.R.dimen.item_touch_helper_swipe_escape_max_velocity);
            touchHelper.mSlop = ViewConfiguration.get(touchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
            // Registering as item decoration, touch listener and child-attach listener lets the
            // helper draw, receive touch events and hear when rows attach or detach.
            touchHelper.mRecyclerView.addItemDecoration(touchHelper);
            touchHelper.mRecyclerView.mOnItemTouchListeners.add(touchListener);
            RecyclerView newView = touchHelper.mRecyclerView;
            // The list's child-attach listener list is created lazily on first use.
            if (newView.childAttachListeners == null) {
                newView.childAttachListeners = new ArrayList<>();
            }
            newView.childAttachListeners.add(touchHelper);
            // A fresh gesture listener and detector are built for the newly attached list.
            touchHelper.mItemTouchHelperGestureListener = touchHelper.new ItemTouchHelperGestureListener();
            Context helperContext = touchHelper.mRecyclerView.getContext();
            ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = touchHelper.mItemTouchHelperGestureListener;
            touchHelper.mGestureDetector = new GestureDetectorCompat(helperContext, gestureListener);
        }

        return rootView;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // already happens as the text changes.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Each change runs the adapter's filter with the full query.
        profileAdapter.filter.filter(query);
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // mDialog is null when the fragment is not shown as a dialog, and then the window is left
        // alone.
        Dialog dialog = this.mDialog;
        if (dialog != null) {
            // The transparent window background lets the layout's own background show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
