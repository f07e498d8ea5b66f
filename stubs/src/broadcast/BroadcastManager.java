// Stand-in for AndroidX LocalBroadcastManager under its second name: delegates to k1.a_2.
package broadcast;

import android.content.Context;
import android.content.Intent;

import k1.a_2;

public final class BroadcastManager {
    private final a_2 manager;

    private BroadcastManager(a_2 manager) {
        this.manager = manager;
    }

    public static BroadcastManager getInstance(Context context) {
        return new BroadcastManager(a_2.a(context));
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.c(intent);
    }
}
