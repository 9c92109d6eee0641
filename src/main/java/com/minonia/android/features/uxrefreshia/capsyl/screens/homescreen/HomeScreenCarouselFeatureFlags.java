/*
 * Immutable value holding four home-screen carousel flags, with equals, hashCode and toString
 * covering all four; only the recent-highlights flag has a public getter.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen;

public final class HomeScreenCarouselFeatureFlags {
    /**
     * These flags are set once in the constructor; the first three are read only by equals,
     * hashCode and toString.
     */
    private final boolean isHighlightsEnabled;
    private final boolean isServerFlashbacksEnabled;
    private final boolean isFlashbacksEnabled;
    private final boolean isRecentHighlightsCarouselEnabled;

    public HomeScreenCarouselFeatureFlags(boolean isHighlightsEnabled,
            boolean isServerFlashbacksEnabled,
            boolean isFlashbacksEnabled,
            boolean isRecentHighlightsCarouselEnabled) {
        this.isHighlightsEnabled = isHighlightsEnabled;
        this.isServerFlashbacksEnabled = isServerFlashbacksEnabled;
        this.isFlashbacksEnabled = isFlashbacksEnabled;
        this.isRecentHighlightsCarouselEnabled = isRecentHighlightsCarouselEnabled;
    }

    public final boolean isRecentHighlightsCarouselEnabled() {
        return this.isRecentHighlightsCarouselEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so instanceof matches exactly this class. It is also false for null,
        // which therefore returns false.
        if (other instanceof HomeScreenCarouselFeatureFlags) {
            HomeScreenCarouselFeatureFlags flags = (HomeScreenCarouselFeatureFlags) other;
            if (this.isHighlightsEnabled == flags.isHighlightsEnabled && this.isServerFlashbacksEnabled == flags.isServerFlashbacksEnabled && this.isFlashbacksEnabled == flags.isFlashbacksEnabled && this.isRecentHighlightsCarouselEnabled == flags.isRecentHighlightsCarouselEnabled) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The hash starts from the Boolean hash of isHighlightsEnabled times 31 (true gives 1231 times
     * 31 = 38161). That value is passed with 31 and each flashbacks flag to a.m in turn, and the
     * Boolean hash of isRecentHighlightsCarouselEnabled is then added.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isRecentHighlightsCarouselEnabled) + android.support.v4.media.a.m(android.support.v4.media.a.m(Boolean.hashCode(this.isHighlightsEnabled) * 31, 31, this.isServerFlashbacksEnabled), 31, this.isFlashbacksEnabled);
    }

    /**
     * Lists all four flags in declaration order, for example
     * "HomeScreenCarouselFeatureFlags(isHighlightsEnabled=true, isServerFlashbacksEnabled=false,
     * isFlashbacksEnabled=false, isRecentHighlightsCarouselEnabled=true)".
     */
    @Override
    public final String toString() {
        boolean highlightsEnabled = this.isHighlightsEnabled;
        boolean serverFlashbacksEnabled = this.isServerFlashbacksEnabled;
        boolean flashbacksEnabled = this.isFlashbacksEnabled;
        boolean recentHighlightsCarouselEnabled = this.isRecentHighlightsCarouselEnabled;
        StringBuilder sb = new StringBuilder("HomeScreenCarouselFeatureFlags(isHighlightsEnabled=");
        sb.append(highlightsEnabled);
        sb.append(", isServerFlashbacksEnabled=");
        sb.append(serverFlashbacksEnabled);
        sb.append(", isFlashbacksEnabled=");
        sb.append(flashbacksEnabled);
        sb.append(", isRecentHighlightsCarouselEnabled=");
        sb.append(recentHighlightsCarouselEnabled);
        sb.append(")");
        return sb.toString();
    }
}
