package com.minonia.android.util;

import android.content.res.Resources;

import java.util.Locale;

/**
 * A byte count scaled to one unit for display: the value in that unit (whole kilobytes, megabytes
 * and larger to one decimal) and the unit. toString gives the value and the unit's abbreviation,
 * for example "1.5 MB". The display options (rounded, short format, with or without unit) apply
 * to toString; setConvertToGigaBytes takes effect on recalculate.
 */
public class FormattedSize {

    private static final double SCALE = 1024.0d;

    private final Resources resources;
    private ByteUnit unit;
    private double value;
    private boolean rounded;
    private boolean shortFormat;
    private boolean includeUnit = true;
    private boolean convertToGigaBytes;

    public FormattedSize(ByteUnit unit, double value, Resources resources) {
        this.unit = unit;
        this.value = value;
        this.resources = resources;
    }

    public ByteUnit getUnit() {
        return unit;
    }

    public ByteUnit getByteUnit() {
        return unit;
    }

    /** The value in the current unit. */
    public double getValue() {
        return value;
    }

    /** The size in bytes that the value and unit stand for. */
    public double getSize() {
        return value * unit.getBytes();
    }

    /** Shows the value as a whole number. */
    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    /** A quota is shown as a whole number of its unit. */
    public void setQuotaStyle(boolean quotaStyle) {
        this.rounded = quotaStyle;
    }

    /** Shows the unit right after the value, without a space: "1.5MB". */
    public void setShortFormat(boolean shortFormat) {
        this.shortFormat = shortFormat;
    }

    public void setShortUnit(boolean shortUnit) {
        this.shortFormat = shortUnit;
    }

    public void setIncludeUnit(boolean includeUnit) {
        this.includeUnit = includeUnit;
    }

    /** With true, recalculate expresses the size in gigabytes whatever its magnitude. */
    public void setConvertToGigaBytes(boolean convertToGigaBytes) {
        this.convertToGigaBytes = convertToGigaBytes;
    }

    /**
     * Expresses the size again in the unit that fits it (the largest unit in which it is at least
     * 1, up to terabytes), or in gigabytes when setConvertToGigaBytes(true) was called: bytes and
     * kilobytes as whole numbers, larger units to one decimal.
     */
    public void recalculate() {
        double bytes = getSize();
        ByteUnit newUnit;
        if (convertToGigaBytes) {
            newUnit = ByteUnit.GIGA_BYTES;
        } else {
            newUnit = ByteUnit.BYTES;
            double scaled = bytes;
            ByteUnit[] units = ByteUnit.values();
            for (int i = 1; i < units.length && scaled >= SCALE; i++) {
                scaled /= SCALE;
                newUnit = units[i];
            }
        }
        double newValue = bytes / newUnit.getBytes();
        if (ByteUnit.BYTES == newUnit || ByteUnit.KILO_BYTES == newUnit) {
            newValue = Math.round(newValue);
        } else {
            newValue = Math.round(newValue * 10.0d) / 10.0d;
        }
        this.unit = newUnit;
        this.value = newValue;
    }

    public void normalize() {
        recalculate();
    }

    public void adjustUnit() {
        recalculate();
    }

    public void applyFormat() {
        recalculate();
    }

    public void format() {
        recalculate();
    }

    /**
     * The value (whole when rounded or when it has no fraction, else one decimal) followed by the
     * unit's abbreviation unless setIncludeUnit(false) was called.
     */
    @Override
    public String toString() {
        String number;
        if (rounded || value == Math.rint(value)) {
            number = String.valueOf(Math.round(value));
        } else {
            number = String.format(Locale.getDefault(), "%.1f", value);
        }
        if (!includeUnit) {
            return number;
        }
        return number + (shortFormat ? "" : " ") + unit.getAbbrv(resources);
    }
}
