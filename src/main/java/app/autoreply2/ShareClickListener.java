/*
 * On click, sends a fixed plain-text invitation through an ACTION_SEND intent, letting the user
 * pick any app that accepts shared text.
 */
package app.autoreply2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class ShareClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) { 
        {
            Context mContext = activity;

            Intent share = new Intent();

            {

                String msg = "Auto Reply to Whatsapp,Telegram,Fb Messenger via this amazing app Link: https://play.google.com/store/apps/details?id=com.torvedex.imautoreply";
                String message = msg;
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, message);
                // The text/plain MIME type tells receiving apps how to read the EXTRA_TEXT
                // message.
                share.setType("text/plain");
                mContext.startActivity(share);
            }


        }
    }
}
