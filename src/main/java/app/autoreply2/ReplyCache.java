/*
 * Static state shared across the app: a list of pending replies and one current chat entry.
 */
package app.autoreply2;

import model.ChatEntry;
import model.PendingReply;

import java.util.ArrayList;

public final class ReplyCache {
    public static final ArrayList<PendingReply> items = new ArrayList<PendingReply>();
    public static ChatEntry entry = new ChatEntry();
}
