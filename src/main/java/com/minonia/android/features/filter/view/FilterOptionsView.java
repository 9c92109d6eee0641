/*
 * Receives option labels together with the filter id for each label's position.
 */
package com.minonia.android.features.filter.view;

public interface FilterOptionsView {
    public abstract void showFilterOptions(String[] options, int[] mapping);
}
