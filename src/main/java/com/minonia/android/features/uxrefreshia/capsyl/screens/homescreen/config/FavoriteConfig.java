/*
 * Immutable value holding the column count and maximum item count for a favorites section. Its
 * equality, hashing and debug string are built from those counts and a route that is always empty.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.config;

public final class FavoriteConfig {
    private final int columnCount;
    private final int maxItemCount;
    /**
     * The only constructor always sets this to the empty string, so it never tells two instances
     * apart.
     */
    private final String route;

    public FavoriteConfig(int columnCount, int maxItemCount) {
        this.columnCount = columnCount;
        this.maxItemCount = maxItemCount;
        this.route = "";
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final int getMaxItemCount() {
        return this.maxItemCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteConfig)) {
            return false;
        }
        FavoriteConfig favoriteConfig = (FavoriteConfig) obj;
        // Because route is always empty, equality comes down to the two counts: FavoriteConfig(3,
        // 6) equals another FavoriteConfig(3, 6) but not FavoriteConfig(3, 9).
        if (this.columnCount != favoriteConfig.columnCount || this.maxItemCount != favoriteConfig.maxItemCount || !this.route.equals(favoriteConfig.route)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // the two constant false flags are folded in between the counts and the route
        return this.route.hashCode() + android.support.v4.media.a.m(android.support.v4.media.a.m((this.maxItemCount + (Integer.hashCode(this.columnCount) * 31)) * 31, 31, false), 31, false);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FavoriteConfig(columnCount=");
        sb.append(this.columnCount);
        sb.append(", maxItemCount=");
        sb.append(this.maxItemCount);
        // overflowRow and viewAllAvailable are fixed text here, not fields, matching the constant
        // false flags folded into hashCode.
        sb.append(", overflowRow=false, viewAllAvailable=false, route=");
        return android.support.v4.media.a.u(sb, this.route, ")");
    }
}
