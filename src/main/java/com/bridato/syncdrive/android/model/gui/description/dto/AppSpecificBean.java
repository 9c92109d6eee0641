package com.bridato.syncdrive.android.model.gui.description.dto;

/**
 * Values specific to the app; its name labels the salt module wrapper.
 */
public class AppSpecificBean {

    private final String name;

    public AppSpecificBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
