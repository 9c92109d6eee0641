/*
 * Immutable value for a recents section's column count and item cap. Its equality, hashing and
 * toString mirror FavoriteConfig, and only the class name separates the two.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.config;

public final class RecentConfig {
    private final int columnCount;
    private final int maxItemCount;
    /**
     * Assigned the empty string and never changed, so every instance carries the same route.
     */
    private final String route;

    public RecentConfig(int columnCount, int maxItemCount) {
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
        if (!(obj instanceof RecentConfig)) {
            return false;
        }
        RecentConfig recentConfig = (RecentConfig) obj;
        // In practice instances are compared by their counts alone, so RecentConfig(2, 4) equals
        // RecentConfig(2, 4). A FavoriteConfig with the same counts is never equal, because of the
        // instanceof check.
        if (this.columnCount != recentConfig.columnCount || this.maxItemCount != recentConfig.maxItemCount || !this.route.equals(recentConfig.route)) {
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
        StringBuilder sb = new StringBuilder("RecentConfig(columnCount=");
        sb.append(this.columnCount);
        sb.append(", maxItemCount=");
        sb.append(this.maxItemCount);
        // The two flags are printed as literal false values rather than read from state.
        sb.append(", overflowRow=false, viewAllAvailable=false, route=");
        return android.support.v4.media.a.u(sb, this.route, ")");
    }
}
