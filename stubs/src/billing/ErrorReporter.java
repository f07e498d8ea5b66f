// Stand-in for Google Play Billing's internal logger: writes each billing log entry to the Android log.
package billing;

import android.util.Log;

import com.android.billingclient.api.c_2;

public final class ErrorReporter {
    public static final String TAG = "BillingClient";

    public void log(Entry entry) {
        Log.w(TAG, entry.toString());
    }

    public void b(Entry entry) {
        log(entry);
    }

    /** One log entry: why (reason), in which call (operation), with which result. */
    public static final class Entry {
        public final int reason;
        public final int operation;
        public final c_2 result;

        public Entry(int reason, int operation, c_2 result) {
            this.reason = reason;
            this.operation = operation;
            this.result = result;
        }

        @Override
        public String toString() {
            return "reason " + reason + ", operation " + operation + ": " + result;
        }
    }
}
