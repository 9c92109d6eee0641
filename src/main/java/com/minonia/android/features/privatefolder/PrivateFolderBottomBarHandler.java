/*
 * Lets the private folder apply its bottom bar to a BottomBarActivity.
 */
package com.minonia.android.features.privatefolder;

import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;

public interface PrivateFolderBottomBarHandler {
    void applyBottomBar(BottomBarActivity activity);
}
