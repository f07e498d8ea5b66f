package app.sorting;

import java.util.Comparator;

import model.CustomReply;

/**
 * Orders saved messages by their text, which is what the list shows.
 */
public final class CustomReplyComparator implements Comparator<CustomReply> {
    @Override
    public int compare(CustomReply first, CustomReply second) {
        return first.reply.compareTo(second.reply);
    }
}
