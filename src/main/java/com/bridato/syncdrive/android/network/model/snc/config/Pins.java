/*
 * Holds a maxAge number and a list of Pin entries, parsed from JSON by Gson.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import com.minonia.mobilecomponents.android.snc.model.config.Pin;

public class Pins
{
    @SerializedName("maxAge")
    private long maxAge = 86400L;

    @SerializedName("pin")
    private List<Pin> pin;

    /**
     * @return <code>long</code>
     */
    public long getMaxAge() {
        return maxAge;
    }

    /**
     * @return <code>List<Pin></code>
     */
    public List<Pin> getPin() {
        // When no list has been set or parsed, an immutable empty list is returned instead of null
        // and is not stored, so adding to it throws UnsupportedOperationException; use setPin to
        // supply a list that can be changed.
        if (pin != null) {
            return pin;
        }
        return Collections.emptyList();
    }

    /**
     * @param value <code>long</code>
     */
    public void setMaxAge(long value) {
        maxAge = value;
    }

    /**
     * @param value <code>List<Pin></code>
     */
    public void setPin(List<Pin> value) {
        pin = value;
    }

    @Override
    public String toString() {
        // Prints the raw field, so an unset list shows as null even though getPin returns an empty
        // list.
        return "Pins [maxAge = " + maxAge + ", pin = " + pin + "]";
    }
}
