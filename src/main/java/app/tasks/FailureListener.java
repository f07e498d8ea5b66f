package app.tasks;

/**
 * Listener to be notified when {@link Task}s fail.
 */
public interface FailureListener {

    /**
     * Called when the {@link Task} failed with an exception.
     *
     * @param e exception that causes the task to fail
     */
    void onFailure(Exception e);
}
