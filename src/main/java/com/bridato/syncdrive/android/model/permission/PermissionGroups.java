/*
 * Static arrays of permission names, grouped for requests and checks, all filled once during class
 * initialisation. Several arrays join AndroidPermissions.getMediaLocationPermissions() with fixed
 * lists. Their contents therefore depend on the SDK level and on MediaStoreUtils' scoped-storage
 * answer at the time the class is first loaded, not when a field is read. permissionGroups,
 * storageGroups and mediaGroups hold references to PermissionSets arrays alongside arrays built by
 * AndroidPermissions.
 */
package com.bridato.syncdrive.android.model.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;

import kotlin.collections.ArraysKt;

/**
 * Information about platform permission groups.
 */
public final class PermissionGroups {
    // @SuppressLint prevents linting error when API versions are below those required by a permission

    // Telephony permission set.
    @SuppressLint("InlinedApi")
    public static final String[] telephonyPermissions = (String[]) ArraysKt.plus(AndroidPermissions.getMediaLocationPermissions(), new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_MMS,
                Manifest.permission.RECEIVE_SMS
        });

    /**
     * Same base as telephonyPermissions but without READ_PHONE_STATE. For example, on API 33 with
     * scoped storage it holds three media entries (images, video, media location) followed by the
     * eight contact, call log and SMS names, eleven in total.
     */
    @SuppressLint("InlinedApi")
    public static final String[] contactsAndSmsPermissions = (String[]) ArraysKt.plus(AndroidPermissions.getMediaLocationPermissions(),
            new String[]{
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_MMS,
                    Manifest.permission.RECEIVE_SMS
            });

    // Phone state permission set; evaluated but not kept.
    static {
        ArraysKt.plus(AndroidPermissions.getMediaLocationPermissions(), new String[]{
                Manifest.permission.READ_PHONE_STATE
        });
    }

    /**
     * Fixed at one entry regardless of SDK level, unlike the media-based arrays above.
     */
    @SuppressLint("InlinedApi")
    public static final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };

    @SuppressLint("InlinedApi")
    public static final String[] smsPermissions = {
            "android.permission.SEND_SMS"
    };

    @SuppressLint("InlinedApi")
    public static final String[] callPhonePermissions = {
            "android.permission.CALL_PHONE"
    };

    @SuppressLint("InlinedApi")
    public static final String[] postNotificationsPermissions = {
            "android.permission.POST_NOTIFICATIONS"
    };

    /**
     * Five groups in a fixed order: media location, audio, contacts and accounts, call log, SMS.
     * Below TIRAMISU the audio group is an empty array, so code that walks the groups can meet a
     * zero-length entry.
     */
    @SuppressLint("InlinedApi")
    public static final String[][] permissionGroups = new String[][]{
            AndroidPermissions.getMediaLocationPermissions(),
            AndroidPermissions.getAudioPermissions(),
            PermissionSets.accountContactPermissions,
            PermissionSets.callLogPermissions,
            PermissionSets.smsReceivePermissions
    };
    
    /**
     * Two groups: the media location set and the contacts and accounts set. mediaGroups below is
     * built from the same two sources, each with its own freshly built media location array.
     */
    @SuppressLint("InlinedApi")
    public static final String[][] storageGroups = new String[][]{
            AndroidPermissions.getMediaLocationPermissions(),
            PermissionSets.accountContactPermissions,
    };
    
    @SuppressLint("InlinedApi")
    public static final String[][] mediaGroups = new String[][]{
            AndroidPermissions.getMediaLocationPermissions(),
            PermissionSets.accountContactPermissions
    };

    @SuppressLint("InlinedApi")
    public static final String[] locationPermissions = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    /**
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31; they are
     * listed here without an SDK check.
     */
    @SuppressLint("InlinedApi")
    public static final String[] bluetoothPermissions = {
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"
    };

    /**
     * Fixed order of READ, WRITE, ACCESS_MEDIA_LOCATION regardless of SDK level, unlike
     * AndroidPermissions.getLegacyStoragePermissions(), which returns WRITE then READ below
     * TIRAMISU and nothing from TIRAMISU on.
     */
    @SuppressLint("InlinedApi")
    public static final String[] legacyStoragePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    /**
     * External storage write and read permissions.
     */
    @SuppressLint("InlinedApi")
    public static final String[] externalStoragePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Media read permissions, including access to media location.
     */
    @SuppressLint("InlinedApi")
    public static final String[] mediaPermissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? new String[] {
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
        Manifest.permission.ACCESS_MEDIA_LOCATION
    }: new String[] {
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.ACCESS_MEDIA_LOCATION
    };
}
