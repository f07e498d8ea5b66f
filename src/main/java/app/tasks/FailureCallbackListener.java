package app.tasks;

import java.util.concurrent.Executor;

import app.dispatch.ListenerRunnable;

/**
 * A utility class to execute a {@link FailureListener}
 */
public final class FailureCallbackListener implements OnCompleteListener {

    public final Executor executor;
    public final FailureListener listener;
    public final Object lock = new Object();


    /**
     * Create a new FailureCallbackListener
     *
     * @param executor executor on which the callback is to be executed
     * @param listener callback to be executed
     */
    public FailureCallbackListener(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final Task task) {
        // A false isSuccessful also covers an incomplete task, so this relies on being called only
        // after completion.
        if (!task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            // The callback runs on the given executor, not on the thread that completed the task.
            executor.execute(new ListenerRunnable(this, task, ListenerRunnable.FAILURE));
        }
    }
}
