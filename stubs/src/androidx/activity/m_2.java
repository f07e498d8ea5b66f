// Stand-in for Google Play Billing's internal log-entry builder (obfuscated into androidx.activity).
package androidx.activity;

import billing.ErrorReporter;

import com.android.billingclient.api.c_2;

public final class m_2 {
    private m_2() {
    }

    /** A log entry for reason code {@code reason} in call {@code operation} with {@code result}. */
    public static ErrorReporter.Entry r(int reason, int operation, c_2 result) {
        return new ErrorReporter.Entry(reason, operation, result);
    }
}
