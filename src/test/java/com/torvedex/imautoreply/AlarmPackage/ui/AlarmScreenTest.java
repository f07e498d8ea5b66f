/*
 * Drives AlarmMainActivity through its widgets: a time picker, one checkbox per weekday from
 * MainFragment.DAY_BOX_IDS, a message field and an add button, then checks the rows in
 * AlarmDatabaseHelper, the recycler list and the alarms on Robolectric's AlarmManager. Other tests
 * toggle and delete through a row's switch and delete icon, follow the alarm's show intent to
 * AlarmLandingPageActivity, and check that MainActivity's alarm button opens this screen only when
 * ReplyConstants.active is set. That flag is static, so tearDown clears it; open() must run before
 * the helpers that read screen.
 */
package com.torvedex.imautoreply.AlarmPackage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torvedex.imautoreply.MainActivity;
import com.torvedex.imautoreply.R;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import alarmdb.AlarmDatabaseHelper;
import app.autoreply2.ReplyConstants;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreenTest {
    private AlarmMainActivity screen;

    @After
    public void tearDown() {
        ReplyConstants.active = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Today + days at 09:30.
    private static Calendar day(int days) {
        // Starts from today, moves ahead by days and fixes the time at 09:30:00.000 to match the
        // picker; for days of 1 or more the result is always in the future.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void open() {
        screen = Robolectric.buildActivity(AlarmMainActivity.class).setup().get();
        idle();
    }

    private void add(String message, Calendar... days) {
        TimePicker picker = screen.findViewById(R.id.tp_alarm_time);
        // Same 09:30 as day(), so a scheduled trigger can be compared with day(n) exactly.
        picker.setHour(9);
        picker.setMinute(30);
        // Weekday to Monday-first index, as the checkbox array is ordered: SUNDAY (1) gives 6,
        // MONDAY (2) gives 0.
        for (Calendar d : days) {
            ((CheckBox) screen.findViewById(MainFragment.DAY_BOX_IDS[(d.get(Calendar.DAY_OF_WEEK) + 5) % 7]))
                    .setChecked(true);
        }
        ((EditText) screen.findViewById(R.id.et_alarm_message)).setText(message);
        // Running the looper afterwards lets the work posted by the click finish before the
        // checks.
        screen.findViewById(R.id.btn_add_alarm).performClick();
        idle();
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private View row(int i) {
        return ((ViewGroup) screen.findViewById(R.id.recycler_alarms)).getChildAt(i);
    }

    private int rows() {
        return ((ViewGroup) screen.findViewById(R.id.recycler_alarms)).getChildCount();
    }

    @Test
    public void addedAlarmIsStoredListedAndScheduledForItsNextEnabledDay() {
        open();
        // A message of only spaces is rejected: the field shows an error and nothing is stored or
        // scheduled.
        add("  ", day(3));
        assertNotNull(((EditText) screen.findViewById(R.id.et_alarm_message)).getError());
        assertTrue(new AlarmDatabaseHelper(screen).getAlarms().isEmpty());
        assertTrue(scheduled().isEmpty());

        // The later enabled day may come first Monday-first; the nearer one is scheduled.
        add("Back at nine", day(5), day(3));

        assertEquals(1, new AlarmDatabaseHelper(screen).getAlarms().size());
        assertEquals(1, rows());
        // Hour and minute are shown with two digits each.
        assertEquals("09:30", ((TextView) row(0).findViewById(R.id.txt_alarm_time)).getText().toString());
        assertEquals("Back at nine", ((TextView) row(0).findViewById(R.id.txt_alarm_message)).getText().toString());
        // Three days ahead comes before five, so day(3) is the trigger.
        assertEquals(day(3).getTimeInMillis(), scheduled().get(0).triggerAtTime);
    }

    @Test
    public void disablingOrDeletingAnAlarmCancelsIt() {
        open();
        add("Back at nine", day(2));

        // The first click turns the alarm off and cancels it; the second turns it on and schedules
        // day(2) again.
        row(0).findViewById(R.id.sw_alarm_enabled).performClick();
        assertTrue(scheduled().isEmpty());
        row(0).findViewById(R.id.sw_alarm_enabled).performClick();
        assertEquals(day(2).getTimeInMillis(), scheduled().get(0).triggerAtTime);

        row(0).findViewById(R.id.imgv_delete_alarm).performClick();
        // Deleting needs the looper run before the list and database show the alarm gone.
        idle();
        assertTrue(scheduled().isEmpty());
        assertEquals(0, rows());
        assertTrue(new AlarmDatabaseHelper(screen).getAlarms().isEmpty());
    }

    @Test
    public void alarmClockShowIntentOpensLandingPage() throws Exception {
        open();
        add("Back at nine", day(1));
        // commit writes synchronously, so the landing page can read the message when it is
        // created.
        screen.getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE).edit()
                .putString("message", "Back at nine").commit();

        // Sends the alarm's show intent; the landing page is started from the application, so the
        // application's shadow records it.
        scheduled().get(0).showIntent.send();
        Intent shown = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(AlarmLandingPageActivity.class.getName(), shown.getComponent().getClassName());
        AlarmLandingPageActivity landing =
                Robolectric.buildActivity(AlarmLandingPageActivity.class, shown).setup().get();

        // The landing page shows the stored current message.
        assertEquals("Back at nine",
                ((TextView) landing.findViewById(R.id.txt_alarm_landing_message)).getText().toString());
    }

    @Test
    public void alarmScreenOpensForSubscribersOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_alarms).performClick();
        idle();
        // Without a subscription no screen starts; a dialog offering a plan opens instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_subscribe_plan));

        // With the static flag set, the same button opens the alarm screen.
        ReplyConstants.active = true;
        main.findViewById(R.id.btn_alarms).performClick();
        assertEquals(AlarmMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
