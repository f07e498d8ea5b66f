// Stand-in for the task library's success dispatch runnable (obfuscated in the library): runs a SuccessListener with the task's result.
package com.google.android.gms.internal.ads;

import app.tasks.SuccessCallbackListener;
import app.tasks.Task;

public final class TaskSuccessRunnable implements Runnable {

    /** Selects the success callback, onSuccess with the task's result. */
    public static final int SUCCESS = 13;

    public final SuccessCallbackListener owner;
    public final Task task;
    public final int callback;

    public TaskSuccessRunnable(SuccessCallbackListener owner, Task task, int callback) {
        this.owner = owner;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (callback) {
            case SUCCESS:
                owner.listener.onSuccess(task.getResult());
                break;
        }
    }
}
