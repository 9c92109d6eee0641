/*
 * Gson model of an error response's errors list; toString prints the list, or null when the list
 * is absent.
 */
package com.minonia.android.spm.api.errors;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SpmApiErrors {
    @SerializedName("errors")
    private List<Object> errors;

    @Override
    public String toString() {
        return String.valueOf(errors);
    }
}
