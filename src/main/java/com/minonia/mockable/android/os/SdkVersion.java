package com.minonia.mockable.android.os;

import android.os.Build;

/**
 * Checks of the SDK version the app is running on.
 */

public final class SdkVersion {

    /**
     * Indicates whether the current SDK version is at least
     * {@link Build.VERSION_CODES#S}.
     *
     * @return {@code true} if the SDK version is at least 31, {@code false}
     *         otherwise.
     */
    public static boolean isAtLeastS() {
        // Compares against the running device's API level, so it is true on S and on every later
        // release.
        return Build.VERSION_CODES.S <= Build.VERSION.SDK_INT;
    }

    /**
     * Indicates whether the current SDK version is at least
     * {@link Build.VERSION_CODES#R}.
     *
     * @return {@code true} if the SDK version is at least 30, {@code false}
     *         otherwise.
     */
    public static boolean isAtLeastR() {
        // Used to gate calls that first appear at this API level; the result is true on every
        // later level as well.
        return Build.VERSION_CODES.R <= Build.VERSION.SDK_INT;
    }

    /**
     * Indicates whether the current SDK version is at least
     * {@link Build.VERSION_CODES#TIRAMISU}.
     *
     * @return {@code true} if the SDK version is at least 33, {@code false}
     *         otherwise.
     */
    public static boolean isAtLeastTiramisu() {
        // A device reporting exactly this level counts as at least Tiramisu, because the check
        // uses <=.
        return Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT;
    }

    /**
     * Indicates whether the current SDK version is at least
     * {@link Build.VERSION_CODES#UPSIDE_DOWN_CAKE}.
     *
     * @return {@code true} if the SDK version is at least 34, {@code false}
     *         otherwise.
     */
    /**
     * Whether registerReceiver takes the exported/not-exported flags, which came with Tiramisu.
     */
    public static boolean supportsReceiverExportFlags() {
        return isAtLeastTiramisu();
    }

    public static boolean isAtLeastUpsideDownCake() {
        // The constant has to exist in the compile SDK, but the comparison itself happens at
        // runtime.
        return Build.VERSION_CODES.UPSIDE_DOWN_CAKE <= Build.VERSION.SDK_INT;
    }

    /**
     * The API level of the platform the app is running on.
     */
    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The model name of the device the app is running on.
     */
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Whether media access is asked per media type (images, video, audio) rather than through
     * the shared storage permission; the split came with Tiramisu.
     */
    public boolean hasGranularMediaPermissions() {
        return isAtLeastTiramisu();
    }

    /**
     * Whether the platform offers the all-files access permission, which came with R.
     */
    public boolean supportsAllFilesAccess() {
        return isAtLeastR();
    }

}
