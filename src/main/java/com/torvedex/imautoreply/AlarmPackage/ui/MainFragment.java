/*
 * Ties the alarm screen's views to AlarmDatabaseHelper and AlarmReceiver. The constructor finds
 * the views, attaches the list adapter and registers loadAlarmsReceiver, so it must run after the
 * activity's content view is set. Adding and toggling write the database before scheduling;
 * deleting cancels before removing the row, and adding and deleting then call loadAlarms to redraw
 * the list from the database. close must run when the screen goes.
 */
package com.torvedex.imautoreply.AlarmPackage.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvedex.imautoreply.AlarmPackage.service.AlarmReceiver;
import com.torvedex.imautoreply.AlarmPackage.service.LoadAlarmsReceiver;
import com.torvedex.imautoreply.R;

import adapter.AlarmsAdapter;
import alarmdb.AlarmDatabaseHelper;

import java.util.Calendar;

import model.Alarm;

/**
 * The alarm screen's content, held by AlarmMainActivity: the form that adds an alarm (time, days,
 * message) and the list of alarms. The list is filled by LoadAlarmsReceiver from the ALARMS_LOADED
 * broadcast that loadAlarms sends.
 */
public final class MainFragment implements LoadAlarmsReceiver.AlarmsListener, View.OnClickListener {
    /**
     * Local broadcast action, delivered only within this app's process, that carries the loaded
     * alarms.
     */
    public static final String ALARMS_LOADED = "com.torvedex.imautoreply.ALARMS_LOADED";
    // Monday first, as Alarm.days.
    public static final int[] DAY_BOX_IDS = {R.id.cb_alarm_mon, R.id.cb_alarm_tue, R.id.cb_alarm_wed,
            R.id.cb_alarm_thu, R.id.cb_alarm_fri, R.id.cb_alarm_sat, R.id.cb_alarm_sun};

    public final Activity activity;
    public final AlarmDatabaseHelper database;
    public final AlarmsAdapter alarmsAdapter;
    public final LoadAlarmsReceiver loadAlarmsReceiver;
    public final TimePicker timePicker;
    public final EditText messageField;

    public MainFragment(Activity activity) {
        this.activity = activity;
        this.database = new AlarmDatabaseHelper(activity);
        this.timePicker = activity.findViewById(R.id.tp_alarm_time);
        this.messageField = activity.findViewById(R.id.et_alarm_message);
        activity.findViewById(R.id.btn_add_alarm).setOnClickListener(this);

        this.alarmsAdapter = new AlarmsAdapter(this);
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_alarms);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(alarmsAdapter);

        this.loadAlarmsReceiver = new LoadAlarmsReceiver(this);
        // Registered before any loadAlarms call, so the first list is not lost.
        LocalBroadcastManager.getInstance(activity).registerReceiver(loadAlarmsReceiver, new IntentFilter(ALARMS_LOADED));
    }

    // Reads the alarms and sends them to LoadAlarmsReceiver.
    public void loadAlarms() {
        Intent intent = new Intent(ALARMS_LOADED);
        // Alarm must be Parcelable to go into the intent; the list travels under "alarms_extra".
        intent.putParcelableArrayListExtra("alarms_extra", database.getAlarms());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        addAlarm();
    }

    // Stores the alarm from the form and schedules it; an empty message is refused.
    public void addAlarm() {
        String message = messageField.getText().toString().trim();
        if (message.isEmpty()) {
            messageField.setError(activity.getString(R.string.alarm_message_empty));
            return;
        }
        SparseBooleanArray days = new SparseBooleanArray(DAY_BOX_IDS.length);
        for (int i = 0; i < DAY_BOX_IDS.length; i++) {
            // Index i of the boxes becomes index i of days, so the order must match
            // AlarmDatabaseHelper.DAY_COLUMNS.
            days.put(i, ((CheckBox) activity.findViewById(DAY_BOX_IDS[i])).isChecked());
        }
        // Id 0 is only a placeholder until the insert below returns the row id that
        // scheduleNextAlarm then gets; with no box checked the alarm is still stored with no day
        // set.
        Alarm alarm = new Alarm(0, todayAt(timePicker.getCurrentHour(), timePicker.getCurrentMinute()),
                days, message, true);
        alarm.id = database.addAlarm(alarm);
        AlarmReceiver.scheduleNextAlarm(activity, alarm);
        // Clears only the message; the time and day boxes keep their values for the next alarm.
        messageField.setText("");
        loadAlarms();
    }

    // scheduleNextAlarm looks at most seven days on from alarm.time, so the time is moved to today.
    public void toggleAlarm(Alarm alarm, boolean enabled) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.time);
        // Keeps the hour and minute but takes today's date, e.g. 07:30 of some earlier day becomes
        // today at 07:30. No reload follows, since the switch already shows the new state.
        alarm.time = todayAt(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        alarm.enabled = enabled;
        database.updateAlarm(alarm);
        // A disabled alarm is cancelled by scheduleNextAlarm.
        AlarmReceiver.scheduleNextAlarm(activity, alarm);
    }

    public void deleteAlarm(Alarm alarm) {
        // Cancelled while the alarm still has its id, before its row goes.
        AlarmReceiver.cancelAlarm(activity, alarm);
        database.deleteAlarm(alarm);
        loadAlarms();
    }

    public void close() {
        // Unregistered before the database closes, so no broadcast reaches the list afterwards.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(loadAlarmsReceiver);
        database.close();
    }

    /**
     * Today in the device's time zone at hour (0 to 23) and minute, with seconds and milliseconds
     * zeroed; 7 and 30 give today 07:30:00.000 even when that time has passed.
     */
    public static long todayAt(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }
}
