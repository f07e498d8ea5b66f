/*
 * Keeps alarms in the SQLite file "alarms.db" at version 1 and converts between rows and Alarm
 * objects. toContentValues builds the column values that addAlarm and updateAlarm both write, and
 * getAlarms rebuilds Alarm objects, pairing each DAY_COLUMNS entry with the same index of
 * Alarm.days. Each call opens the database through getWritableDatabase or getReadableDatabase; the
 * owner closes the helper when done.
 */
package alarmdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

import model.Alarm;

/**
 * Table alarms: one row per alarm, with its time, a column per day (Monday first), the message
 * and is_enabled.
 */
public final class AlarmDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Order matters: index i here is index i of Alarm.days and of the screen's day check boxes,
     * Monday being 0.
     */
    public static final String[] DAY_COLUMNS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    public AlarmDatabaseHelper(Context context) {
        super(context, "alarms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table alarms(_id integer primary key autoincrement, time integer not null, "
                + "mon boolean not null, tue boolean not null, wed boolean not null, thu boolean not null, "
                + "fri boolean not null, sat boolean not null, sun boolean not null, "
                + "message text not null, is_enabled boolean not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Leaves out _id, so an insert gets a new id and an update keeps the row's id; SQLite stores
     * the booleans as 1 or 0.
     */
    public static ContentValues toContentValues(Alarm alarm) {
        ContentValues values = new ContentValues();
        values.put("time", alarm.time);
        for (int i = 0; i < DAY_COLUMNS.length; i++) {
            values.put(DAY_COLUMNS[i], alarm.days.get(i));
        }
        values.put("message", alarm.message);
        values.put("is_enabled", alarm.enabled);
        return values;
    }

    public long addAlarm(Alarm alarm) {
        // Returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert("alarms", null, toContentValues(alarm));
    }

    public void updateAlarm(Alarm alarm) {
        // Matches on alarm.id only; an id with no row changes nothing.
        getWritableDatabase().update("alarms", toContentValues(alarm), "_id = ?",
                new String[]{String.valueOf(alarm.id)});
    }

    public void deleteAlarm(Alarm alarm) {
        getWritableDatabase().delete("alarms", "_id = ?", new String[]{String.valueOf(alarm.id)});
    }

    public ArrayList<Alarm> getAlarms() {
        ArrayList<Alarm> alarms = new ArrayList<>();
        // Ordered by _id, so alarms come back in the order they were added.
        Cursor cursor = getReadableDatabase().query("alarms", null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                SparseBooleanArray days = new SparseBooleanArray(DAY_COLUMNS.length);
                for (int i = 0; i < DAY_COLUMNS.length; i++) {
                    // Booleans come back as integers, any non-zero value meaning set.
                    days.put(i, cursor.getInt(cursor.getColumnIndexOrThrow(DAY_COLUMNS[i])) != 0);
                }
                alarms.add(new Alarm(
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("time")),
                        days,
                        cursor.getString(cursor.getColumnIndexOrThrow("message")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("is_enabled")) != 0));
            }
        } finally {
            // In finally, so the cursor is freed even when a missing column makes
            // getColumnIndexOrThrow throw.
            cursor.close();
        }
        return alarms;
    }
}
