/*
 * Click handler for a reply-history row's delete icon: deletes the stored message by id, then
 * removes the same entry from the adapter's list and redraws.
 */
package app.autoreply3;

import android.view.View;

import app.autoreply.ReplyMessageDatabase;
import model.CustomReply;

public final class ContactRemoveClickListener implements View.OnClickListener {
    public final MessageHistoryAdapter adapter;
    public final CustomReply entry;

    public ContactRemoveClickListener(final MessageHistoryAdapter adapter, final CustomReply entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {

        new ReplyMessageDatabase(adapter.context).deleteMessage(entry.id);

        // Removal is by the entry object, not by position, so it still finds the right row after
        // earlier deletions have shifted the indices.
        adapter.items.remove(entry);
        adapter.notifyDataSetChanged();
    }
}
