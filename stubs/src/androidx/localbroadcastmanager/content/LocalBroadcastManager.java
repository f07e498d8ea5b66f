// Stand-in for AndroidX LocalBroadcastManager: one in-process manager delivering on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager mInstance;

    private final Context context;
    private final Handler handler;
    private final ArrayList<IntentFilter> filters = new ArrayList<>();
    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
    }

    /** The one manager of this process (of its application). */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (mInstance == null || mInstance.context != app) {
            mInstance = new LocalBroadcastManager(app);
        }
        return mInstance;
    }

    /** Registers a receiver for the intents its filter matches. */
    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        filters.add(filter);
        receivers.add(receiver);
    }

    /** Sends the intent to every matching receiver on the main thread; false when none matches. */
    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < filters.size(); i++) {
                if (filters.get(i).match(context.getContentResolver(), intent, false, "LocalBroadcast") >= 0) {
                    matched.add(receivers.get(i));
                }
            }
        }
        for (final BroadcastReceiver receiver : matched) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onReceive(context, intent);
                }
            });
        }
        return !matched.isEmpty();
    }

    /** Unregisters every registration of the receiver. */
    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }
}
