/*
 * Lists the custom replies of one reply profile, lets the user add replies through a dialog and
 * filter them with a search box, and shows ads. onCreate reads the profile name and app type from
 * the launching intent and looks up the profile id in Creplyprofile. It then loads that profile's
 * messages from ReplyMessageDatabase and binds them to a RecyclerView. The profile id, the message
 * list and the adapter are static fields, so each onCreate overwrites them and they stay reachable
 * after this activity is gone.
 */
package com.torvedex.imautoreply;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.autoreply.NativeAdLoader;
import app.autoreply.ReplyDatabaseLatest;
import app.autoreply.ReplyMessageDatabase;
import app.autoreply2.ReplyConstants;
import app.autoreply3.CustomReplyAdapter;
import app.autoreply3.CustomReplyDialogFragment;
import model.CustomReply;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class creplymessages extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Set from the Creplyprofile lookup in onCreate; it is -1 when no matching row was found.
     */
    public static long profileId;
    public static ArrayList<CustomReply> entries;
    public static CustomReplyAdapter adapter;
    public CustomReplyDialogFragment addMessageDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_reply_text);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tlbr_custom_messages);
        String profileName = getIntent().getStringExtra("name");
        // The app type defaults to 0 when the intent has no "app" extra. It picks the label shown
        // after the profile name, giving a title such as "Work/" followed by that label.
        int Type = getIntent().getIntExtra("app",0);
        String prof = ReplyConstants.appTypeLabels.get(Type);
        toolbar.setTitle(profileName+"/"+prof);
        getDelegate().setSupportActionBar(toolbar);
        if(getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The full-screen ad held in slot 2 is shown only while ReplyConstants.active is false.
        if(!ReplyConstants.active) {
            if (NativeAdLoader.adSlots[2] != null) {
                NativeAdLoader.adSlots[2].show(this);

                // The callback is registered right after show(). Once the ad shows or fails to
                // show, slot 2 is emptied and a new ad is requested into it with the application
                // context; dismissal does nothing.
                NativeAdLoader.adSlots[2].setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        NativeAdLoader.adSlots[2] = null;
                        NativeAdLoader.loadAdIntoSlot(creplymessages.this.getApplicationContext(), "ca-app-pub-0000000000000000/2222222222", 2);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        NativeAdLoader.adSlots[2] = null;
                        NativeAdLoader.loadAdIntoSlot(creplymessages.this.getApplicationContext(), "ca-app-pub-0000000000000000/2222222222", 2);
                    }
                });
            }
        }
        String adUnitId = "ca-app-pub-0000000000000000/3333333333";
        NativeAdLoader.populateTemplate(this, adUnitId);


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_add_custom_message);
        androidx.fragment.app.FragmentManagerImpl fragmentManager = getSupportFragmentManager();


        // The id stays -1 when the lookup throws or returns no rows.
        long replyProfileId=-1;
        Context mContext = getBaseContext();
        ReplyDatabaseLatest replyDatabase = new ReplyDatabaseLatest(mContext);
        SQLiteDatabase readDb = replyDatabase.getReadableDatabase();
        Cursor cc = null;
        try {
            // The name goes through sqlEscapeString, so it is quoted as a literal, while the
            // integer type is appended directly.
            String mSelectQuery = "SELECT _id FROM Creplyprofile WHERE name=" + DatabaseUtils.sqlEscapeString(profileName) + " and app=" + Type;
            cc = readDb.rawQuery(mSelectQuery, null);
            int indexId = cc.getColumnIndex("_id");
            // With no matching rows, moveToFirst returns false and getLong throws, and the empty
            // catch swallows that. With several rows the loop keeps the last row's id, so rows 3
            // and 8 give 8.
            cc.moveToFirst();
            do {
                replyProfileId = cc.getLong(indexId);
            } while (cc.moveToNext());
        }catch (Exception ignored){
        }finally {
            // The cursor and the database are closed whether or not the query succeeded.
            if (cc != null) {
                cc.close();
            }
            readDb.close();
        }


        profileId = replyProfileId;

        ReplyMessageDatabase replyMessageDatabase = new ReplyMessageDatabase(getBaseContext());
        entries = replyMessageDatabase.getMessages(replyProfileId);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new dialog and tags it with the static profileId as read at
                // click time, for example "8".
                addMessageDialog = new CustomReplyDialogFragment();
                addMessageDialog.show(fragmentManager,profileId+"");
            }
        });
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_custom_messages);
        adapter = new CustomReplyAdapter(entries, getBaseContext(), fragmentManager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // Destroys the native ad currently held in NativeAdLoader's static template before the
        // superclass teardown runs.
        if (NativeAdLoader.nativeTemplate != null && NativeAdLoader.nativeTemplate.getNativeAdView() != null) {
            NativeAd nativeAd = NativeAdLoader.nativeTemplate.getNativeAdView().nativeAd;
            if (nativeAd != null) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    nativeAd.destroy();
                } catch (RemoteException ignored) {
                    Object unused = AdsLog.TAG;
                }
            }
        }
        super.onDestroy();
    }



    // handle text change in search
    @Override
    public boolean onQueryTextChange(String newText) {
        // Each text change is passed to the adapter's filter. Returning false leaves the
        // SearchView's default handling in place.
        adapter.filter.filter(newText);
        return false;
    }

    // submitting the search needs no extra handling
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    // create the options menu and hook up the search view
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.custom_messages_menu, menu);

        // The activity itself listens for query changes on the search action's view.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search_messages).getActionView();
        searchView.setOnQueryTextListener(this);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // Home finishes the activity but still falls through to the superclass, whose result
            // is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
