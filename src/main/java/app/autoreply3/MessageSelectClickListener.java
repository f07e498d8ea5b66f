/*
 * Picks a reply message from the history list. It saves the reply as the current message in
 * preferences, hands it back as the activity result and closes the screen.
 */
package app.autoreply3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

public final class MessageSelectClickListener implements View.OnClickListener {

    public final MessageHistoryAdapter adapter;
    public final int position;

    public MessageSelectClickListener(final MessageHistoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        SharedPreferences sharedPreferences = adapter.context.getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("message", adapter.items.get(position).reply);
        // commit writes synchronously, so the saved message is in place before the screen closes.
        editor.commit();

        Intent i = new Intent();
        i.putExtra("msg", adapter.items.get(position).reply);
        // The result is set before onBackPressed, so the caller receives RESULT_OK and the msg
        // extra when this screen finishes.
        adapter.activity.setResult(Activity.RESULT_OK, i);
        adapter.activity.onBackPressed();
    }
}
