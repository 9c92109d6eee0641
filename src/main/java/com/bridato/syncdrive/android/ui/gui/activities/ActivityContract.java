/*
 * Declares an interface with no members, so implementing it adds no methods or behaviour.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

public interface ActivityContract {
}
