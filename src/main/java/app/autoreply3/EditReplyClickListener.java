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
        // The pattern comes from the reply itself, as the row lowercases it while a filter is
        // active. The tag carries the profile id as text.
        CustomReplyDialogFragment fragment = new CustomReplyDialogFragment(holder.replyView.getText().toString(), reply.pattern, reply.id, reply.caseSensitive, position);
        fragment.show(adapter.fragmentManager, "" + creplymessages.profileId);
    }
}
