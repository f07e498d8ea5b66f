package app.dispatch;

import app.tasks.FailureCallbackListener;
import app.tasks.Task;

/**
 * Runs one callback of a {@link FailureCallbackListener} for a completed {@link Task}.
 */
public final class ListenerRunnable implements Runnable {

    /**
     * Selects the failure callback, {@code onFailure} with the task's exception.
     */
    public static final int FAILURE = 11;

    public final FailureCallbackListener owner;
    public final Task task;
    public final int callback;

    public ListenerRunnable(FailureCallbackListener owner, Task task, int callback) {
        this.owner = owner;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (callback) {
            case FAILURE:
                owner.listener.onFailure(task.getException());
                break;
        }
    }
}
