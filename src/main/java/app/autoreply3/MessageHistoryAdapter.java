/*
 * Lists saved reply messages. Each bound row gets two listeners: the delete icon removes the
 * message through ContactRemoveClickListener, and a tap on the row selects it through
 * MessageSelectClickListener. Those listeners read the shared items list, context and activity
 * from this adapter.
 */
package app.autoreply3;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvedex.imautoreply.R;

import java.util.ArrayList;

import model.CustomReply;

public final class MessageHistoryAdapter extends RecyclerView.Adapter<MessageHistoryAdapter.MessageHistoryViewHolder> {
    /**
     * Used by the listeners to open the message database and the CURRENTMESSAGE preferences.
     */
    public final Context context;
    /**
     * The screen that receives the chosen message as its result and is then closed.
     */
    public final Activity activity;
    /**
     * Held by reference and changed in place by ContactRemoveClickListener, so the caller's list
     * shrinks with it.
     */
    public ArrayList<CustomReply> items = new ArrayList<>();

    public final class MessageHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final ImageView deleteIcon;
        public final ConstraintLayout layout;

        public MessageHistoryViewHolder(final View view) {
            super(view);
            this.text = view.findViewById(R.id.txt_reply_message_history);
            this.deleteIcon = view.findViewById(R.id.imgv_delete_reply_message_history);
            this.layout = view.findViewById(R.id.layout_reply_message_history);
         }
    }

    public MessageHistoryAdapter(final ArrayList<CustomReply> items, final Context context, final Activity activity) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MessageHistoryViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_reply_history_item, parent, false);
        return new MessageHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHistoryViewHolder holder, int position) {
        // The reply text is shown as plain text, with no escaping or highlight.
        final CustomReply data = items.get(position);
        holder.text.setText(data.reply);

        // The delete listener holds the entry itself, so it stays correct after other rows are
        // removed.
        ContactRemoveClickListener removeClickListener = new ContactRemoveClickListener(this, data);
        holder.deleteIcon.setOnClickListener(removeClickListener);

        // The select listener holds the bind position and reads items.get(position) when clicked.
        MessageSelectClickListener selectClickListener = new MessageSelectClickListener(this, position);
        holder.layout.setOnClickListener(selectClickListener);

    }

}
