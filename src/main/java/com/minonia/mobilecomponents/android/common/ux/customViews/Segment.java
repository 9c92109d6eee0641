/*
 * Holds an immutable pair of an ARGB colour and a percentage; equality and hashing use both
 * fields.
 */
package com.minonia.mobilecomponents.android.common.ux.customViews;

public final class Segment {

    private final int color;
    private final int percentage;

    /**
     * No range check is made, so any int is kept as given.
     */
    public Segment(int argbColor, int percentage) {
        this.color = argbColor;
        this.percentage = percentage;
    }

    public final int getColor() {
        return color;
    }

    public final int getPercentage() {
        return percentage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Segment)) return false;
        Segment otherSegment = (Segment) other;
        return color == otherSegment.color && percentage == otherSegment.percentage;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(color);
        // Integer.hashCode returns the value, so the multiplier separates swapped pairs: (1, 2)
        // hashes to 33 and (2, 1) to 63.
        result = result * 31 + Integer.hashCode(percentage);
        return result;
    }

    @Override
    public final String toString() {
        return "CustomSeekBarItem(color=" + color + ", percentage=" + percentage + ")";
    }
}
