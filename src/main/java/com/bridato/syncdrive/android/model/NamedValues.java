/*
 * Supplies three text labels, primary, secondary and tertiary, for one item.
 */
package com.bridato.syncdrive.android.model;

public interface NamedValues {
    String getPrimaryLabel();

    String getSecondaryLabel();

    String getTertiaryLabel();
}
