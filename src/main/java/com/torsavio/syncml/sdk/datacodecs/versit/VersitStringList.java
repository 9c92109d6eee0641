package com.torsavio.syncml.sdk.datacodecs.versit;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings written as one vCard value, e.g. the names of a contact's groups.
 */
public class VersitStringList extends VersitValueList {

    /**
     * @param values the values; each is kept as its string form
     */
    public VersitStringList(List<?> values) {
        super(toStrings(values));
    }

    private static List<String> toStrings(List<?> values) {
        if (values == null) {
            return null;
        }
        List<String> strings = new ArrayList<>(values.size());
        for (Object value : values) {
            strings.add(String.valueOf(value));
        }
        return strings;
    }
}
