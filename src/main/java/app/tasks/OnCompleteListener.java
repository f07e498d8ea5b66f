package app.tasks;

/**
 * Listener to be notified when a {@link Task} completes.
 */
public interface OnCompleteListener {

    /**
     * Called when the {@link Task} changes its state to one of the terminal states.
     * This would be invoked if the Task reaches the {@link Task#isSuccessful()} state or the
     * {@link Task#getException} state.
     *
     * @param task that completed.
     */
    void onComplete(Task task);

}
