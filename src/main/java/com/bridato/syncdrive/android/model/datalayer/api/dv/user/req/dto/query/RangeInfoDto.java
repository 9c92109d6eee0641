/*
 * Holds the gap, start and end strings of a date-range query as a serializable value, writes them
 * into an '@'-separated request segment, and compares and hashes by those three strings.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query;

import android.text.TextUtils;

import java.io.Serializable;

public class RangeInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String RANGE_GAP_1MONTH = "+1MONTH";

    public static final String RANGE_DEFAULT_START = "NOW/YEAR-2100YEARS";

    public static final String RANGE_DEFAULT_END = "NOW/MONTH+3000YEARS";

    public static final String LOCAL_DATE_FORMAT = "MM yyyy";

    private String gap;

    private String start;

    private String end;

    /**
     * Cached hash, where 0 means not yet computed. It is transient, so a deserialized copy
     * recomputes it, and a string whose real hash is 0 is recomputed on every call.
     */
    protected transient int mHashCode;

    public RangeInfoDto(String resultDateGroup, String rangeStart, String rangeEnd) {
        super();
        this.gap = resultDateGroup;
        this.start = rangeStart;
        this.end = rangeEnd;
    }

    public void appendRangeInfoDto(StringBuilder builder) {
        // @ GAP @ Start @ End
        // with GAP being the resultDateGroup. E.G "+1MONTH"
        // with Start being the rangeStart
        // with End being the rangeEnd
        builder.append('@');
        if (!TextUtils.isEmpty(gap)) {
            builder.append(gap);
        }
        builder.append('@');
        if (!TextUtils.isEmpty(start)) {
            builder.append(start);
        }
        builder.append('@');
        if (!TextUtils.isEmpty(end)) {
            builder.append(end);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RangeInfoDto) {
            RangeInfoDto rangeInfoDto = (RangeInfoDto) o;
            // TextUtils.equals counts two nulls as equal but null and "" as different, even though
            // both append the same way. toString prints "null" for one and nothing for the other,
            // so hashCode agrees with this split.
            return TextUtils.equals(this.gap, rangeInfoDto.gap)
                    && TextUtils.equals(this.start, rangeInfoDto.start)
                    && TextUtils.equals(this.end, rangeInfoDto.end);

        }
        return false;
    }

    @Override
    public int hashCode() {
        if (mHashCode == 0) {
            mHashCode = toString().hashCode();
        }
        return mHashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("gap=").append(gap).append(", ");
        sb.append("start=").append(start).append(", ");
        sb.append("end=").append(end);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Leaves all three parts null, so appendRangeInfoDto writes "@@@" and toString prints "null"
     * for each.
     */
    public RangeInfoDto() {
    }
}
