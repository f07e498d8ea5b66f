/*
 * Shows the stored alarms as RecyclerView rows and passes row actions back to MainFragment. The
 * alarms list is swapped in from outside; onBindViewHolder fills a reused AlarmViewHolder from the
 * alarm at that position and attaches fresh listeners that call fragment.toggleAlarm or
 * fragment.deleteAlarm with that alarm object.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvedex.imautoreply.AlarmPackage.ui.MainFragment;
import com.torvedex.imautoreply.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import model.Alarm;

/**
 * The alarm screen's list. alarms is replaced by LoadAlarmsReceiver; each row shows the time, the
 * days and the message, with a switch to enable the alarm and an icon to delete it.
 */
public final class AlarmsAdapter extends RecyclerView.Adapter<AlarmsAdapter.AlarmViewHolder> {
    public final MainFragment fragment;
    /**
     * Starts empty, so getItemCount is 0 and the list shows no rows until a load replaces it.
     */
    public ArrayList<Alarm> alarms = new ArrayList<>();

    public static final class AlarmViewHolder extends RecyclerView.ViewHolder {
        public final TextView time;
        public final TextView days;
        public final TextView message;
        public final Switch enabled;
        public final ImageView deleteIcon;

        /**
         * Looks each view up once per row, so binding a recycled row needs no findViewById calls.
         */
        public AlarmViewHolder(View view) {
            super(view);
            this.time = view.findViewById(R.id.txt_alarm_time);
            this.days = view.findViewById(R.id.txt_alarm_days);
            this.message = view.findViewById(R.id.txt_alarm_message);
            this.enabled = view.findViewById(R.id.sw_alarm_enabled);
            this.deleteIcon = view.findViewById(R.id.imgv_delete_alarm);
        }
    }

    public AlarmsAdapter(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_item, parent, false);
        return new AlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        final Alarm alarm = alarms.get(position);

        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.time);
        // HOUR_OF_DAY gives 24-hour form with two digits each, e.g. 7:05 in the evening shows
        // "19:05"; Locale.US keeps the digits ASCII whatever the device language.
        holder.time.setText(String.format(Locale.US, "%02d:%02d",
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)));

        // Index i of these names lines up with index i of alarm.days, Monday being 0; a day with
        // no entry in days reads as false.
        String[] dayNames = holder.itemView.getResources().getStringArray(R.array.alarm_day_names);
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < dayNames.length; i++) {
            if (alarm.days.get(i)) {
                // Puts one space between names and none before the first, so Monday and Wednesday
                // give the first and third names joined by a space; with no day set the text is
                // empty.
                days.append(days.length() == 0 ? "" : " ").append(dayNames[i]);
            }
        }
        holder.days.setText(days);
        holder.message.setText(alarm.message);

        // The state is set with no change listener involved, and the listener below only reacts to
        // clicks, so this programmatic set never reaches toggleAlarm.
        holder.enabled.setChecked(alarm.enabled);
        // Replaced on every bind because holders are reused, so each listener holds the alarm of
        // this bind, not of an earlier position; by the time onClick runs the switch has already
        // flipped, so isChecked is the new state.
        holder.enabled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.toggleAlarm(alarm, ((Switch) v).isChecked());
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.deleteAlarm(alarm);
            }
        });
    }
}
