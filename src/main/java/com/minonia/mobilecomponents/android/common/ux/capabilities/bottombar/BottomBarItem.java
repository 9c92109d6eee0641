package com.minonia.mobilecomponents.android.common.ux.capabilities.bottombar;

import com.minonia.mobilecomponents.android.common.service.MobileService;

/**
 * This is a contract that allows a <code>MobileService</code> to be displayed within the bottom bar.
 *
 * <p>An item provides its title and icon to be displayed within the bottom bar.</p>
 */
public interface BottomBarItem extends MobileService {

    /**
     * Label shown under the item in the bottom bar.
     */
    String getTitle();

    /**
     * Icon for the bottom bar, given as an int resource value.
     */
    int getIcon();
}
