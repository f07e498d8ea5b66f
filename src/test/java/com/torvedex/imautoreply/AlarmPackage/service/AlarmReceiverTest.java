/*
 * Tests AlarmReceiver with alarms stored through AlarmDatabaseHelper and scheduled on
 * Robolectric's AlarmManager. A test stores alarms, schedules one with scheduleNextAlarm, fires
 * the scheduled PendingIntent with fire(), then checks the message saved under the CURRENTMESSAGE
 * preferences, the static ReplyConstants.replyRecords list and what is scheduled next. tearDown
 * empties that static list, since it outlives each test, and closes the database.
 */
package com.torvedex.imautoreply.AlarmPackage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.util.SparseBooleanArray;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import alarmdb.AlarmDatabaseHelper;
import app.autoreply2.ReplyConstants;
import model.Alarm;
import model.ChatEntry;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmDatabaseHelper db = new AlarmDatabaseHelper(app);

    @After
    public void tearDown() {
        ReplyConstants.replyRecords.clear();
        db.close();
    }

    // Whole minute, as the alarm screen stores times; offsets in minutes and days from now.
    private static Calendar at(int minutes, int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, minutes);
        // For example at(-1, 2) is the whole minute before now, two days ahead.
        c.add(Calendar.DATE, days);
        return c;
    }

    private static int dayIndex(Calendar c) {
        // Monday-first index: Calendar's MONDAY (2) gives 0, SATURDAY (7) gives 5 and SUNDAY (1)
        // gives 6.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private Alarm store(Calendar time, String message, boolean enabled, Calendar... onDays) {
        SparseBooleanArray days = new SparseBooleanArray();
        // Every day starts off, so only the days passed in are on.
        for (int i = 0; i < 7; i++) days.put(i, false);
        for (Calendar d : onDays) days.put(dayIndex(d), true);
        Alarm alarm = new Alarm(0, time.getTimeInMillis(), days, message, enabled);
        // The id 0 passed in is replaced by the id addAlarm returns.
        alarm.id = db.addAlarm(alarm);
        return alarm;
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    // Fires the scheduled alarm, its alarm set to the occurrence that is due now (the clock cannot be
    // moved) and parcelled as the system does; its intent goes to the manifest's receiver.
    private void fire(Calendar due, boolean noDays) {
        // Each test has exactly one alarm scheduled at this point, so the first is the one to
        // fire.
        ScheduledAlarm pending = scheduled().get(0);
        Intent intent = shadowOf(pending.operation).getSavedIntent();
        Alarm parcelled = intent.getBundleExtra("bundle_extra").getParcelable("alarm_key");
        parcelled.time = due.getTimeInMillis();
        // With noDays every day is turned off, leaving no later occurrence.
        for (int i = 0; noDays && i < 7; i++) parcelled.days.put(i, false);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(intent.getBundleExtra("bundle_extra"));
        // Rewinds so readBundle reads back what writeBundle just wrote; the Alarm class loader
        // lets the Alarm be rebuilt from the parcel.
        parcel.setDataPosition(0);
        intent.putExtra("bundle_extra", parcel.readBundle(Alarm.class.getClassLoader()));
        // Returns the parcel to the pool once it has been read.
        parcel.recycle();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(pending);
        // Runs the receiver's work queued on the main looper before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String currentMessage() {
        return app.getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE).getString("message", null);
    }

    @Test
    public void alarmFiringMakesItsMessageCurrentClearsRecordsAndSchedulesNextDay() {
        Calendar due = at(-1, 0);
        Calendar next = at(-1, 2);
        Alarm alarm = store(due, "Back at nine", true, due, next);
        AlarmReceiver.scheduleNextAlarm(app, alarm);
        // A leftover record that the firing is expected to clear.
        ReplyConstants.replyRecords.add(new ChatEntry());

        fire(due, false);

        assertEquals("Back at nine", currentMessage());
        assertTrue(ReplyConstants.replyRecords.isEmpty());
        assertEquals(1, scheduled().size());
        // The next enabled day is two days on at the same minute, since today's occurrence has
        // just fired.
        assertEquals(next.getTimeInMillis(), scheduled().get(0).triggerAtTime);

        // Firing again with all days off leaves nothing scheduled.
        fire(due, true);
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void scheduleNextAlarmKeepsTodayWhileItsTimeIsAhead() {
        Calendar later = at(2, 0);
        AlarmReceiver.scheduleNextAlarm(app, store(later, "Soon", true, later, at(2, 1)));
        // Two minutes ahead is still to come today, so today is chosen over tomorrow.
        assertEquals(later.getTimeInMillis(), scheduled().get(0).triggerAtTime);
    }

    // The firing alarm (stored weeks ago, its parcel moved on) wins over one at the same time on the
    // next weekday, stored first and with a later date, and over a disabled one due more recently.
    @Test
    public void theAlarmDueNowBecomesCurrentAmongAlarmsOnOtherDays() {
        Calendar due = at(-1, 0);
        store(at(-1, 7), "Other day", true, at(-1, 1));
        Alarm firing = store(at(-1, -21), "Due now", true, due);
        store(at(0, 0), "Disabled", false, at(0, 0));
        // Only the firing alarm is scheduled, so fire() delivers its intent.
        AlarmReceiver.scheduleNextAlarm(app, firing);

        fire(due, false);

        assertEquals("Due now", currentMessage());
    }
}
