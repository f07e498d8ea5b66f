package app.tasks;

import com.google.android.gms.internal.ads.TaskSuccessRunnable;

import java.util.concurrent.Executor;

/**
 * A utility class to execute a {@link SuccessListener}
 */
public final class SuccessCallbackListener implements OnCompleteListener {

    public final Executor executor;
    public final SuccessListener listener;
    public final Object lock = new Object();


    /**
     * Create a new SuccessCallbackListener
     *
     * @param executor executor on which the callback is to be executed
     * @param listener callback to be executed
     */
    public SuccessCallbackListener(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final Task task) {
        // A task counts as successful only when complete with no exception, so failures are
        // ignored here.
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            // The callback runs on the given executor, not on the thread that completed the task.
            executor.execute(new TaskSuccessRunnable(this, task, TaskSuccessRunnable.SUCCESS));
        }
    }
}
