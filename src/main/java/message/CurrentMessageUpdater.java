package message;

import android.content.Context;
import android.content.SharedPreferences;

import alarmdb.AlarmDatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

import model.Alarm;

/**
 * Makes current the message of the enabled alarm that went off last, i.e. the one whose latest
 * time on an enabled day is the nearest at or before now. With no such alarm nothing changes.
 */
public final class CurrentMessageUpdater {

    public static void update(Context context, SharedPreferences.Editor editor) {
        AlarmDatabaseHelper db = new AlarmDatabaseHelper(context);
        ArrayList<Alarm> alarms = db.getAlarms();
        db.close();

        long now = System.currentTimeMillis();
        Alarm current = null;
        long currentTime = 0;
        for (Alarm alarm : alarms) {
            if (alarm.enabled) {
                long lastTime = lastOccurrence(alarm, now);
                if (lastTime > currentTime) {
                    current = alarm;
                    currentTime = lastTime;
                }
            }
        }

        if (current != null) {
            editor.putString("message", current.message);
            editor.apply();
        }
    }

    // The alarm's latest time of day on an enabled day, at or before now; 0 if no day is enabled.
    public static long lastOccurrence(Alarm alarm, long now) {
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(alarm.time);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, alarmTime.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, alarmTime.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i <= 7; i++) {
            // Calendar numbers Sunday as 1; the days are Monday-first from 0.
            int dayIndex = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            if (day.getTimeInMillis() <= now && alarm.days.get(dayIndex)) {
                return day.getTimeInMillis();
            }
            day.add(Calendar.DATE, -1);
        }
        return 0;
    }
}
