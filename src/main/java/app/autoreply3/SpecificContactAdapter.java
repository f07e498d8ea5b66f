/*
 * Shows the contacts picked for auto-reply with a search filter. allItems keeps every contact and
 * items keeps the shown subset. The filter rebuilds items and stores a query that onBindViewHolder
 * highlights. Each bound row toggles on click and offers deletion on long press, and both
 * listeners write to a database chosen by preference. An empty-text view in the host layout is
 * shown whenever items becomes empty.
 */
package app.autoreply3;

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
import model.ContactEntry;

public final class SpecificContactAdapter extends RecyclerView.Adapter<SpecificContactAdapter.ContactViewHolder> {
    /**
     * The host view; it supplies the empty-text view here and the context for the listeners'
     * databases and preferences.
     */
    public final View view;
    /**
     * Updated after filtering, after deletion and on every bind, because no bind happens when the
     * list is empty.
     */
    public final TextView emptyText;
    /**
     * The caller's list, cleared and refilled in place by publishResults and shrunk by
     * ContactDeleteLongClickListener.
     */
    public ArrayList<ContactEntry> items = new ArrayList<>();
    /**
     * Non-null only while a search is active; onBindViewHolder highlights it in each name.
     */
    public String query;
    public ArrayList<ContactEntry> allItems = new ArrayList<>();

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;
        public final ConstraintLayout layout;

        public ContactViewHolder(final View view) {
            super(view);
            this.text = view.findViewById(R.id.txt_exclude_name);
            this.icon = view.findViewById(R.id.imgv_exclude_app);
            this.layout = view.findViewById(R.id.layout_exclude_item);
        }
    }

    public SpecificContactAdapter(final ArrayList<ContactEntry> items, View view) {
        this.items = items;
        // A separate copy, so publishResults clearing items does not wipe the filter's source.
        this.allItems = new ArrayList<>(items);
        this.view = view;
        emptyText = view.findViewById(R.id.txt_no_specific_contact);
    }

    /**
     * performFiltering reads allItems on a worker thread. publishResults changes items, query, the
     * empty text and the view on the main thread.
     */
    public final Filter filter = new Filter(){
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<ContactEntry> temp = new ArrayList<>();
            // This thread's own copy; the rows take the new highlight when the results are published.
            String query;

            if(constraint == null || constraint.length() == 0) {
                query = null;
                temp.addAll(allItems);

            } else {
                // Lower-casing and trimming both sides makes the search ignore case and
                // surrounding spaces; for example, " DA" matches "Dan".
                query = constraint.toString().toLowerCase().trim();
                for (ContactEntry item : allItems) {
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
            // The query is derived again here because the field is what the rows read, and it must
            // change together with items.
            query = constraint == null || constraint.length() == 0 ? null : constraint.toString().toLowerCase().trim();
            items.clear();
            items.addAll((List)results.values);
            // With no row left to bind, the empty text is shown here.
            emptyText.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            notifyDataSetChanged();
        }
    };

    /**
     * Adds to allItems every entry of list it does not hold yet, so the filter finds an added
     * entry, and shows list.
     */
    public void refresh(ArrayList<ContactEntry> list) {
        for (ContactEntry entry : list) {
            if (!allItems.contains(entry)) {
                allItems.add(entry);
            }
        }
        // items is swapped for list without a notify, so the change shows at the next
        // notifyDataSetChanged.
        items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.specific_contact_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        // This runs on every bind, but it only ever hides the text, since a bind means at least
        // one row exists.
        emptyText.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);

        final ContactEntry data = items.get(position);
        String newGroupName;
        if (query != null) {

            TypedValue typedValue = new TypedValue();
            view.getContext().getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            int color = typedValue.data;

            // The match is case-sensitive with the lower-cased query; e.g. "an" is highlighted
            // in "dan" but not in "DAN". The text around each match is escaped, so it shows as typed.
            String[] parts = data.name.split(Pattern.quote(query), -1);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = TextUtils.htmlEncode(parts[i]);
            }
            // Limit -1 keeps a trailing empty part, so a match at the end is still wrapped. For
            // example, "dan" with "an" gives ["d", ""] and joins to d<font>an</font>. Masking with
            // 0xFFFFFF drops alpha, so 0xFF3F51B5 becomes "3F51B5".
            newGroupName = TextUtils.join("<font color='#" + String.format("%06X", 0xFFFFFF & color) + "'>" + TextUtils.htmlEncode(query) + "</font>", parts);
        } else {
            // The name is escaped because Html.fromHtml parses it.
            newGroupName = TextUtils.htmlEncode(data.name);
        }
        holder.text.setText(Html.fromHtml(newGroupName));

        // No null check is made, so data.app needs an entry in iconMap.
        final int appIcon = ReplyConstants.iconMap.get(data.app);
        holder.icon.setImageResource(appIcon);

        // An enabled contact shows the selected background at full opacity; a disabled one is
        // dimmed to 30%.
        if (data.status) {
            holder.layout.setBackgroundResource(R.drawable.specific_contact_selected);
            holder.layout.setAlpha(1f);
        } else {
            holder.layout.setBackgroundResource(R.drawable.specific_contact_not_selected);
            holder.layout.setAlpha(.3f);

        }

        // Both listeners keep the bind position, which stays valid because each change ends with
        // notifyDataSetChanged and a rebind.
        ContactDeleteLongClickListener deleteLongClickListener = new ContactDeleteLongClickListener(this, holder, position);
        holder.itemView.setOnLongClickListener(deleteLongClickListener);

        ContactToggleClickListener toggleClickListener = new ContactToggleClickListener(this, position);
        holder.itemView.setOnClickListener(toggleClickListener);

    }

}
