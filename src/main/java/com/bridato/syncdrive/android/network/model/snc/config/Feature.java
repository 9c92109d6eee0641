/*
 * Describes one named feature with an enabled flag and an enablementCheck flag, mapped to JSON by
 * Gson under keys of the same names. The only declared constructor takes all three values, and the
 * setters change them in place afterwards.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class Feature {
    @SerializedName("name")
    private String name;

    /**
     * The constructor overwrites both of these initial values, so true and false here never
     * survive a constructor call.
     */
    @SerializedName("enabled")
    private boolean enabled = true;

    @SerializedName("enablementCheck")
    private boolean enablementCheck = false;

    public Feature(String name, boolean enabled, boolean enablementCheck) {
        this.name = name;
        this.enabled = enabled;
        this.enablementCheck = enablementCheck;
    }

    /**
     * @return <code>String</code>
     */
    public String getName() {
        return name;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isEnablementCheck() {
        return enablementCheck;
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
    public void setEnablementCheck(boolean value) {
        enablementCheck = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * The name is quoted in the output, for example Feature{name='x', enabled=true,
     * enablementCheck=false}.
     */
    @Override
    public String toString() {
        return "Feature{" +
                "name='" + name + '\'' +
                ", enabled=" + enabled +
                ", enablementCheck=" + enablementCheck +
                '}';
    }
}
