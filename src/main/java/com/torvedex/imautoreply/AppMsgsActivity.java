/*
 * Shows the saved reply-message history as a sorted list with a native ad, and releases that ad
 * when the screen is destroyed. onCreate loads messages from ReplyMessageDatabase, binds them to a
 * RecyclerView through MessageHistoryAdapter, sorts them, and then fills the shared ad template.
 */
package com.torvedex.imautoreply;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.ads.nativead.NativeAd;

import app.autoreply.NativeAdLoader;
import app.autoreply.ReplyMessageDatabase;
import app.autoreply2.ReplyConstants;
import app.autoreply3.MessageHistoryAdapter;
import model.CustomReply;
import app.sorting.CustomReplyComparator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

public class AppMsgsActivity extends AppCompatActivity {

    public ArrayList<CustomReply> entries;
    public MessageHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tlbr_custom_messages);
        toolbar.setTitle("Messages History");
        getDelegate().setSupportActionBar(toolbar);
        // The up button is enabled only when an action bar exists. Taps on it are handled in
        // onOptionsItemSelected.
        if(getSupportActionBar()!= null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Messages are loaded for the id held in ReplyConstants.unlimitedDuration, not for a
        // profile passed in by the launching intent.
        long replyProfileId = ReplyConstants.unlimitedDuration;

        Context mContext = getBaseContext();
        ReplyMessageDatabase replyMessageDatabase = new ReplyMessageDatabase(mContext);
        entries = replyMessageDatabase.getMessages(replyProfileId);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_reply_message_history);
        adapter = new MessageHistoryAdapter(entries, getBaseContext(), this);
        // Collections.sort reorders entries in place. This happens after the adapter was built on
        // this same list and before the adapter is attached.
        Collections.sort(entries, new CustomReplyComparator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setAdapter(adapter);


        String adUnitId = "ca-app-pub-0000000000000000/1111111111";
        NativeAdLoader.populateTemplate(this, adUnitId);
    }

    @Override
    public void onDestroy() {
        // The ad template is a static field of NativeAdLoader, so the ad destroyed here is
        // whichever one was last placed in it. Each reference is null-checked first.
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

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation acts like the back button, and the event is reported as consumed.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
