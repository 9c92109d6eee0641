/*
 * Records the user's response to the terms-of-service header by building a TosHeaderAction and
 * saving it through TosHeaderStore. Both methods write the same key, so whichever call runs last
 * determines the stored value.
 */
package com.bridato.syncdrive.android.model.analytics.termsandconditions.header;

import com.minonia.android.analytics.api.AnalyticsService;

public final class TosHeaderTracker {

    private final AnalyticsService analytics;

    private final TosHeaderStore store;

    public TosHeaderTracker(AnalyticsService analyticsService, TosHeaderStore store) {
        this.analytics = analyticsService;
        this.store = store;
    }
    /**
     * Stores the literal "Dismissed"; anything that reads the preference must match this exact
     * text.
     */
    public void trackDismissed() {
        TosHeaderAction action = new TosHeaderAction();
        action.setAction("Dismissed");
        store.saveAction(action);
    }
    public void trackLinkClicked() {
        TosHeaderAction action = new TosHeaderAction();
        action.setAction("Link Clicked");
        store.saveAction(action);
    }
}
