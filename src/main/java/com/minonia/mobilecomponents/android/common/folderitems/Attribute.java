package com.minonia.mobilecomponents.android.common.folderitems;

import java.io.Serializable;

/**
 * A named value attached to a folder item (for example "isBackup" or "item_repo_name").
 */
public class Attribute implements Serializable {

    private String name;
    private Object value;

    public Attribute() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
