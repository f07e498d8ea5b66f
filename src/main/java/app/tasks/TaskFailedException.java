package app.tasks;

/**
 * An Exception thrown when the result of a Task that terminate with an exception is attempted to be obtained
 */
public final class TaskFailedException extends TaskException {

    /**
     * Keeps the exception the failed task ended with as its cause.
     */
    public TaskFailedException(Exception cause) {
        super(cause);
    }
}
