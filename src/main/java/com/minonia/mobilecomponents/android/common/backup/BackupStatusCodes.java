/*
 * Integer status codes for backup outcomes, from 300 upward.
 */
package com.minonia.mobilecomponents.android.common.backup;

/**
 * Backup status codes.
 */
public class BackupStatusCodes {

    public static final int PERMISSION_NOT_GRANTED = 300;
    public static final int BACKUP_IN_PROGRESS = 301;
    public static final int VALID_NETWORK_UNAVAILABLE = 302;
    public static final int ACCOUNT_UNAVAILABLE = 303;
    public static final int NO_ACCOUNT_SPACE_AVAILABLE = 304;
    public static final int COMPLETED_WITH_ERRORS = 305;
    public static final int BATTERY_BELOW_LIMIT = 306;
    public static final int UNEXPECTED_ERROR = 307;
    public static final int NO_FREE_SPACE_ON_DEVICE = 308;
    /**
     * 309 and 310 follow on directly from 308.
     */
    public static final int DV_GET_USAGE_FAILED = 309;
    public static final int DV_CREATE_REPO_FAILED = 310;

    /**
     * 311 is the last value in the unbroken run; nothing here takes 312 to 314 or 316 to 319.
     */
    public static final int NO_NETWORK = 311;

    public static final int NO_DATA_CLASS_ENABLED_FOR_BACK_UP = 315;
    public static final int BACKUP_CANCELLED = 320;

    /**
     * Empty holder instance that carries none of the codes, which are read directly as static
     * fields.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {}
}
