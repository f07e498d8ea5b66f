// Stand-in for Firebase datatransport's uploader: reports dropped events to its store.
package upload;

import eventstore.EventStore;

public final class EventUploader {
    public final EventStore dropRecorder;

    public EventUploader(EventStore dropRecorder) {
        this.dropRecorder = dropRecorder;
    }
}
