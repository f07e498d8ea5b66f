package model;

/**
 * One row of reply_history: a sender of one app, how often it was answered and when last.
 */
public class ReplyHistory {
    public String name;
    public int count;
    public int app;
    public String lastChat;
}
