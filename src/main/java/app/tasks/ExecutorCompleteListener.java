package app.tasks;

import java.util.concurrent.Executor;

import app.dispatch.CallbackRunnable;

/**
 * Runs a completion callback on an {@link Executor}
 */
public final class ExecutorCompleteListener implements OnCompleteListener {

    public final Executor executor;
    public final OnCompleteListener listener;
    public final Object lock = new Object();


    /**
     * Create a new ExecutorCompleteListener
     *
     * @param executor executor on which the callback is to be executed
     * @param listener callback to be executed
     */
    public ExecutorCompleteListener(MainThreadExecutor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Fires on both success and failure, unlike the success and failure listeners.
     */
    @Override
    public final void onComplete(final Task task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // The constructor accepts only a MainThreadExecutor, so the callback is always posted to
        // the main thread.
        executor.execute(new CallbackRunnable(this, task, 9));
    }
}
