package app.autoreply3;

import android.view.View;

import com.torvedex.imautoreply.creplymessages;

import model.CustomReply;

public final class EditReplyClickListener implements View.OnClickListener {
    public final CustomReplyAdapter adapter;
    public final CustomReplyAdapter.CustomReplyViewHolder holder;
    public final CustomReply reply;
    public final int position;

    public EditReplyClickListener(CustomReplyAdapter adapter, CustomReplyAdapter.CustomReplyViewHolder holder, CustomReply reply, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Texts come from the row as displayed, so while a filter is active the pattern arrives
        // lowercased. The tag carries the profile id as text.
        CustomReplyDialogFragment fragment = new CustomReplyDialogFragment(holder.replyView.getText().toString(), holder.patternView.getText().toString(), reply.id, reply.caseSensitive, position);
        fragment.j0(adapter.fragmentManager, "" + creplymessages.profileId);
    }
}
