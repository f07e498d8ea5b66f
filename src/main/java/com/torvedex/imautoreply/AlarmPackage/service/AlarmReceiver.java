/*
 * Schedules and cancels weekday-repeating alarms through AlarmManager and handles each firing.
 * scheduleNextAlarm moves an Alarm's time to its next enabled weekday in the future and writes it
 * back into the Alarm. It then parcels the Alarm into a broadcast aimed at this receiver and hands
 * it to AlarmScheduler. When that broadcast arrives, onReceive refreshes the current message,
 * clears ReplyConstants.replyRecords and reschedules the same Alarm, so each firing books the next
 * one.
 */
package com.torvedex.imautoreply.AlarmPackage.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.torvedex.imautoreply.AlarmPackage.ui.AlarmLandingPageActivity;

import app.autoreply2.ReplyConstants;

import java.util.Calendar;

import message.CurrentMessageUpdater;

import model.Alarm;

public final class AlarmReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 0;

    /**
     * Sets one alarm at alarm.time with alarmIntent as what fires. On API levels above 21 it is an
     * alarm clock whose show intent opens AlarmLandingPageActivity; otherwise it is an exact
     * RTC_WAKEUP alarm.
     */
    public static final class AlarmScheduler {
        public final AlarmManager alarmManager;
        public final Context context;

        public final void setAlarm(Alarm alarm, PendingIntent alarmIntent) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                // The show intent uses the same folded request code as the broadcast: id 5 gives
                // 5, and id 0x100000003 gives (int)(0x100000003 ^ 1) = 2. FLAG_IMMUTABLE is added
                // only from API 23, where it exists.
                alarmManager.setAlarmClock(
                        new AlarmManager.AlarmClockInfo(alarm.time, PendingIntent.getActivity(context, (int) (alarm.id ^ (alarm.id >>> 32)),
                                new Intent(context, AlarmLandingPageActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE :
                                        PendingIntent.FLAG_UPDATE_CURRENT))
                        , alarmIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm.time, alarmIntent);
            }
        }

        public AlarmScheduler(AlarmManager alarmManager, Context context) {
            this.alarmManager = alarmManager;
            this.context = context;
        }
    }

    public static void cancelAlarm(Context context, Alarm alarm) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        // This intent carries no extras, yet it matches the one built in scheduleNextAlarm,
        // because PendingIntent matching ignores extras and compares the component and this
        // request code.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, (int) (alarm.id ^ (alarm.id >>> 32)), intent, flag);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(alarmIntent);
    }

    public static void scheduleNextAlarm(Context context, Alarm alarm) {
        boolean isAtLeastOneDayEnabled = false;
        // Stops at the first enabled day. An empty days list leaves the flag false, so the alarm
        // is cancelled.
        for (int i = 0; i < alarm.days.size() && !isAtLeastOneDayEnabled; i++) {
            isAtLeastOneDayEnabled = alarm.days.valueAt(i);
        }

        if (!isAtLeastOneDayEnabled) {
            cancelAlarm(context, alarm);
            return;
        }

        if (alarm.enabled) {
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.setTimeInMillis(alarm.time);

            long systemTime = System.currentTimeMillis();
            // day indices start at 0 for Monday
            int currentAlarmDayIndex = 0;
            // Converts Calendar's Sunday-first numbering to a Monday-first index, which matches
            // the position order in which days is read below.
            switch (alarmTime.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    currentAlarmDayIndex = 0;
                    break;
                case Calendar.TUESDAY:
                    currentAlarmDayIndex = 1;
                    break;
                case Calendar.WEDNESDAY:
                    currentAlarmDayIndex = 2;
                    break;
                case Calendar.THURSDAY:
                    currentAlarmDayIndex = 3;
                    break;
                case Calendar.FRIDAY:
                    currentAlarmDayIndex = 4;
                    break;
                case Calendar.SATURDAY:
                    currentAlarmDayIndex = 5;
                    break;
                case Calendar.SUNDAY:
                    currentAlarmDayIndex = 6;
                    break;
            }

            // finds the next enabled day and update alarmTime accordingly
            int deltaDay = 0;
            do {
                // deltaDay and alarmTime advance together, so nextAlarmDay always names the
                // weekday alarmTime falls on. Example: the stored time is a past Wednesday 07:00
                // and only Friday is enabled; index 2 fails, 3 fails, 4 passes, and alarmTime ends
                // two days later. After a firing the stored time is not in the future, so the
                // search moves past that day. If nothing passes in seven steps, alarmTime ends
                // seven days after where it began.
                int nextAlarmDay = (currentAlarmDayIndex + deltaDay) % 7;
                // checks if day is enabled
                if (alarm.days.valueAt(nextAlarmDay) && alarmTime.getTimeInMillis() > systemTime) {
                    break;
                } else {
                    // move to the next day
                    alarmTime.add(Calendar.DATE, 1);
                }
            }
            while (++deltaDay < 7);

            // Written back into the Alarm so the parcelled copy, and the next onReceive, start
            // from the new time.
            alarm.time = alarmTime.getTimeInMillis();

            // Bundle the alarm information ready to be set.
            Intent intent = new Intent(context, AlarmReceiver.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("alarm_key", alarm);
            // onReceive reads these same two keys, bundle_extra and then alarm_key.
            intent.putExtra("bundle_extra", bundle);

            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, (int) (alarm.id ^ (alarm.id >>> 32)),
                    intent, flag);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager == null) {
                throw new IllegalStateException("AlarmManager is null");
            }

            new AlarmScheduler(alarmManager, context).setAlarm(alarm, alarmIntent);
        } else {
            cancelAlarm(context, alarm);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle_extra");
        Alarm alarm = bundle.getParcelable("alarm_key");

        // Without an alarm in the extras the receiver returns before the message update, so
        // nothing is rescheduled.
        if (alarm == null) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        CurrentMessageUpdater.update(context, editor);
        ReplyConstants.replyRecords.clear();

        scheduleNextAlarm(context, alarm);
    }
}
