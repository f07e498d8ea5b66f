package model;

/**
 * A reply record (timestamp, deviceId = sender, name = package) kept by the reply gates, or a
 * received message (sender, text, time) kept for the duplicate check.
 */
public class ChatEntry {
    public long timestamp;
    public String deviceId;
    public String name;
    public String state;
    public String sender;
    public String text;
    public long time;

    public ChatEntry() {
    }

    public ChatEntry(long timestamp, String deviceId, String name) {
        this.timestamp = timestamp;
        this.deviceId = deviceId;
        this.name = name;
    }

    public ChatEntry(String sender, String text) {
        this.sender = sender;
        this.text = text;
        this.time = System.currentTimeMillis();
    }
}
