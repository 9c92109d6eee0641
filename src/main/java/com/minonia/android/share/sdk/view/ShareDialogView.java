/*
 * Adds no operations of its own beyond the base progress and error contract.
 */
package com.minonia.android.share.sdk.view;

public interface ShareDialogView extends ShareBaseView {

}
