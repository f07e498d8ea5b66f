// Stand-in for AndroidX WorkManager (WorkManagerImpl): one in-process instance holding its pending work.
package work;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import workexec.BackgroundExecutor;

public class WorkManagerInstance {
    private static WorkManagerInstance instance;

    public final Executor taskExecutor = new BackgroundExecutor();
    public final List<Runnable> work = new ArrayList<>();

    public static synchronized WorkManagerInstance getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerInstance();
        }
        return instance;
    }
}
