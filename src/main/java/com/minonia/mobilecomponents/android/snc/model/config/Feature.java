/*
 * Describes one named feature with an enabled flag and an enablementCheck flag, filled either from
 * JSON or through the constructor.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Feature {

    @SerializedName("name")
    private String name;

    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("enablementCheck")
    private boolean enablementCheck;

    /**
     * No field has an initializer, so when Gson builds a Feature from JSON, any key absent from
     * the input leaves its field null or false.
     */
    public Feature(String name, boolean enabled, boolean enablementCheck) {
        this.name = name;
        this.enabled = enabled;
        this.enablementCheck = enablementCheck;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnablementCheck() {
        return enablementCheck;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnablementCheck(boolean enablementCheck) {
        this.enablementCheck = enablementCheck;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Wraps the name in single quotes, so leading or trailing spaces in it are visible in the
     * output.
     */
    @Override
    public String toString() {
        return "Feature{" + "name='" + name + '\'' + ", enabled=" + enabled + ", enablementCheck="
                + enablementCheck + '}';
    }
}
