package app.tasks;

import app.errors.TaskError;

/**
 * A Completion Source that can be used to change the state of an associated task.
 */
public final class TaskCompletionSource {

    public final Task task = new Task<>();

    /**
     * Complete the source Task with the given error. If the state of the
     * Source Task is already set, it would throw an IllegalStateException.
     * Any instances of Task Listeners would be notified of the error.
     *
     * @param result error to be associated with the Source Task
     */
    public final void setResult(TaskError result) {
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            // Despite the method name, the error is stored as the exception, so the task ends
            // failed and getResult throws TaskFailedException.
            task.exception = result;
        }
        task.listeners.flush(task);
    }

    /**
     * Mark the Task to be complete with a failure state, only if the Source Task has not attained
     * a terminal state. If the Source Task already has a terminal state, this would simply return
     * without any effect. Any instances of Task Listeners would be notified of the exception.
     *
     * @param exception that caused the task to terminate with an exception
     */
    public final void setException(Exception exception) {
        synchronized (task.lock) {
            // A second completion is ignored here, while both setResult methods throw on it
            // instead.
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
    }
}
