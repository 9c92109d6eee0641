/*
 * Computes integer checksums for a database item by handing FieldChecksums either its field list
 * or its photo field, so each part is summed separately.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.lss.CheckSumCalculator;

public class AndroidContactCheckSumCalculator implements CheckSumCalculator
{
    @Override
    public int calculate(DatabaseItem itemField) {
        return androidx.compose.ui.tooling.FieldChecksums.ofFields(itemField.getFields());
    }

    @Override
    public int calculatePhotoField(DatabaseItem dbItem) {
        return androidx.compose.ui.tooling.FieldChecksums.ofPhoto(dbItem.getPhotoField());
    }
}
