// Stand-in for Firebase datatransport's TransportContext: backend, priority and extras of a destination.
package transport;

import priority.Priority;

public final class TransportDestination {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    /**
     * A null backend name or priority is accepted here, unlike the real TransportContext builder.
     */
    public TransportDestination(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public String backendName() {
        return backendName;
    }

    public byte[] extras() {
        return extras;
    }

    public Priority priority() {
        return priority;
    }
}
