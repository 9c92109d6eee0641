/*
 * Logs a navigation-menu click as an analytics event whose attribute map holds the clicked item's
 * label under "Item Clicked".
 */
package com.bridato.syncdrive.android.ui.analytics;

import com.att.personalcloud.R;
import com.minonia.android.analytics.api.AnalyticsService;

import java.util.HashMap;

public final class NavMenuTracker {
    private AnalyticsService analytics;

    NavMenuTracker(AnalyticsService analyticsService) {
        this.analytics = analyticsService;
    }

    /**
     * Each call builds a new map, so nothing is kept between clicks.
     */
    public final void trackMenuItemClick(String label) {
        HashMap createMap = unnamed.MapHelper.createMap("Item Clicked", label);
        this.analytics.logEventWithAttributes(R.string.event_nav_menu_item_clicked, createMap);
    }
}
