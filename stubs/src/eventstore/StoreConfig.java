// Stand-in for Firebase datatransport's event store limits.
package eventstore;

public final class StoreConfig {
    private final long maxStorageBytes;
    private final int maxBlobSize;

    public StoreConfig(long maxStorageBytes, int maxBlobSize) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobSize = maxBlobSize;
    }

    /** Database size at which new events are dropped (CACHE_FULL). */
    public long maxStorageBytes() {
        return maxStorageBytes;
    }

    /** Largest payload stored inline in events; larger ones are split into event_payloads chunks of this size. */
    public int maxBlobSize() {
        return maxBlobSize;
    }
}
