package com.torsavio.syncml.sdk.lss;

import com.torsavio.syncml.sdk.database.DatabaseItem;

/**
 * Computes the checksums the local snapshot compares to find changed items.
 */
public interface CheckSumCalculator {

    int calculate(DatabaseItem item);

    int calculatePhotoField(DatabaseItem item);
}
