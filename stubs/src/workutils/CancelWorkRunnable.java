// Stand-in for AndroidX WorkManager's CancelWorkRunnable: cancels all work of the given manager.
package workutils;

import work.WorkManagerInstance;

public class CancelWorkRunnable implements Runnable {
    private final WorkManagerInstance workManager;

    public CancelWorkRunnable(WorkManagerInstance workManager) {
        this.workManager = workManager;
    }

    @Override
    public void run() {
        synchronized (workManager.work) {
            workManager.work.clear();
        }
    }
}
