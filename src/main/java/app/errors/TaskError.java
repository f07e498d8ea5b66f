package app.errors;

/**
 * An error a task can end with; it becomes the task's exception.
 */
public final class TaskError extends Exception {
}
