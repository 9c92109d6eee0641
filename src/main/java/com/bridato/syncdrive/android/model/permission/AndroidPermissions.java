/*
 * Builds the permission-name arrays the app asks for around storage, media and audio, choosing
 * each array by the SDK level running when the method is called. Every method returns a new array.
 * getStoragePermissions and getMediaLocationPermissions reuse getMediaPermissions.
 * getMediaLocationPermissions falls back to getLegacyStoragePermissions when MediaStoreUtils
 * reports that external storage is not scoped.
 */
package com.bridato.syncdrive.android.model.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;

import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils;

import kotlin.collections.ArraysKt;

/**
 * Holds only static methods, so it is used without an instance.
 */
public final class AndroidPermissions {
    /**
     * @return READ_MEDIA_AUDIO on {Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU}, else none.
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static String[] getAudioPermissions() {
        // Below TIRAMISU the result is an empty array rather than null, so callers can concatenate
        // it or loop over it without a check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[] {
                "android.permission.READ_MEDIA_AUDIO"} : new String[0];
    }

    /**
     * @return legacy write and read permissions. {Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU}
     */
    public static String[] getLegacyStoragePermissions() {
        // Both ternaries test the same condition. The result is either empty on TIRAMISU and
        // later, or exactly WRITE_EXTERNAL_STORAGE then READ_EXTERNAL_STORAGE, which ArraysKt.plus
        // joins into a new array.
        return (String[]) ArraysKt.plus((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[0]
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}),
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[0]
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}));
    }

    /**
     * @return media permissions on {Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU},
     *         else the legacy write and read permissions.
     */
    public static String[] getStoragePermissions() {
        // On TIRAMISU and later this returns before the concatenation below is evaluated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            return getMediaPermissions();

        // Reached only below TIRAMISU, so each ternary takes its legacy branch and the result is
        // WRITE_EXTERNAL_STORAGE followed by READ_EXTERNAL_STORAGE.
        return (String[]) ArraysKt
            .plus((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[0]
                    : new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}),
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[0]
                    : new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}));
    }

    /**
     * @return media permissions that allow managing media files through mediaStore
     * {Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU}, else READ_EXTERNAL_STORAGE
     */
    @TargetApi(Build.VERSION_CODES.TIRAMISU)
    public static String[] getMediaPermissions() {
        // Checks the highest level first. API 34 and up yields three entries, including the
        // user-selected visual media grant. API 33 yields images and video. Anything lower yields
        // READ_EXTERNAL_STORAGE alone.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? new String[] {
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        } : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? new String[] {
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        } : new String[] {"android.permission.READ_EXTERNAL_STORAGE"};
    }

    /**
     * @return media permissions plus access to media location tags when external storage is
     *         scoped, else the legacy storage permissions.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public static String[] getMediaLocationPermissions() {
        // With scoped storage the array is the media permissions, then WRITE_EXTERNAL_STORAGE
        // below TIRAMISU, then ACCESS_MEDIA_LOCATION. For example, API 30 gives
        // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_MEDIA_LOCATION, and API 33 gives
        // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, ACCESS_MEDIA_LOCATION.
        return MediaStoreUtils.INSTANCE.isExternalStorageScoped()
            ? (String[]) ArraysKt.plus(ArraysKt.plus(getMediaPermissions(),
               Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? new String[0]
                    : new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}),
               Manifest.permission.ACCESS_MEDIA_LOCATION)
            : getLegacyStoragePermissions();
    }
}
