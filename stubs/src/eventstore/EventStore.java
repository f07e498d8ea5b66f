// Stand-in for Firebase datatransport's SQLite event store: events, their payload chunks, metadata, transport contexts and dropped-event counts.
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import encoding.PayloadEncoding;
import eventlog.DroppedEvent;
import priority.PriorityCodes;
import transport.TransportDestination;

public class EventStore extends SQLiteOpenHelper {
    /** A step run against the store's database. */
    public interface DatabaseFunction {
        Object apply(Object database);
    }

    public static PayloadEncoding defaultEncoding = new PayloadEncoding("proto");

    public final StoreConfig config;

    public EventStore(Context context, String name, StoreConfig config) {
        super(context, name, null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        // Nothing here turns foreign keys on, and SQLite leaves them off by default, so these ON
        // DELETE CASCADE clauses have no effect; the library enables foreign keys when it
        // configures the database.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                + " payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL,"
                + " inline BOOLEAN NOT NULL DEFAULT 1,"
                + " FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL,"
                + " bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id),"
                + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL,"
                + " FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count BIGINT NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    /**
     * This is empty, so no schema migration ever runs; the library's schema manager upgrades the
     * tables one version at a time.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // This returns the writable database at once, without the library's retries while the
        // database is locked.
        return getWritableDatabase();
    }

    /** Adds {@code count} to the dropped events of {@code transportName} for {@code reason}. */
    public void recordDroppedEvent(long count, DroppedEvent.Reason reason, String transportName) {
        // The update and the insert run outside any transaction, unlike the library, which does
        // both in one.
        SQLiteDatabase db = getDatabase();
        SQLiteStatement update = db.compileStatement(
                "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                        + " WHERE log_source = ? AND reason = ?");
        update.bindLong(1, count);
        update.bindString(2, transportName);
        update.bindLong(3, reason.ordinal());
        if (update.executeUpdateDelete() == 0) {
            SQLiteStatement insert = db.compileStatement(
                    "INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)");
            insert.bindString(1, transportName);
            insert.bindLong(2, reason.ordinal());
            insert.bindLong(3, count);
            insert.executeInsert();
        }
    }

    /** The id of the stored transport context for {@code destination}, or null. */
    public static Long getTransportContextId(SQLiteDatabase db, TransportDestination destination) {
        String priority = Integer.toString(PriorityCodes.toCode(destination.priority()));
        Cursor cursor;
        if (destination.extras() == null) {
            cursor = db.query("transport_contexts", new String[]{"_id"},
                    "backend_name = ? AND priority = ? AND extras IS NULL",
                    new String[]{destination.backendName(), priority}, null, null, null);
        } else {
            cursor = db.query("transport_contexts", new String[]{"_id"},
                    "backend_name = ? AND priority = ? AND extras = ?",
                    new String[]{destination.backendName(), priority, Base64.encodeToString(destination.extras(), 0)},
                    null, null, null);
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }
}
