/*
 * Shows reply profiles with a search filter and highlights the match. allItems holds every profile
 * and items holds the shown subset. The filter rebuilds items from allItems and stores the query,
 * which onBindViewHolder uses to colour the matched text. Each bound row gets three listeners: a
 * toggle on click, a delete dialog on long press, and an edit screen on the add button. The delete
 * and refresh paths keep allItems in step with items.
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
import androidx.recyclerview.widget.RecyclerView;

import com.torvedex.imautoreply.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.autoreply2.ReplyConstants;
import model.ProfileEntry;

public final class ReplyProfileAdapter extends RecyclerView.Adapter<ReplyProfileAdapter.ReplyViewHolder> {
    public final Context context;
    /**
     * The shown rows. It is the caller's list, and publishResults clears and refills it in place.
     */
    public ArrayList<ProfileEntry> items = new ArrayList<>();
    /**
     * Set only in publishResults, null when the filter is empty; a non-null value turns on
     * highlighting in onBindViewHolder.
     */
    public String query;
    /**
     * The unfiltered source the filter searches. Additions arrive through refresh and removals
     * through ReplyDeleteLongClickListener.
     */
    public ArrayList<ProfileEntry> allItems = new ArrayList<>();

    public final class ReplyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;
        public final ConstraintLayout layout;
        public final ImageView addButton;
        public final View includeLayout;

        public ReplyViewHolder(final View view) {
            super(view);
            this.text = view.findViewById(R.id.txt_exclude_name);
            this.icon = view.findViewById(R.id.imgv_exclude_app);
            this.layout = view.findViewById(R.id.layout_custom_profile);
            this.addButton = view.findViewById(R.id.imgv_add_custom_message);
            this.includeLayout = view.findViewById(R.id.include_custom_profile);
        }
    }

    public ReplyProfileAdapter(final ArrayList<ProfileEntry> items, Context context) {
        this.items = items;
        // A copy, so clearing items during filtering does not empty the source.
        this.allItems = new ArrayList<>(items);
        this.context = context;
    }

    /**
     * performFiltering runs on a worker thread and only reads allItems. publishResults runs on the
     * main thread and changes items, query and the view.
     */
    public final Filter filter = new Filter(){
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<ProfileEntry> temp = new ArrayList<>();
            // This thread's own copy; the rows take the new highlight when the results are published.
            String query;

            if(constraint == null || constraint.length() == 0) {
                query = null;
                temp.addAll(allItems);

            } else {
                // The query is lower-cased and trimmed, and names are lower-cased before contains,
                // so the search ignores case. For example, "Bo " matches "Bob".
                query = constraint.toString().toLowerCase().trim();
                for (ProfileEntry item : allItems) {
                    if(item.name.toLowerCase().contains(query)) {
                        temp.add(item);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = temp;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The query is derived again from the constraint with the same trim and lower-casing
            // as in performFiltering, so the highlight uses the text the search used.
            query = constraint == null || constraint.length() == 0 ? null : constraint.toString().toLowerCase().trim();
            // The list is cleared and refilled in place, so the same object that the caller and
            // the listeners hold is updated.
            items.clear();
            items.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Adds to allItems every entry of list it does not hold yet, so the filter finds an added
     * entry, and shows list.
     */
    public void refresh(ArrayList<ProfileEntry> list) {
        for (ProfileEntry entry : list) {
            if (!allItems.contains(entry)) {
                allItems.add(entry);
            }
        }
        // items is replaced, not refilled. refresh does not notify the adapter, so the new rows
        // appear on the next notify.
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_reply_item, parent, false);
        return new ReplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int position) {
        final ProfileEntry data = items.get(position);

        String newGroupName;
        if (query != null) {


            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            int color = typedValue.data;
            // The match is case-sensitive and uses the lower-cased query, so only text already in
            // lower case is wrapped; e.g. "bo" is highlighted in "bob" but not in "Bob". The text
            // around each match is escaped, so it shows as typed.
            String[] parts = data.name.split(Pattern.quote(query), -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = TextUtils.htmlEncode(parts[i]);
            }
            // The split uses limit -1, so a match at the end leaves a trailing empty part and is
            // still wrapped. For example, "bob" with query "ob" gives ["b", ""] and joins to
            // b<font>ob</font>. Masking with 0xFFFFFF drops alpha, so 0xFF3F51B5 becomes "3F51B5".
            newGroupName = TextUtils.join("<font color='#" + String.format("%06X", 0xFFFFFF & color) + "'>" + TextUtils.htmlEncode(query) + "</font>", parts);

        } else {
            // Without a query the name is still escaped, because the text always goes through
            // Html.fromHtml.
            newGroupName = TextUtils.htmlEncode(data.name);
        }
        holder.text.setText(Html.fromHtml(newGroupName));


        // Unlike SessionHistoryAdapter, this code has no fallback, so data.app is expected to have
        // an entry in iconMap.
        final int appIcon = ReplyConstants.iconMap.get(data.app);
        holder.icon.setImageResource(appIcon);

        // An enabled profile gets the selected backgrounds at full opacity; a disabled one gets
        // the plain background and is dimmed to 30%.
        if (data.status) {
            holder.layout.setBackgroundResource(R.drawable.custom_reply_selected);
            holder.includeLayout.setBackgroundResource(R.drawable.custom_reply_selected_top_buttom_border);
            holder.layout.setAlpha(1f);
        } else {
            holder.layout.setBackgroundResource(R.drawable.specific_contact_not_selected);
            holder.includeLayout.setBackgroundResource(R.drawable.specific_contact_not_selected);

            holder.layout.setAlpha(.3f);

        }

        // The listeners keep the bind position, and notifyDataSetChanged after each change rebinds
        // them with current positions.
        ReplyDeleteLongClickListener replyDeleteLongClickListener = new ReplyDeleteLongClickListener(this, holder, position);
        holder.itemView.setOnLongClickListener(replyDeleteLongClickListener);
        holder.itemView.setOnClickListener(new ReplyToggleClickListener(this, position));


        ReplyEditClickListener replyEditClickListener = new ReplyEditClickListener(this, position);
        holder.addButton.setOnClickListener(replyEditClickListener);

    }


}
