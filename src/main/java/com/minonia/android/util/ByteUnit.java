package com.minonia.android.util;

import android.content.res.Resources;

import com.att.personalcloud.R;

/**
 * The units a byte count is shown in, each 1024 times the one before, with the abbreviation the
 * app's resources give for it.
 */
public enum ByteUnit {

    BYTES(1L, R.string.byte_unit_bytes),
    KILO_BYTES(1024L, R.string.byte_unit_kilo_bytes),
    MEGA_BYTES(1024L * 1024L, R.string.byte_unit_mega_bytes),
    GIGA_BYTES(1024L * 1024L * 1024L, R.string.byte_unit_giga_bytes),
    TERA_BYTES(1024L * 1024L * 1024L * 1024L, R.string.byte_unit_tera_bytes);

    private final long bytes;
    private final int abbrvResId;

    ByteUnit(long bytes, int abbrvResId) {
        this.bytes = bytes;
        this.abbrvResId = abbrvResId;
    }

    /** The number of bytes in one of this unit. */
    public long getBytes() {
        return bytes;
    }

    /** The unit's abbreviation (B, KB, MB, GB, TB) from the given resources. */
    public String getAbbrv(Resources resources) {
        return resources.getString(abbrvResId);
    }
}
