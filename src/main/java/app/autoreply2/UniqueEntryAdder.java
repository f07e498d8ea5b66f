/*
 * Appends a ChatEntry to the static ReplyConstants.replyRecords unless an existing record's
 * deviceId contains content and its name equals convertedContent. Returns true when the entry is
 * added and false for such a duplicate. It also returns true without adding when an exception is
 * thrown.
 */
package app.autoreply2;

import model.ChatEntry;

public final class UniqueEntryAdder implements EntryAdder {

    public UniqueEntryAdder() {
        // No dependencies needed
    }

    @Override
    public boolean addEntry(int id, long time, String content, String convertedContent) {
        try {
            boolean flag = true;

            // Check for existing duplicates in the global ReplyConstants.replyRecords
            if (!ReplyConstants.replyRecords.isEmpty()) {
                for (int i = 0; i < ReplyConstants.replyRecords.size(); i++) {

                    // Matching is a substring test on deviceId but exact on name: deviceId "abc"
                    // with content "b" and an equal name counts as a duplicate.
                    boolean idMatch = ReplyConstants.replyRecords.get(i).deviceId.contains((CharSequence) content);
                    boolean timeMatch = ReplyConstants.replyRecords.get(i).name.equals(convertedContent);

                    if (idMatch && timeMatch) {
                        flag = false;
                        break;
                    }
                }
            }

            if (flag) {
                // Record the new entry
                ChatEntry chatEntry = new ChatEntry(time, content, convertedContent);
                ReplyConstants.replyRecords.add(chatEntry);
            }

            return flag;
        } catch (Exception e) {
            String errMsg = e.getMessage();
        }
        return true;
    }
}
