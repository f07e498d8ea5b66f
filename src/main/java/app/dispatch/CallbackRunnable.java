package app.dispatch;

import app.tasks.ExecutorCompleteListener;
import app.tasks.Task;

/**
 * Runs one callback of an {@link ExecutorCompleteListener} for a completed {@link Task}.
 */
public final class CallbackRunnable implements Runnable {

    /**
     * Selects the completion callback, {@code onComplete}.
     */
    public static final int COMPLETE = 9;

    public final ExecutorCompleteListener owner;
    public final Task task;
    public final int callback;

    public CallbackRunnable(ExecutorCompleteListener owner, Task task, int callback) {
        this.owner = owner;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (callback) {
            case COMPLETE:
                owner.listener.onComplete(task);
                break;
        }
    }
}
