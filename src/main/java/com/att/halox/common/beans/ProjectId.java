package com.att.halox.common.beans;

/**
 * The products the HaloX library serves; the value is how configurations name them.
 */
public enum ProjectId {
    MK_HALOB("MK_HALOB"), MK_HALOC("MK_HALOC"), MK_HALOE("MK_HALOE"), MK_HALOFN("MK_HALOFN"), CCID("CCID");

    private final String value;

    ProjectId(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The project named value, or null for an unknown name.
     */
    public static ProjectId fromValue(String value) {
        for (ProjectId id : values()) {
            if (id.value.equalsIgnoreCase(value == null ? null : value.trim())) {
                return id;
            }
        }
        return null;
    }
}
