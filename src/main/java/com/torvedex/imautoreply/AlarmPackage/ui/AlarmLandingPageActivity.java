/*
 * When the landing page opens, shows the message saved under "message" in the "CURRENTMESSAGE"
 * preferences, the same key MainActivity fills its message field from; the text is empty if
 * nothing is saved.
 */
package com.torvedex.imautoreply.AlarmPackage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torvedex.imautoreply.R;

/**
 * Opened from the alarm clock's show intent: shows the current reply message.
 */
public final class AlarmLandingPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_landing);
        TextView message = findViewById(R.id.txt_alarm_landing_message);
        message.setText(getSharedPreferences("CURRENTMESSAGE", MODE_PRIVATE).getString("message", ""));
    }
}
