package com.torsavio.syncml.sdk.datacodecs.versit;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a vCard property that holds several values.
 */
public class VersitValueList {

    private final List<String> values;

    public VersitValueList(List<String> values) {
        this.values = values != null ? new ArrayList<>(values) : new ArrayList<String>();
    }

    public List<String> getValues() {
        return values;
    }
}
