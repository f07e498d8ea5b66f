/*
 * Rate-limits replies per contact using the shared ReplyConstants.replyRecords list, treating
 * entry as a time in milliseconds.
 */
package app.autoreply2;

import java.util.ArrayList;

import model.ChatEntry;

public final class ThrottleReplyGate implements EntryAdder {
    // Allows a reply only when the interval has passed since the last recorded one for the same entry.
    @Override
    public final boolean addEntry(int intervalSeconds, long entry, String deviceId, String name) {
        try {
            if (ReplyConstants.replyRecords.size() != 0) {
                int i = 0;
                while (true) {
                    ArrayList<ChatEntry> list = ReplyConstants.replyRecords;
                    if (i >= list.size()) {
                        break;
                    }
                    // Matches the first record whose deviceId contains the given one as a
                    // substring and whose name is equal.
                    if (list.get(i).deviceId.contains(deviceId) && list.get(i).name.equals(name)) {
                        // With intervalSeconds 60 and a stored timestamp 1000000, entry 1059999
                        // gives 59 and is refused, while 1060000 gives 60, resets the timestamp
                        // and state "0", and is allowed.
                        int id = (int) ((entry - list.get(i).timestamp) / 1000);
                        if (id >= intervalSeconds) {
                            list.get(i).timestamp = entry;
                            list.get(i).state = "0";
                            return true;
                        }
                        return false;
                    }
                    i++;
                }
            }
            // Unmatched pairs get a new record and are allowed, as is any call that throws.
            ReplyConstants.replyRecords.add(new ChatEntry(entry, deviceId, name));
        } catch (Exception e) {
            e.getMessage();
        }
        return true;
    }
}
