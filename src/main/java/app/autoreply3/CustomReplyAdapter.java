/*
 * Lists custom replies, each a pattern and a reply, with delete and edit buttons per row, and
 * filters them by pattern text. allItems holds the full list and items the shown subset. The
 * Filter builds a new subset from allItems and publishes it into items, also setting filterText,
 * which onBindViewHolder uses to highlight each match in the accent colour. The delete and edit
 * listeners reach back into these lists and into the context and fragment manager held here.
 */
package app.autoreply3;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.torvedex.imautoreply.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import model.CustomReply;

public final class CustomReplyAdapter
        extends RecyclerView.Adapter<CustomReplyAdapter.CustomReplyViewHolder> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public ArrayList<CustomReply> allItems = new ArrayList<>();
    public ArrayList<CustomReply> items = new ArrayList<>();
    /**
     * Filter calls performFiltering on a worker thread and publishResults on the UI thread, so
     * items and filterText change only on the UI thread.
     */
    public final Filter filter = new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<CustomReply> filtered = new ArrayList<>();
                    // This thread's own copy; the rows take the new highlight when the results are published.
                    String filterText;
                    // An empty or null query shows everything. Otherwise matching is a
                    // case-insensitive substring test on the trimmed query, so "  Hi " becomes
                    // "hi" and matches the pattern "oh HI there".
                    if (constraint == null || constraint.length() == 0) {
                        filterText = null;
                        filtered.addAll(allItems);
                    } else {
                        filterText = constraint.toString().toLowerCase().trim();
                        for (CustomReply item : allItems) {
                            if (item.pattern.toLowerCase().contains(filterText)) {
                                filtered.add(item);
                            }
                        }
                    }
                    FilterResults r = new FilterResults();
                    r.values = filtered;
                    return r;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // filterText is derived the same way as in performFiltering, so the highlight
                    // matches the filter that chose the rows.
                    filterText = constraint == null || constraint.length() == 0 ? null : constraint.toString().toLowerCase().trim();
                    // items is cleared and refilled in place rather than replaced, so it stays the
                    // same list object.
                    items.clear();
                    items.addAll((ArrayList<CustomReply>) results.values);
                    notifyDataSetChanged();
                }
            };
    public String filterText;

    public CustomReplyAdapter(ArrayList<CustomReply> entries, Context context, FragmentManagerImpl fragmentManager) {
        // items is the caller's own list object, while allItems is a separate copy, so a filter
        // publish rewrites the list that was passed in.
        items = entries;
        allItems = new ArrayList<>(entries);
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    @NonNull
    public CustomReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_reply_text_item, parent, false);

        return new CustomReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomReplyViewHolder holder, int position) {
        CustomReply reply = items.get(position);
        String pattern;
        // For the pattern "Hi there, hi" and filterText "hi", the lowercased pattern splits into
        // "", " there, " and "". The join places a coloured "hi" between the pieces, so both
        // matches are highlighted; the -1 limit keeps the trailing empty piece, which is what lets
        // the match at the end show.
        if (filterText != null) {
            TypedValue typedValue = new TypedValue();
            // resolveAttribute with resolveRefs true fills data with the resolved colour value.
            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            int primaryColor = typedValue.data;
            // The pattern is lowercased so the query matches any case, which also shows the whole
            // pattern lowercased while filtering. The mask drops alpha, so 0xFF3F51B5 gives
            // "#3F51B5". The text around each match is escaped, so it shows as typed.
            String[] parts = reply.pattern.toLowerCase().split(Pattern.quote(filterText), -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = TextUtils.htmlEncode(parts[i]);
            }
            pattern = TextUtils.join("<font color='#" + String.format("%06X", 0xFFFFFF & primaryColor) + "'>" + TextUtils.htmlEncode(filterText) + "</font>", parts);
        } else {
            // Without a filter the pattern is only escaped, so characters like < show literally
            // after Html.fromHtml.
            pattern = TextUtils.htmlEncode(reply.pattern);
        }
        holder.patternView.setText(Html.fromHtml(pattern));
        String replyText = reply.reply;
        holder.replyView.setText(replyText);

        // New listeners are made on each bind so they hold this row's current reply and position.
        View.OnClickListener deleteListener = new DeleteReplyClickListener(this, reply);
        holder.deleteButton.setOnClickListener(deleteListener);

        View.OnClickListener editListener = new EditReplyClickListener(this, holder, reply, position);
        holder.editButton.setOnClickListener(editListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class CustomReplyViewHolder
            extends RecyclerView.ViewHolder {

        public final ImageView deleteButton;
        public final ImageView editButton;
        public final TextView patternView;
        public final TextView replyView;

        public CustomReplyViewHolder(@NonNull View view) {
            super(view);
            patternView = view.findViewById(R.id.txt_msg_pattern);
            replyView = view.findViewById(R.id.txt_msg_reply);
            ConstraintLayout layoutView = view.findViewById(R.id.layout_custom_message);
            deleteButton = view.findViewById(R.id.imgv_delete_msg);
            editButton = view.findViewById(R.id.imgv_edit_msg);
        }
    }
}
