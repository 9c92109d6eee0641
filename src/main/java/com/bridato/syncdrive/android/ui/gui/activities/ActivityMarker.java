/*
 * An empty marker interface with no methods.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

public interface ActivityMarker {
}
