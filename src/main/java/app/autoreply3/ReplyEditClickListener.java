/*
 * Opens the creplymessages screen for a profile row, passing that profile's name and app as the
 * name and app extras.
 */
package app.autoreply3;

import android.content.Intent;
import android.view.View;

import com.torvedex.imautoreply.creplymessages;

public final class ReplyEditClickListener implements View.OnClickListener {
    public final ReplyProfileAdapter adapter;
    public final int position;

    public ReplyEditClickListener(final ReplyProfileAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The adapter's context starts the activity, and the position fixed at bind time picks the
        // profile.
        Intent intent = new Intent(adapter.context, creplymessages.class);
        intent.putExtra("name", adapter.items.get(position).name);
        intent.putExtra("app", adapter.items.get(position).app);
        adapter.context.startActivity(intent);
    }
}
