package app.tasks;

import com.google.android.gms.internal.ads.TaskListenerQueue;

/**
 * Holds the outcome of an asynchronous operation and notifies its listeners once it completes.
 */
public final class Task<ResultT> {

    public final Object lock = new Object();
    public final TaskListenerQueue listeners = new TaskListenerQueue(1);
    public boolean complete;
    public Object result;
    /**
     * A task has failed only when complete is true and exception is non-null.
     */
    public Exception exception;


    /**
     * Obtains the result of the task. If the Task is not yet complete,
     * it would throw an {@link IllegalStateException}. If the task ended with an exception, a
     * {@link TaskFailedException} would be thrown.
     *
     * @return result of the task
     */
    @SuppressWarnings("unchecked")
    public final ResultT getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // An exception always wins over any stored result.
            if (exception != null) {
                throw new TaskFailedException(exception);
            }
            return (ResultT) result;
        }
    }

    /**
     * Associate the given result with the source Task. If the state of the
     * Source Task is already set, it would throw an IllegalStateException.
     *
     * @param value to be associated with the Source Task
     */
    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            } else {
                // This shares the complete flag with TaskCompletionSource, so a result set after
                // setException throws here.
                complete = true;
                result = value;
            }
        }
        listeners.flush(this);
    }

    /**
     * Obtain the reason for Failure of the Task. If the Task is not yet complete
     * or the Task was completed successfully, would return null.
     *
     * @return the failure exception, if the task complete with a failure, null otherwise.
     */
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Check is the state of the Task has successfully reached a final completion state.
     *
     * @return true if the task has reached a final stage, false otherwise.
     */
    public final boolean isSuccessful() {
        synchronized (lock) {
            // An incomplete task also reports false, so false does not by itself mean failure.
            return complete && exception == null;
        }
    }

    /**
     * Notifies the listeners if the task is already complete.
     */
    public final void notifyCompletion() {
        // Does nothing on an incomplete task. On a complete task, every call reaches listeners.flush
        // again.
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }
}
