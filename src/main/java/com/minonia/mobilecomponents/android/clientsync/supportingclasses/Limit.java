package com.minonia.mobilecomponents.android.clientsync.supportingclasses;

public final class Limit {
    /**
     * NONE formats as "-1", which SQLite reads as no row limit.
     */
    public static final Limit NONE = new Limit(-1, 0);

    private final int limit;
    private final int offSet;

    /**
     * Creates the Limit instance.
     *
     * @param limit
     *            The limit to use
     * @param offSet
     *            The offset to use
     */
    public Limit(int limit, int offSet) {
        this.limit = limit;
        this.offSet = offSet;
    }

    /**
     * Formats the Limit instance as SQL clauses.
     * @return Returns the SQL Limit clause (including the corresponding Offset clause if an offset is used)
     */
    public String toSqlClause() {
        StringBuilder sb = new StringBuilder();

        // Offset zero or negative is left out, so Limit(20, 0) gives "20" and Limit(20, 40) gives
        // "40,20", the offset-first form SQLite accepts after LIMIT.
        if (offSet > 0) {
            sb.append(offSet).append(",");
        }

        sb.append(limit);

        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Limit)) {
            return false;
        }
        Limit limit1 = (Limit) o;
        if (limit != limit1.limit) {
            return false;
        }
        return offSet == limit1.offSet;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal limits hash equally.
        int h = Integer.hashCode(limit);
        h = 31 * h + Integer.hashCode(offSet);
        return h;
    }

    public String toString() {
        return "Limit(limit=" + limit + ", offSet=" + offSet + ")";
    }
}
