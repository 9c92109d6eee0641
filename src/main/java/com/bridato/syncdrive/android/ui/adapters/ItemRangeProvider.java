/*
 * Reports the start and end index of a range of items.
 */
package com.bridato.syncdrive.android.ui.adapters;

interface ItemRangeProvider {
    int getEndIndex();

    int getStartIndex();
}
