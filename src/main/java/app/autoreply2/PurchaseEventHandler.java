/*
 * Three untyped references whose meaning depends on the method that runs. apply() treats them as
 * an EventStore, a LoggedEvent and a TransportDestination. It stores one event in SQLite, reusing
 * or creating its transport context row, chunking large payloads and saving metadata, and returns
 * the new event id, or -1 when the store is full. onPurchasesResponse() reads the same fields as
 * the splash billing callback, an a_2 client and an AcknowledgeListener. It records each
 * non-pending purchase in SharedPreferences and sets ReplyConstants.active; with no purchases it
 * clears the flag and disables all alarm rows.
 */
package app.autoreply2;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.torvedex.imautoreply.splashscreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import alarmdb.AlarmDatabaseHelper;
import billing.AcknowledgeListener;
import billing.AcknowledgeParams;
import encoding.PayloadEncoding;
import eventlog.DroppedEvent;
import eventstore.EventStore;
import eventstore.StoreConfig;
import priority.PriorityCodes;
import transport.LoggedEvent;
import transport.TransportDestination;

public final class PurchaseEventHandler  implements EventStore.DatabaseFunction {
    public final Object owner;
    public final Object event;
    public final Object transportContext;

    public PurchaseEventHandler(Object owner, Object event, Object transportContext) {
        this.owner = owner;
        this.event = event;
        this.transportContext = transportContext;
    }

    /**
     * input must be the SQLiteDatabase the function runs against. All inserts go to input, while
     * the size check queries store.getDatabase().
     */
    @Override
    public final Object apply(Object input) {
        EventStore store = (EventStore)this.owner;
        LoggedEvent loggedEvent = (LoggedEvent) this.event;
        TransportDestination destination = (TransportDestination)this.transportContext;
        SQLiteDatabase database = (SQLiteDatabase)input;
        PayloadEncoding defaultEncoding = EventStore.defaultEncoding;
        // File size is page_count times page_size; for example, 2,000 pages of 4,096 bytes gives
        // 8,192,000 bytes, which is compared against the configured maximum.
        long currentSize = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
        StoreConfig config = store.config;
        long maxSize = config.maxStorageBytes();
        // Reaching the limit, equality included, records one dropped event for the transport and
        // returns -1 without writing anything.
        if (currentSize >= maxSize) {
            store.recordDroppedEvent(1L, DroppedEvent.Reason.CACHE_FULL, loggedEvent.transportName());
            return -1L;
        } else {
            // An existing transport_contexts row is reused when found. Otherwise a new one is
            // inserted with next_request_ms 0, the priority as its numeric code, and the extras
            // Base64-encoded (flag 0, the default) only when present.
            Long existingContextId = EventStore.getTransportContextId(database, destination);
            long contextId;
            if(existingContextId != null) {
                contextId = existingContextId.longValue();
            } else {
                ContentValues contextValues = new ContentValues();
                contextValues.put("backend_name", destination.backendName());
                contextValues.put("priority", PriorityCodes.toCode(destination.priority()));
                contextValues.put("next_request_ms", 0);
                if(destination.extras() != null) {
                    contextValues.put("extras", Base64.encodeToString(destination.extras(), 0));
                }

                contextId = database.insert("transport_contexts", (String)null, contextValues);
            }

            int maxBlobSize = config.maxBlobSize();
            byte[] payloadBytes = loggedEvent.payload().bytes;
            boolean inline;
            // Payloads of up to and including maxBlobSize bytes are stored inline in the events
            // row. Larger ones get an empty payload column and are written to event_payloads in
            // chunks.
            if(payloadBytes.length <= maxBlobSize) {
                inline = true;
            } else {
                inline = false;
            }

            ContentValues eventValues = new ContentValues();
            eventValues.put("context_id", Long.valueOf(contextId));
            eventValues.put("transport_name", loggedEvent.transportName());
            eventValues.put("timestamp_ms", Long.valueOf(loggedEvent.eventMillis()));
            eventValues.put("uptime_ms", Long.valueOf(loggedEvent.uptimeMillis()));
            eventValues.put("payload_encoding", loggedEvent.payload().encoding.name);
            eventValues.put("code", loggedEvent.code());
            // Every new event starts with zero attempts.
            eventValues.put("num_attempts", 0);
            eventValues.put("inline", Boolean.valueOf(inline));
            byte[] storedPayload;
            if(inline) {
                storedPayload = payloadBytes;
            } else {
                storedPayload = new byte[0];
            }

            eventValues.put("payload", storedPayload);
            // The event row is inserted before the chunk and metadata rows because they carry its
            // generated id.
            long eventId = database.insert("events", (String)null, eventValues);
            if(!inline) {
                double totalLength = (double)payloadBytes.length;
                double chunkSize = (double)maxBlobSize;
                Double.isNaN(totalLength);
                Double.isNaN(chunkSize);
                Double.isNaN(totalLength);
                Double.isNaN(chunkSize);
                Double.isNaN(totalLength);
                Double.isNaN(chunkSize);
                Double.isNaN(totalLength);
                Double.isNaN(chunkSize);
                // The chunk count rounds up: a 10,000-byte payload with maxBlobSize 4,096 gives
                // ceil(2.44) = 3 chunks.
                int chunkCount = (int)Math.ceil(totalLength / chunkSize);

                // Sequence numbers start at 1. Chunk n covers bytes from (n-1)*maxBlobSize up to
                // n*maxBlobSize, capped at the payload length, so the example yields chunks of
                // 4,096, 4,096 and 1,808 bytes.
                for(int chunk = 1; chunk <= chunkCount; ++chunk) {
                    byte[] chunkBytes = Arrays.copyOfRange(payloadBytes, (chunk - 1) * maxBlobSize, Math.min(chunk * maxBlobSize, payloadBytes.length));
                    ContentValues chunkValues = new ContentValues();
                    chunkValues.put("event_id", Long.valueOf(eventId));
                    chunkValues.put("sequence_num", chunk);
                    chunkValues.put("bytes", chunkBytes);
                    database.insert("event_payloads", (String)null, chunkValues);
                }
            }

            // Each metadata entry becomes one event_metadata row keyed by the event id; an empty
            // map adds no rows.
            Iterator iterator = Collections.unmodifiableMap(loggedEvent.metadata()).entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                ContentValues metadataValues = new ContentValues();
                metadataValues.put("event_id", Long.valueOf(eventId));
                metadataValues.put("name", (String)entry.getKey());
                metadataValues.put("value", (String)entry.getValue());
                database.insert("event_metadata", (String)null, metadataValues);
            }

            // Returns the id of the events row, boxed as a Long, just as the full-store branch
            // returns -1L.
            return Long.valueOf(eventId);
        }
    }

    /**
     * Here owner, event and transportContext must hold the splash BillingCallback, an a_2 client
     * and an AcknowledgeListener, so this object has to be built with those three for this method.
     */
    public final void onPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

        splashscreen.BillingCallback outer = (splashscreen.BillingCallback) this.owner;
        a_2 client = (a_2) this.event;
        AcknowledgeListener ackListener = (AcknowledgeListener) this.transportContext;

        // Process the result.
        int responseCode = billingResult.a;
        // The list size alone chooses the branch: a non-empty list activates the subscription, and
        // an empty one is treated as no active subscription.
        if (purchases.size() != 0) {
        purchases.toString();
        for (Purchase purchase : purchases) {
            // A purchaseState of 4 is skipped as pending. A missing field defaults to 1, so such a
            // purchase is processed.
            if (purchase.c.optInt("purchaseState", 1) == 4) {
                // Pending purchases are not paid for yet.
                continue;
            }
            // The flag is set for each non-pending purchase, so a single one is enough to unlock
            // the gated buttons in the click listeners.
            ReplyConstants.active = true;

            Context mContext = outer.outer.getApplicationContext();

            // Two preference files are written: the subscribed flag goes in one, and the order id,
            // product, purchase time and renewal flag go in the other.
            SharedPreferences activityPrefs = mContext.getSharedPreferences(ReplyConstants.subscriptionPrefs, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = activityPrefs.edit();
            prefsEditor.putBoolean(ReplyConstants.subscribedKey, true);

            SharedPreferences.Editor subscriptionInfoEditor = mContext.getSharedPreferences(ReplyConstants.subscriptionInfoKey, Context.MODE_PRIVATE).edit();

            String orderId = purchase.c.optString("orderId");
            // An absent or empty orderId is stored as null.
            if (TextUtils.isEmpty(orderId)) {
                orderId = null;
            }
            subscriptionInfoEditor.putString(ReplyConstants.subscriptionIdKey, orderId);

            // Parse the product IDs from the purchase
            ArrayList<String> productIds = new ArrayList<>();
            JSONObject json = purchase.c;
            // A productIds array takes precedence over a single productId field, and only the
            // first id is stored as the sub type.
            if (json.has("productIds")) {
                JSONArray productIdsArray = json.optJSONArray("productIds");
                if (productIdsArray != null) {
                    for (int i = 0; i < productIdsArray.length(); i++) {
                        productIds.add(productIdsArray.optString(i));
                    }
                }
            } else if (json.has("productId")) {
                productIds.add(json.optString("productId"));
            }

            String subscriptionSubType = productIds.get(0);
            subscriptionInfoEditor.putString(ReplyConstants.subscriptionSubTypeKey, subscriptionSubType);

            long subscriptionPurchaseDate = json.optLong("purchaseTime");
            subscriptionInfoEditor.putLong(ReplyConstants.subscriptionPurchaseDateKey, subscriptionPurchaseDate);

            // The autoRenewing field is the value stored under trialKey.
            boolean usingTrial = json.optBoolean("autoRenewing");
            subscriptionInfoEditor.putBoolean(ReplyConstants.trialKey, usingTrial);

            // Both editors are applied only after all fields are set; apply() writes to disk
            // asynchronously.
            subscriptionInfoEditor.apply();
            prefsEditor.apply();

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                // The token is read from token and falls back to purchaseToken.
                String pt = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                if (pt == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = pt;
                client.e(params, ackListener);
            }
        }
        }
        else {
            // No purchases: the shared flag is cleared and, with a null where clause, every row of
            // the alarms table has is_enabled set to false.
            SharedPreferences prefs = outer.outer.getSharedPreferences(ReplyConstants.subscriptionInfoKey, Context.MODE_PRIVATE);
            boolean isTrial = prefs.getBoolean(ReplyConstants.trialKey, false);

            ReplyConstants.active = false;

            AlarmDatabaseHelper db = new AlarmDatabaseHelper(outer.outer.getBaseContext());
            try {
                ContentValues content = new ContentValues();
                content.put("is_enabled", false);
                db.getWritableDatabase().update("alarms", content, null, null);
            } catch (Exception e)
            {

            }
        }
    }

}
