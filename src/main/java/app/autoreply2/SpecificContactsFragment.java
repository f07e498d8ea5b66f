/*
 * Shows a full-width dialog listing either excluded or included contacts, chosen by an integer in
 * the CURRENTMESSAGE preferences. Each onResume looks up the views and reattaches the search,
 * dismiss and add listeners. It then reloads the chosen table into the static includedContacts
 * list and builds a new static contactsAdapter over it. The search box filters that adapter as the
 * query changes, and its open and close listeners hide and restore the title. onStart sizes the
 * dialog window.
 */
package app.autoreply2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.autoreply.ExcludeDatabase;
import app.autoreply.IncludeDatabase;
import app.autoreply3.ContactFragment;
import app.autoreply3.SpecificContactAdapter;
import model.ContactEntry;

public class SpecificContactsFragment extends androidx.fragment.app.DialogFragment implements SearchView.OnQueryTextListener {
    public ContactFragment popupDialog;
    public View rootView;
    /**
     * Static and shared by all instances; it starts empty and is replaced by each load, so a type
     * with no matching branch reuses the last list.
     */
    public static ArrayList<ContactEntry> includedContacts = new ArrayList<>();
    /**
     * Null until the first onResume builds it, which is why onQueryTextChange checks it.
     */
    public static SpecificContactAdapter contactsAdapter;
    public TextView addNewText;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public TextView dismissText;
    public TextView titleText;

    public SpecificContactsFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onStart() {
        super.onStart();
        // mDialog is null when the fragment is not shown as a dialog; otherwise the window takes
        // the full width, its content height and a transparent background.
        Dialog dialog = this.mDialog;
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // first call only: set the flag and let the host refresh
        if (!this.mHasMenu) {
            this.mHasMenu = true;
            if (mHost != null && mAdded && !mHidden) {
                mHost.onSupportInvalidateOptionsMenu();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflation happens here. View lookups and loading happen in onResume().
        rootView = inflater.inflate(com.torvedex.imautoreply.R.layout.specific_contacts, container, false);
        return rootView;
    }

    @Override
    public final void onResume() {
        // Nothing is set up if no view was inflated.
        if (rootView != null) {
            addNewText = (TextView) rootView.findViewById(com.torvedex.imautoreply.R.id.txt_add_new);
            // Listeners are created anew on every resume, replacing the previous ones on the same
            // views.
            final androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();

            recyclerView = (RecyclerView) rootView.findViewById(com.torvedex.imautoreply.R.id.recycler_exclude_list);
            searchView = (SearchView) rootView.findViewById(com.torvedex.imautoreply.R.id.action_search);
            dismissText = (TextView) rootView.findViewById(com.torvedex.imautoreply.R.id.txt_dismiss_exclude);
            titleText = (TextView) rootView.findViewById(com.torvedex.imautoreply.R.id.txt_exclude_title);
            TextView desText = (TextView) rootView.findViewById(com.torvedex.imautoreply.R.id.txt_no_specific_contact);
            searchView.setOnQueryTextListener(this);
            searchView.setOnSearchClickListener(new SearchHideClickListener(this));
            searchView.setOnCloseListener(new SearchCloseListener(this));
            dismissText.setOnClickListener(new SpecificContactsDismissClickListener(this));
            addNewText.setOnClickListener(new AddContactClickListener(this,fragmentManager));

            SharedPreferences sharedPreferences =
                    this.rootView.getContext().getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE);
            // A missing key reads as 0, which selects the exclude list.
            int specificType = sharedPreferences.getInt(ReplyConstants.specificKey, 0);

            // 0 lists the excluded contacts, 1 and 2 list the included ones
            if (specificType != 0) {
                // Values other than 0, 1 and 2 match neither branch: nothing is loaded, the title
                // is not set, and the adapter is built from whatever includedContacts already
                // holds.
                if (specificType == 1 || specificType == 2) {
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    SQLiteOpenHelper helper = new IncludeDatabase(activity);
                    ArrayList<ContactEntry> contactArrayList = new ArrayList<>();
                    SQLiteDatabase database = helper.getReadableDatabase();
                    try {
                        // Reads every row of the Include table; status 1 becomes true, anything
                        // else false, and an empty table gives an empty list.
                        Cursor cursor = database.rawQuery("SELECT * FROM Include", null);
                        int nameIndex = cursor.getColumnIndex("name");
                        int appIndex = cursor.getColumnIndex("app");
                        int statusIndex = cursor.getColumnIndex("status");
                        cursor.moveToFirst();
                        if (cursor.getCount() != 0) {
                            do {
                                contactArrayList.add(new ContactEntry(cursor.getString(nameIndex), cursor.getInt(appIndex), (cursor.getInt(statusIndex) == 1)));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                    finally {
                        // Closed in finally, so the database is released even when the query
                        // throws.
                        database.close();
                    }
                    includedContacts = contactArrayList;
                    titleText.setText(com.torvedex.imautoreply.R.string.lbl_dialog_specific_contacts);
                }
            } else {
                androidx.fragment.app.FragmentActivity activity = getActivity();
                SQLiteOpenHelper helper = new ExcludeDatabase(activity);
                ArrayList<ContactEntry> contactArrayList = new ArrayList<>();
                SQLiteDatabase database = helper.getReadableDatabase();
                try {
                    // Same read as the include branch, this time from the Execlude table of the
                    // exclude database.
                    Cursor cursor = database.rawQuery("SELECT * FROM Execlude", null);
                    int nameIndex = cursor.getColumnIndex("name");
                    int appIndex = cursor.getColumnIndex("app");
                    int statusIndex = cursor.getColumnIndex("status");
                    cursor.moveToFirst();
                    if (cursor.getCount() != 0) {
                        do {
                            contactArrayList.add(new ContactEntry(cursor.getString(nameIndex), cursor.getInt(appIndex), (cursor.getInt(statusIndex) == 1)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                } catch (Exception ignored) {
                }
                finally {
                    database.close();
                }
                // Excluded contacts go into the same static field, so the adapter code below
                // serves both lists.
                includedContacts = contactArrayList;
                titleText.setText(com.torvedex.imautoreply.R.string.lbl_dialog_choose_excpetion);
            }

            // A new adapter is built on every resume over the list just loaded, and it also
            // receives rootView.
            contactsAdapter = new SpecificContactAdapter(includedContacts, rootView);

            getActivity();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(contactsAdapter);
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // happens on each change.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        if (contactsAdapter != null) {
            // The full query goes to the adapter's filter on each change.
            contactsAdapter.filter.filter(query);
        }
        return false;
    }

    @Override
    public final void onDestroyView() {
        // Marks the callback as called in place of super.onDestroyView(); the fragment lifecycle
        // checks this flag and throws if it is unset.
        mCalled = true;
    }
}
