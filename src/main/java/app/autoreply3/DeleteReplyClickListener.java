/*
 * Deletes one custom reply: it removes the row from the database by id, then from both adapter
 * lists, and rebinds.
 */
package app.autoreply3;

import android.view.View;

import app.autoreply.ReplyMessageDatabase;
import model.CustomReply;

public final class DeleteReplyClickListener implements View.OnClickListener {
    public final CustomReply reply;
    public final CustomReplyAdapter adapter;

    public DeleteReplyClickListener(CustomReplyAdapter adapter, CustomReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        ReplyMessageDatabase db = new ReplyMessageDatabase(adapter.context);
        db.deleteMessage(reply.id);
        CustomReply entry = new CustomReply();
        // entry keeps the placeholder from new CustomReply() unless equals finds a match, and
        // removal from allItems happens only when the found entry's reply is non-null.
        for (CustomReply cr : adapter.allItems) {
            if (cr.equals(reply)) {
                entry = cr;
                break;
            }
        }
        if (entry.reply != null)
            adapter.allItems.remove(entry);
        // items is updated separately because, after a filter publish, it is a different list from
        // allItems.
        adapter.items.remove(reply);
        adapter.notifyDataSetChanged();
    }
}
