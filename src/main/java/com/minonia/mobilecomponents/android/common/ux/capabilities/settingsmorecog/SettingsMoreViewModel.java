package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog;

import androidx.lifecycle.ViewModel;

import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * A model for the settings items.
 */
public abstract class SettingsMoreViewModel extends ViewModel {

    /**
     * Create the items for the supplied capability.
     *
     * @param strategy the capability to use in creating the items.
     * @return the created items.
     */
    public abstract ArrayList<UxCapability> createItems(SettingsGroupCapability strategy);

    /**
     * Returns the items held by this model, which may differ from a fresh call to createItems.
     */
    public abstract AbstractList<SettingsGroupCapability> getItems();
}
