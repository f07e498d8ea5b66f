// Stand-in for Firebase datatransport's EventInternal: one event to store.
package transport;

import encoding.EncodedPayload;

import java.util.Map;

public final class LoggedEvent {
    private final String transportName;
    private final Integer code;
    private final EncodedPayload payload;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Map<String, String> metadata;

    /**
     * Nulls are stored as given; the real EventInternal is built through an AutoValue builder that
     * rejects a missing transport name, payload or metadata.
     */
    public LoggedEvent(String transportName, Integer code, EncodedPayload payload, long eventMillis,
                       long uptimeMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    public String transportName() {
        return transportName;
    }

    public Integer code() {
        return code;
    }

    public EncodedPayload payload() {
        return payload;
    }

    public long eventMillis() {
        return eventMillis;
    }

    public long uptimeMillis() {
        return uptimeMillis;
    }

    public Map<String, String> metadata() {
        return metadata;
    }
}
