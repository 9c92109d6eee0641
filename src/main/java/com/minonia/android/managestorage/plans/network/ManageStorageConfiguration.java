package com.minonia.android.managestorage.plans.network;

/**
 * Read-only view of one plan as shown on plan screens, including its join link and renewal state.
 */
public interface ManageStorageConfiguration {

    String getIdentifier();

    String getClientId();

    String getDisplayName();

    String getHeaderText();

    String getTitle();

    String getSubtitle();

    String getDescription();

    String getFooterText();

    boolean isRenewable();

    boolean isActive();

    String getJoinUrl();

    /** Whether the plan screens are offered at all. */
    boolean isEnabled();

    /** The screen name that the plan screens' analytics events carry. */
    String getAnalyticsScreenName();
}
