/*
 * Drives a RecyclerView list of app entries where each row shows an entry's name and icon, dimmed
 * when the entry is disabled, and a tap on a row goes to AppToggleClickListener. Binding also
 * updates views outside the list: an entry's linked panel in the activity is shown or hidden, and
 * its reply and media-only switches are loaded from the "appsactive" preferences and wired to
 * listeners that write back through the shared editor. The listener classes read and set the
 * prefs, editor, hiding and clearHandler fields directly.
 */
package app.autoreply3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvedex.imautoreply.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import app.autoreply2.AppRegistry;
import model.AppEntry;

public final class AppListAdapter
        extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public final Activity activity;
    public final ArrayList<AppEntry> apps;
    public final Context context;
    public SharedPreferences.Editor editor;
    /**
     * Set by the click listener while a hide animation runs and cleared when it ends, so a rebind
     * during that animation does not set the panel to GONE early.
     */
    public Boolean hiding = false;
    /**
     * Created lazily on the first bind or the first tap; the switch listeners call editor without
     * null checks and are only attached after this setup has run.
     */
    public SharedPreferences prefs;
    public Handler clearHandler;

    public AppListAdapter(AppRegistry registry, Context context, Activity activity) {
        // Passing through a LinkedHashSet drops entries that are equal under AppEntry's equals
        // while keeping the registry's order, and the resulting ArrayList is a separate list that
        // the click listener changes in place.
        apps = new ArrayList<>(new LinkedHashSet<>(registry.values()));
        this.context = context;
        this.activity = activity;
    }

    @Override
    @NonNull
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.application_item, parent, false);

        return new AppViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppEntry app = apps.get(position);
        String title = app.name;
        holder.titleView.setText(title);
        holder.iconView.setImageResource(app.iconRes);

        float alpha = app.enabled ? 1 : 0.3f;
        holder.layoutView.setAlpha(alpha);

        // Only entries with a linked view touch the activity: an enabled entry's panel is always
        // made visible, and a disabled one is hidden unless a hide animation is still running.
        if (app.viewId != null) {
            View viewToHide = activity.findViewById(app.viewId);
            if (app.enabled) {
                viewToHide.setVisibility(View.VISIBLE);
            }
            else if (!hiding) {
                viewToHide.setVisibility(View.GONE);
            }
        }

        if (prefs == null) {
            prefs = context.getSharedPreferences("appsactive", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        app = apps.get(position);
        if (app.replySwitch != null) {
            Switch sw = activity.findViewById(app.replySwitch.first);
            // The pair's first value is the switch's view id and its second the preference key; an
            // unset key reads as off.
            sw.setChecked(prefs.getBoolean(app.replySwitch.second, false));
            sw.setOnCheckedChangeListener(new AppReplySwitchListener(this, app));
        }

        if (app.mediaOnlySwitch != null) {
            // The media-only switch uses a fixed view id and a fixed preference key, whichever
            // entry carries mediaOnlySwitch.
            Switch sw = activity.findViewById(R.id.sw_enable_whatsapp_auto_reply_media_only);
            sw.setChecked(prefs.getBoolean("whatsapp-reply-media-only", false));
            sw.setOnCheckedChangeListener(new MediaOnlySwitchListener(this, app));
        }

        // The listener keeps the position from bind time; the tap handler ends with
        // notifyDataSetChanged, so every row is rebound after each tap.
        AppToggleClickListener listener = new AppToggleClickListener(this, position);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    public final class AppViewHolder
            extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final LinearLayout layoutView;
        public final TextView titleView;

        public AppViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.application_title);
            iconView = view.findViewById(R.id.application_icon);
            layoutView = view.findViewById(R.id.application_layout);
        }
    }
}
