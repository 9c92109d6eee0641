/*
 * Carries an enabled flag and a selected flag for one content category, both true unless the JSON
 * sets them, so a missing key or a freshly built instance counts as enabled and selected.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Dataclass {
    @SerializedName("enabled")
    private boolean enabled = true;
    @SerializedName("selected")
    private boolean selected = true;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "Dataclass{" + "enabled=" + enabled + ", selected=" + selected + '}';
    }
}
