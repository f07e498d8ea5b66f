/*
 * Tests how a Task completes and notifies the listeners held in its listeners.queue, both directly
 * and through a TaskCompletionSource. Listeners run through a MainThreadExecutor, so the tests
 * expect no calls until the main looper is idled, and calls records them in order. The cases: a
 * TaskError given as the result counts as failure, getResult before completion throws, the first
 * completion wins, and notifyCompletion runs each queued listener once.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.errors.TaskError;

@RunWith(RobolectricTestRunner.class)
public class TaskCompletionSourceTest {
    /**
     * Holds result strings, the exception object itself, and "complete", in the order the
     * listeners ran.
     */
    private final List<Object> calls = new ArrayList<>();
    private final MainThreadExecutor main = new MainThreadExecutor();

    // Queues one listener of each kind, as a task's listener registration does.
    private void listen(Task task) {
        task.listeners.queue.add(new SuccessCallbackListener(main, result -> calls.add("success " + result)));
        task.listeners.queue.add(new FailureCallbackListener(main, e -> calls.add(e)));
        task.listeners.queue.add(new ExecutorCompleteListener(main, t -> calls.add("complete")));
    }

    @Test
    public void failingTheTaskNotifiesItsListenersOnTheMainThreadAfterwards() {
        TaskCompletionSource source = new TaskCompletionSource();
        listen(source.task);
        TaskError error = new TaskError();

        // Passing a TaskError as the result fails the task: only the failure and complete
        // listeners are expected to run, and getResult wraps that same error.
        source.setResult(error);
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(error, "complete"), calls);
        assertFalse(source.task.isSuccessful());
        TaskFailedException thrown = assertThrows(TaskFailedException.class, source.task::getResult);
        assertSame(error, thrown.getCause());
    }

    @Test
    public void successReachesOnlySuccessAndCompleteListeners() {
        Task<String> task = new Task<>();
        listen(task);
        // An incomplete task has no result to give, so getResult throws.
        assertThrows(IllegalStateException.class, task::getResult);

        task.setResult("done");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success done", "complete"), calls);
        assertEquals("done", task.getResult());
        assertNull(task.getException());
    }

    @Test
    public void secondCompletionIsIgnoredBySetExceptionAndRefusedBySetResult() {
        TaskCompletionSource source = new TaskCompletionSource();
        Exception first = new Exception("first");
        source.setException(first);

        // The second setException is ignored without an error, while both setResult calls throw
        // because the task is already done.
        source.setException(new Exception("second"));
        assertThrows(IllegalStateException.class, () -> source.setResult(new TaskError()));
        assertThrows(IllegalStateException.class, () -> source.task.setResult("late"));
        assertSame(first, source.task.getException());
    }

    @Test
    public void listenersAddedAfterCompletionRunOnNotifyCompletionOnce() {
        Task<String> task = new Task<>();
        // Called before completion and with no listeners queued, this has no visible effect.
        task.notifyCompletion();
        task.setResult("x");
        listen(task);

        task.notifyCompletion();
        // The repeat is expected to add nothing: each listener appears once in calls.
        task.notifyCompletion();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success x", "complete"), calls);
    }
}
