package app.tasks;

/**
 * Listener to be notified when {@link Task}s succeed.
 */
public interface SuccessListener {

    /**
     * Called when the {@link Task} completed successfully.
     *
     * @param result the result of the task
     */
    void onSuccess(Object result);
}
