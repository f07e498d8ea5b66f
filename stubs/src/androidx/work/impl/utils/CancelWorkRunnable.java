// Stand-in for AndroidX WorkManager's CancelWorkRunnable: cancels all work of the given manager.
package androidx.work.impl.utils;

import androidx.work.impl.WorkManagerImpl;

public class CancelWorkRunnable implements Runnable {
    private final WorkManagerImpl workManager;

    public CancelWorkRunnable(WorkManagerImpl workManager) {
        this.workManager = workManager;
    }

    @Override
    public void run() {
        synchronized (workManager.work) {
            workManager.work.clear();
        }
    }
}
