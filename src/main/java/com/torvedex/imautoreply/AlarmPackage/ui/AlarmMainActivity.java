/*
 * Builds MainFragment only after setContentView, since its constructor looks up the layout's
 * views, then loads alarms once the fragment's receiver is registered; onDestroy unregisters that
 * receiver and closes the database.
 */
package com.torvedex.imautoreply.AlarmPackage.ui;

import android.app.Activity;
import android.os.Bundle;

import com.torvedex.imautoreply.R;

/**
 * The alarm screen (subscribers only, opened by AlarmNavigationClickListener).
 */
public final class AlarmMainActivity extends Activity {
    public MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_main);
        mainFragment = new MainFragment(this);
        mainFragment.loadAlarms();
    }

    @Override
    protected void onDestroy() {
        mainFragment.close();
        super.onDestroy();
    }
}
