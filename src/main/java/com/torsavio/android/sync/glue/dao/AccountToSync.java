package com.torsavio.android.sync.glue.dao;

/**
 * A device account whose contacts are read or written by the sync: its name and type, whether it
 * is taken as is without matching a device account (preverified), and whether contacts deleted in
 * it are removed for good.
 */
public class AccountToSync {

    private String name;

    private String type;

    private final boolean preverified;

    private final boolean clearDeletedContacts;

    public AccountToSync(String name, String type, boolean preverified, boolean clearDeletedContacts) {
        this.name = name;
        this.type = type;
        this.preverified = preverified;
        this.clearDeletedContacts = clearDeletedContacts;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPreverified() {
        return preverified;
    }

    public boolean isClearDeletedContacts() {
        return clearDeletedContacts;
    }
}
