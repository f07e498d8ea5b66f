/*
 * On click, opens a fixed web page with an ACTION_VIEW intent, so whichever app handles that URI,
 * usually a browser, shows it.
 */
package app.autoreply2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class PrivacyLinkClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyLinkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context context = activity;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://dontkillmyapp.com/"));
        context.startActivity(intent);
    }
}
