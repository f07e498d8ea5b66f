/*
 * Plain holder for one profile row: database id, contact name, app number and status flag.
 */
package model;

/**
 * One row of Creplyprofile.
 */
public class ProfileEntry {
    public long id;
    public String name;
    public int app;
    public boolean status;

    public ProfileEntry() {
    }

    public ProfileEntry(long id, String name, int app, boolean status) {
        this.id = id;
        this.name = name;
        this.app = app;
        this.status = status;
    }
}
