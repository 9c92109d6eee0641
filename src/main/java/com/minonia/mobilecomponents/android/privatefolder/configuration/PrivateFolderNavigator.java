/*
 * Declares one navigation action, launchHomeScreen, which takes no arguments and returns nothing.
 */
package com.minonia.mobilecomponents.android.privatefolder.configuration;

public interface PrivateFolderNavigator {
    void launchHomeScreen();
}
