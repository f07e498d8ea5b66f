/*
 * Callback that adds an entry from an id, time and two strings, returning a flag.
 */
package app.autoreply2;

public interface EntryAdder {
    boolean addEntry(int id, long time, String content, String convertedContent);
}
