/*
 * Keeps one PIN per phone number in the HaloDataStore file named by fileName, using the phone as
 * the key. Writes go through saveAndEncryptStringData, and reads use getStringData with an
 * empty-string default.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.datastore.HaloDataStore;

public class SPHelper {

    private final HaloDataStore haloDataStore;

    public SPHelper(Context context, String fileName) {
        haloDataStore = HaloDataStore.getInstance(context, fileName);
    }

    public void clearFNUserPin(String phone) {
        // Overwrites the stored value with an empty string rather than removing the key.
        haloDataStore.saveAndEncryptStringData(phone, "");
    }

    public boolean doesPINMatchForUserKey(String phone, String pinToCheck) {
        String userPin = getFNUserPin(phone);
        // Only the part before the first comma is compared; for example, a stored "1234,x" matches
        // a pinToCheck of "1234".
        String[] splitPin = userPin.split(",");
        return pinToCheck.equals(splitPin[0]);
    }

    public String getFNUserPin(String phone) {
        return haloDataStore.getStringData(phone, "");
    }

    public void saveFNUserPin(String phone, String pin) {
        haloDataStore.saveAndEncryptStringData(phone, pin);
    }

}
