// Stand-in for Firebase datatransport's dropped-event record: the reasons an event is dropped.
package eventlog;

public final class DroppedEvent {
    private DroppedEvent() {
    }

    public enum Reason {
        CACHE_FULL,
        INVALID_PAYLOD
    }
}
