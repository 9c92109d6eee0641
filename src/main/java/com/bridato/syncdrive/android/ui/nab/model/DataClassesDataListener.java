package com.bridato.syncdrive.android.ui.nab.model;

/**
 * Told by DataClassesData when the data classes or the selection of one of them change.
 */
public interface DataClassesDataListener {

    void onDataClassesDataUpdated();

    void onDataClassSelectionUpdated(DataClass dataClass);
}
