/*
 * Plain holder for one contact-list row: a name, its app number and a status flag.
 */
package model;

/**
 * One row of Include or Execlude.
 */
public class ContactEntry {
    public String name;
    public int app;
    public boolean status;

    public ContactEntry() {
    }

    public ContactEntry(String name, int app, boolean status) {
        this.name = name;
        this.app = app;
        this.status = status;
    }
}
