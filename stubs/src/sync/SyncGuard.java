// Stand-in for Firebase datatransport's SynchronizationGuard: the unit of work it runs.
package sync;

public interface SyncGuard {
    /** A piece of work run under the guard. */
    interface Task {
        Object reportFailures();
    }
}
