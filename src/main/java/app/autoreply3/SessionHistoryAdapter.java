/*
 * Read-only list of past reply sessions: each row shows a contact name, that contact's last chat
 * text and the app's icon. No listeners are attached, so rows respond to no taps.
 */
package app.autoreply3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvedex.imautoreply.R;

import java.util.ArrayList;

import app.autoreply2.ReplyConstants;
import model.ReplyHistory;

public final class SessionHistoryAdapter extends RecyclerView.Adapter<SessionHistoryAdapter.SessionHistoryViewHolder> {
    /**
     * The list passed to the constructor is kept by reference and is not copied.
     */
    public ArrayList<ReplyHistory> items = new ArrayList<>();

    public final class SessionHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView lastChatText;
        public final ImageView icon;

        public SessionHistoryViewHolder(final View view) {
            super(view);
            this.icon = view.findViewById(R.id.history_app_icon);
            this.nameText = view.findViewById(R.id.history_full_name);
            this.lastChatText = view.findViewById(R.id.history_last_chat);
        }
    }

    public SessionHistoryAdapter(ArrayList<ReplyHistory> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public SessionHistoryViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_session_history_item, parent, false);
        return new SessionHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionHistoryViewHolder holder, int position) {
        final ReplyHistory data = items.get(position);

        // Underscores in the stored text are shown as spaces; for example, "see_you_soon" is shown
        // as "see you soon".
        String lastChat = data.lastChat.replace('_', ' ');

        holder.lastChatText.setText(lastChat);
        holder.nameText.setText(data.name);

        final int appIcon;
        // An app with no entry in iconMap gets the generic ic_all icon instead.
        if (ReplyConstants.iconMap.get(data.app) == null) {
            appIcon = R.drawable.ic_all;
        } else {
            appIcon = ReplyConstants.iconMap.get(data.app);
        }
        holder.icon.setImageResource(appIcon);
    }


}
