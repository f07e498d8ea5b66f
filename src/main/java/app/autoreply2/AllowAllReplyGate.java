/*
 * Implements EntryAdder by allowing every reply, ignoring its arguments and recording nothing.
 */
package app.autoreply2;

public final class AllowAllReplyGate implements EntryAdder {
    @Override
    public final boolean addEntry(int intervalSeconds, long entry, String deviceId, String name) {
        return true;
    }
}
