package com.att.halox.common.pluginBoss.brv;

/**
 * The actions a HaloX broadcast asks its receiver to run, sent as the LOGIC_ACTION extra.
 */
public enum BrvAction {
    LOAD_SESSIONS(1);

    private final int value;

    BrvAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
