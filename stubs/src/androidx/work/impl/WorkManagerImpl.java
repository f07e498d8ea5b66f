// Stand-in for AndroidX WorkManager (WorkManagerImpl): one in-process instance holding its pending work.
package androidx.work.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

public class WorkManagerImpl {
    private static WorkManagerImpl sInstance;

    public final WorkManagerTaskExecutor mWorkTaskExecutor = new WorkManagerTaskExecutor();
    public final List<Runnable> work = new ArrayList<>();

    /**
     * This stub ignores the context and creates the instance on first call, without WorkManager's
     * initialization or configuration.
     */
    public static synchronized WorkManagerImpl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WorkManagerImpl();
        }
        return sInstance;
    }
}
