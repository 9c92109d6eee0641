/*
 * Makes every view using this delegate report a click action in its accessibility node, added on
 * top of the default node info.
 */
package com.minonia.android.features.accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class ClickActionAccessibilityDelegate : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null))
    }
}
