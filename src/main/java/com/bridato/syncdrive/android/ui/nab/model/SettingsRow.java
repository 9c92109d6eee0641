package com.bridato.syncdrive.android.ui.nab.model;

/**
 * One row of a settings or about list: the id its click handler switches on and the title shown.
 */
public class SettingsRow {

    private final int id;
    private final String title;

    public SettingsRow(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
