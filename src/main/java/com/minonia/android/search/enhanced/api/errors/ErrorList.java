package com.minonia.android.search.enhanced.api.errors;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the error body the service answers with; toString prints "null" when the list is
 * absent.
 */
public final class ErrorList {
    @SerializedName("errors")
    private List<Object> errors;

    @Override
    public String toString() {
        return String.valueOf(errors);
    }
}
