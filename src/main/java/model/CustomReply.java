package model;

/**
 * One row of Creplyprofilemessages: the keyword pattern and the reply sent when it matches.
 */
public class CustomReply {
    public long id;
    public String pattern;
    public String reply;
    public boolean caseSensitive;

    public CustomReply() {
    }

    public CustomReply(long id, String pattern, String reply, boolean caseSensitive) {
        this.id = id;
        this.pattern = pattern;
        this.reply = reply;
        this.caseSensitive = caseSensitive;
    }
}
