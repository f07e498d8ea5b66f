// Stand-in for the task library's listener queue (obfuscated in the library): holds a task's completion listeners and runs each once.
package com.google.android.gms.internal.ads;

import app.tasks.OnCompleteListener;
import app.tasks.Task;

import java.util.ArrayDeque;

public final class TaskListenerQueue {

    public final Object lock = new Object();
    public final ArrayDeque<OnCompleteListener> queue = new ArrayDeque<>();

    public TaskListenerQueue(int kind) {
    }

    /** Runs and drops every queued listener with the completed task; a later call finds only newer listeners. */
    public final void flush(Task task) {
        while (true) {
            OnCompleteListener listener;
            synchronized (lock) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
