/*
 * Computes item checksums through an Android contact checksum calculator and packs versions with
 * CRCs into one long for groups. Contact and group CRCs reuse a value already stored on the item
 * and compute a new one only when the stored value is 0. checkForPhotoItem moves the photo field
 * out of an item's field list and marks the item as having a photo.
 */
package com.torsavio.android.sync.glue.database;

import com.torsavio.syncml.sdk.database.DatabaseField;
import com.torsavio.syncml.sdk.database.DatabaseItem;
import com.torsavio.syncml.sdk.lss.CheckSumCalculator;

public class CrcCalculator {

    private CheckSumCalculator fCrcCalc;

    public CrcCalculator() {
        fCrcCalc = new AndroidContactCheckSumCalculator();
    }

    // packs the version into the upper and the CRC into the lower 32 bits
    private static long combineIntegersToLong(int i1, long i2) {
        // Masking stops sign extension and drops the CRC's upper 32 bits, e.g. version 2 and CRC
        // 0x1234 give 0x0000000200001234.
        long full = (long) i1 & 0xFFFFFFFFL;
        return ((long) i2 & 0xFFFFFFFFL) | (full << 32);
    }

    public long calculateContactCRC(DatabaseItem dbItem) {
        long crc = dbItem.getCrc();
        // A checksum that really is 0 cannot be told apart from "not computed", so it is
        // recalculated on every call.
        if (0 == crc) {
            crc = fCrcCalc.calculate(dbItem);
        }
        return crc;
    }

    /**
     * needCRC is a packed value from an earlier call; its upper half holds the previous version.
     * The larger of that version and the item's version is kept, e.g. previous 5 and current 3
     * keep 5. A needCRC of 0 uses the item's version.
     */
    public long calculateGroupCRC(DatabaseItem dbItem, long needCRC) {
        long crc = dbItem.getCrc();
        if (0 == crc) {
            crc = fCrcCalc.calculate(dbItem);
        }
        long intermidiateCRC = 0;
        if (0 != needCRC) {
            int previousVersion = (int) (needCRC >> 32);

            if (previousVersion > dbItem.getVersion()) {
                intermidiateCRC = combineIntegersToLong(previousVersion, crc);
            } else {
                intermidiateCRC = combineIntegersToLong(dbItem.getVersion(), crc);
            }
        } else {
            intermidiateCRC = combineIntegersToLong(dbItem.getVersion(), crc);
        }
        return intermidiateCRC;
    }

    public int calculatePhotoCrc(DatabaseItem dbItem) {
        return fCrcCalc.calculatePhotoField(dbItem);
    }

    public boolean checkForPhotoItem(DatabaseItem dbItem) {
        // Requires a non-null, modifiable field list.
        for (DatabaseField field : dbItem.getFields()) {

            // 501 is the photo field
            if (501 == field.getId()) {
                dbItem.setPhotoexistance(true);
                dbItem.setPhotoField(field);
                // Returning right after the removal ends the for-each loop, so the list is not
                // iterated further after being changed.
                dbItem.getFields().remove(field);
                return true;
            }
        }

        return false;
    }

}
