/*
 * Holds one tab's fixed description (title, adapter type, item type, view mode, options menu and
 * enabled flag), set once in the constructor. It also holds a refresh result that stays mutable
 * and starts as NOT_INITIALISED.
 */
package com.bridato.syncdrive.android.ui.gui.fragments.util;

import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;

public final class FragmentParams {
    private String adapterType;
    private byte fragmentType;
    private boolean isEnabled;
    private byte mAdapterViewMode;
    private int mOptionsMenuResId;
    private AbstractDataFragment.FragmentRefreshResult mRefreshResult = AbstractDataFragment.FragmentRefreshResult.NOT_INITIALISED;
    private String title;

    public FragmentParams(String title, String adapterType, byte fragmentType, byte adapterViewMode, int optionsMenuResId, boolean isEnabled) {
        this.title = title;
        this.adapterType = adapterType;
        this.fragmentType = fragmentType;
        this.mAdapterViewMode = adapterViewMode;
        this.mOptionsMenuResId = optionsMenuResId;
        this.isEnabled = isEnabled;
    }

    public final String getAdapterType() {
        return this.adapterType;
    }

    /**
     * Package-private, like getOptionsMenuResId; DataFragmentFactory reads both when it fills a
     * fragment's Bundle.
     */
    final byte getAdapterViewMode() {
        return this.mAdapterViewMode;
    }

    public final byte getFragmentType() {
        return this.fragmentType;
    }

    public final AbstractDataFragment.FragmentRefreshResult getRefreshResult() {
        return this.mRefreshResult;
    }

    final int getOptionsMenuResId() {
        return this.mOptionsMenuResId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * The only setter, so the refresh result is the one value that changes after construction.
     */
    public final void setRefreshResult(AbstractDataFragment.FragmentRefreshResult fragmentRefreshResult) {
        this.mRefreshResult = fragmentRefreshResult;
    }
}
