/*
 * An empty settings class with no fields or methods of its own; WebViewSettingsFactory creates its
 * instances.
 */
package com.minonia.mobilecomponents.android.common.ux.webview;

public final class WebViewSettings {
}
