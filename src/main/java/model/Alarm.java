/*
 * Carries an alarm across a Parcel. writeToParcel writes id, time, days, message and enabled in
 * that order, and the Parcel constructor reads them back in the same order, so the two must always
 * change together. CREATOR lets the platform rebuild single alarms and arrays of them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

/**
 * A scheduled change of the reply message: at its time on each enabled day, message becomes the
 * current reply message. days holds seven entries, keys 0 (Monday) to 6 (Sunday).
 */
public final class Alarm implements Parcelable {
    public long id;
    /**
     * CurrentMessageUpdater.lastOccurrence uses only the hour and minute of this time.
     */
    public long time;
    public SparseBooleanArray days;
    public String message;
    public boolean enabled;

    public Alarm(long id, long time, SparseBooleanArray days, String message, boolean enabled) {
        this.id = id;
        this.time = time;
        this.days = days;
        this.message = message;
        this.enabled = enabled;
    }

    public Alarm(Parcel in) {
        this.id = in.readLong();
        this.time = in.readLong();
        this.days = in.readSparseBooleanArray();
        this.message = in.readString();
        // enabled travels as an int, 1 for true and 0 for false; any nonzero value reads back as
        // true.
        this.enabled = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(time);
        dest.writeSparseBooleanArray(days);
        dest.writeString(message);
        dest.writeInt(enabled ? 1 : 0);
    }

    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
