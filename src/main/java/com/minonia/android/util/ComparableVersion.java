package com.minonia.android.util;

/**
 * A version string such as "1.23" that compares part by part: the parts are split at '.' and '-',
 * numeric parts compare as numbers ("1.9" comes before "1.23"), other parts as text, and a missing
 * part counts as zero, so "1.2" equals "1.2.0".
 */
public final class ComparableVersion implements Comparable<ComparableVersion> {

    private final String[] parts;

    public ComparableVersion(String version) {
        this.parts = version.trim().split("[.-]");
    }

    @Override
    public int compareTo(ComparableVersion other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            String part = i < parts.length ? parts[i] : "0";
            String otherPart = i < other.parts.length ? other.parts[i] : "0";
            int result = comparePart(part, otherPart);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static int comparePart(String part, String otherPart) {
        boolean numeric = isNumber(part);
        boolean otherNumeric = isNumber(otherPart);
        if (numeric && otherNumeric) {
            return new java.math.BigInteger(part).compareTo(new java.math.BigInteger(otherPart));
        }
        // A number ranks above a text part such as "beta".
        if (numeric != otherNumeric) {
            return numeric ? 1 : -1;
        }
        return part.compareToIgnoreCase(otherPart);
    }

    private static boolean isNumber(String part) {
        if (part.isEmpty()) {
            return false;
        }
        for (int i = 0; i < part.length(); i++) {
            if (!Character.isDigit(part.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
