package com.att.halox.common.utils;

import java.util.List;
import java.util.Map;

/**
 * Reply header helpers.
 */
final class HeaderUtils {

    private HeaderUtils() {
    }

    /**
     * Copies the first value of each named header, e.g. {"iam_on": ["x", "y"]} gives "iam_on" to
     * "x"; the status line (null name) and headers without values are left out.
     */
    static void copyFirstValues(Map<String, List<String>> from, Map to) {
        if (from == null || to == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : from.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                to.put(entry.getKey(), entry.getValue().get(0));
            }
        }
    }
}
