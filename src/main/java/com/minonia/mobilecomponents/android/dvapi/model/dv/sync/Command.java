package com.minonia.mobilecomponents.android.dvapi.model.dv.sync;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * One command of a sync response (store a file or folder, store an attribute, delete), with the
 * vault path it applies to.
 */
public abstract class Command {

    @JacksonXmlProperty(isAttribute = true)
    protected String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
