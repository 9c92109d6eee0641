package com.bridato.syncdrive.android.model.permission;

import android.Manifest;
import android.annotation.SuppressLint;

/**
 * Permission sets used for permission checks.
 */
final public class PermissionSets {

    // @SuppressLint prevents linting error when API versions are below those required by a permission

    /**
     * Definition of STORAGE permission set for mediaStore API
     */
    @SuppressLint("InlinedApi")
    public static final String[] mediaStorePermissions = AndroidPermissions.getMediaLocationPermissions();

    /**
     * Contacts, SMS and call log permissions.
     */
    @SuppressLint("InlinedApi")
    public static final String[] contactsSmsAndCallLogPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
    };

    /**
     * Contacts and SMS permissions, asked for together where messages are backed up with the
     * contacts.
     */
    @SuppressLint("InlinedApi")
    public static final String[] contactsAndSmsPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_SMS
    };

    /**
     * Same content as accountContactPermissions, kept as a separate array.
     */
    @SuppressLint("InlinedApi")
    public static final String[] contactsPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };

    /**
     * Contacts and accounts permissions.
     */
    @SuppressLint("InlinedApi")
    public static final String[] accountContactPermissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };

    /**
     * Checked against messages.sync. Revoking any one of these removes that sync setting.
     */
    @SuppressLint("InlinedApi")
    public static final String[] smsReceivePermissions = {
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS,
            "android.permission.RECEIVE_SMS"
    };

    /**
     * Checked against calllogs.sync.
     */
    @SuppressLint("InlinedApi")
    public static final String[] callLogPermissions = {
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG
    };

    /**
     * Definition of the MEDIA_STORE platform permission group.
     */
    @SuppressLint("InlinedApi")
    public static final String[] mediaStoreFallbackPermissions = AndroidPermissions.getMediaLocationPermissions();

    /**
     * Definition of the PHONE_STATE platform permission group.
     */
    @SuppressLint("InlinedApi")
    public static final String[] phoneStatePermissions = {
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Definition of the PHONE_STATE + PHONE_NUMBERS platform permission groups.
     */
    @SuppressLint("InlinedApi")
    public static final String[] phoneStateAndNumbersPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            "android.permission.READ_PHONE_NUMBERS"
    };

    /**
     * Definition of the READ_MEDIA_AUDIO platform permission group.
     * This is needed to read audio files on devices greater then or equal to T (API 33).
     */
    @SuppressLint("InlinedApi")
    public static final String[] audioPermissions = {
            "android.permission.READ_MEDIA_AUDIO"
    };

}
