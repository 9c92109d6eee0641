package com.bridato.syncdrive.android.model.util.sync;

import java.util.ArrayList;

/**
 * Holds the listener through which the selected data classes (photos, videos, music, documents
 * ...) are reported when the user changes them.
 */
public final class DataClassHelper {

    private DataClassHelper() {
    }

    public interface DataClassChangeListener {

        /**
         * @param dataClasses the data classes now selected
         * @return whether the listener acted on the change
         */
        boolean onDataClassesChanged(ArrayList dataClasses);
    }
}
