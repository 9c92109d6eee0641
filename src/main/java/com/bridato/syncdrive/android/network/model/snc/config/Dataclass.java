/*
 * Carries two flags, enabled and selected, which Gson fills from JSON keys of the same names, and
 * toString prints them for logging.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Dataclass {
    /**
     * Boolean.TRUE.booleanValue() is simply true, so both flags start set and stay true when the
     * JSON leaves their keys out.
     */
    @SerializedName("enabled")
    private boolean enabled = Boolean.TRUE.booleanValue();

    @SerializedName("selected")
    private boolean selected = Boolean.TRUE.booleanValue();

    /**
     * @return <code>boolean</code>
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param value <code>boolean</code>
     */
    public void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * @param value <code>boolean</code>
     */
    public void setSelected(boolean value) {
        selected = value;
    }

    /**
     * Output looks like Dataclass{enabled=true, selected=false}.
     */
    @Override
    public String toString() {
        return "Dataclass{" +
                "enabled=" + enabled +
                ", selected=" + selected +
                '}';
    }
}
