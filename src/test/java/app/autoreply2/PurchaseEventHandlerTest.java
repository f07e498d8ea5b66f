/*
 * Checks that PurchaseEventHandler, applied to an EventStore's own database, writes one logged
 * event across the events, event_payloads, event_metadata and transport_contexts tables, and that
 * ConsentFormHandler.reportFailures adds per-transport drop counts. Each test must assign its own
 * store before anything else, since tearDown closes it. event() builds the input, apply() runs one
 * handler on it and count() reads a single number back with raw SQL. The tests rest on the two
 * StoreConfig values: with 4 as the second, a 4-byte payload stays inline and a 10-byte one is
 * split, and with 1 as the first, the events in that test are refused.
 */
package app.autoreply2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import encoding.EncodedPayload;
import encoding.PayloadEncoding;
import eventlog.DroppedEvent;
import eventstore.EventStore;
import eventstore.StoreConfig;
import priority.Priority;
import transport.LoggedEvent;
import transport.TransportDestination;
import upload.EventUploader;

@RunWith(RobolectricTestRunner.class)
public class PurchaseEventHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every handler writes under this destination, so its backend name is the one the
     * context-table check looks for.
     */
    private final TransportDestination destination = new TransportDestination("cct", null, Priority.DEFAULT);
    private EventStore store;

    @After
    public void tearDown() {
        store.close();
    }

    private static LoggedEvent event(String transport, byte[] payload, Map<String, String> metadata) {
        // Fixed code 7, encoding "proto", timestamp 1000 and uptime 50, which the first test reads
        // back column by column.
        return new LoggedEvent(transport, 7, new EncodedPayload(new PayloadEncoding("proto"), payload),
                1000L, 50L, metadata);
    }

    private Object apply(LoggedEvent event) {
        // A new handler per event, run against the store's database; the result is the new row id
        // as a Long, or -1L when the event is dropped.
        return new PurchaseEventHandler(store, event, destination).apply(store.getDatabase());
    }

    private long count(String sql, String... args) {
        // Every query here yields exactly one row, so the first column of the first row is the
        // answer; the cursor is closed on exit.
        try (Cursor c = store.getDatabase().rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void largePayloadIsStoredInChunksWithItsContextAndMetadata() {
        store = new EventStore(app, "events.db", new StoreConfig(10_000_000L, 4));
        Map<String, String> metadata = new LinkedHashMap<>();
        metadata.put("sdk", "35");
        metadata.put("locale", "en");

        // Ten bytes with 4 as the second StoreConfig value: the test expects chunks of 4, 4 and 2
        // bytes.
        long id = (Long) apply(event("log", new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, metadata));

        SQLiteDatabase db = store.getDatabase();
        try (Cursor c = db.rawQuery("SELECT transport_name, timestamp_ms, uptime_ms, payload_encoding, code,"
                + " inline, length(payload) FROM events WHERE _id = ?", new String[] {String.valueOf(id)})) {
            c.moveToFirst();
            assertEquals("log", c.getString(0));
            assertEquals(1000L, c.getLong(1));
            assertEquals(50L, c.getLong(2));
            assertEquals("proto", c.getString(3));
            assertEquals(7, c.getInt(4));
            // Inline is 0 and the payload column reads as length 0, so no bytes stay in the events
            // row.
            assertEquals(0, c.getInt(5));
            assertEquals(0, c.getInt(6));
        }
        // Ordering by sequence_num makes position 2 the last chunk, holding the 2 leftover bytes 9
        // and 10.
        try (Cursor c = db.rawQuery("SELECT bytes FROM event_payloads WHERE event_id = ? ORDER BY sequence_num",
                new String[] {String.valueOf(id)})) {
            assertEquals(3, c.getCount());
            c.moveToPosition(2);
            assertArrayEquals(new byte[] {9, 10}, c.getBlob(0));
        }
        // One metadata row per map entry: sdk and locale give 2.
        assertEquals(2, count("SELECT count(*) FROM event_metadata WHERE event_id = ?", String.valueOf(id)));
        assertEquals(1, count("SELECT count(*) FROM transport_contexts WHERE backend_name = 'cct'"));
    }

    @Test
    public void smallPayloadIsInlineAndTheContextIsReused() {
        store = new EventStore(app, "events.db", new StoreConfig(10_000_000L, 4));
        // The first event creates the context row; its single byte never reaches event_payloads.
        apply(event("log", new byte[] {1}, new LinkedHashMap<>()));

        long id = (Long) apply(event("log", new byte[] {1, 2, 3, 4}, new LinkedHashMap<>()));

        // Four bytes, equal to the second StoreConfig value, are kept inline, and the second event
        // reuses the context the first one made.
        assertEquals(1, count("SELECT inline FROM events WHERE _id = ?", String.valueOf(id)));
        assertEquals(0, count("SELECT count(*) FROM event_payloads"));
        assertEquals(1, count("SELECT count(*) FROM transport_contexts"));
    }

    @Test
    public void fullStoreDropsTheEventAndCountsTheDrop() {
        store = new EventStore(app, "events.db", new StoreConfig(1L, 4));

        // With 1 as the first StoreConfig value the store counts as full from the start, so the
        // handler returns -1L instead of a row id.
        assertEquals(-1L, apply(event("log", new byte[] {1}, new LinkedHashMap<>())));
        apply(event("log", new byte[] {1}, new LinkedHashMap<>()));

        assertEquals(0, count("SELECT count(*) FROM events"));
        // Both refusals add to one row keyed by source and reason, so the count is 2 rather than
        // two rows of 1; the reason is stored as the enum ordinal.
        assertEquals(2, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'log'"
                + " AND reason = ?", String.valueOf(DroppedEvent.Reason.CACHE_FULL.ordinal())));
    }

    @Test
    public void reportFailuresRecordsEachTransportsCount() {
        store = new EventStore(app, "events.db", new StoreConfig(10_000_000L, 4));
        Map<String, Integer> failures = new LinkedHashMap<>();
        failures.put("log", 2);
        failures.put("crash", 3);

        // Each map entry becomes its own drop count under the same reason, keyed by transport
        // name.
        new ConsentFormHandler(new EventUploader(store), failures).reportFailures();

        String invalid = String.valueOf(DroppedEvent.Reason.INVALID_PAYLOD.ordinal());
        assertEquals(2, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'log'"
                + " AND reason = ?", invalid));
        assertEquals(3, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'crash'"
                + " AND reason = ?", invalid));
    }
}
