/*
 * Declares no methods, so implementing it requires no behavior.
 */
package com.minonia.android.contentcleanup.ui.views;

public interface ContentCleanUpViewCallbacks {
}
