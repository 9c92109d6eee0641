/*
 * Shared integer codes and string keys, held as interface constants so every class using them
 * reads identical values.
 */
package com.bridato.syncdrive.android.model.nab.utils;

public interface NabConstants {
    int CONTACT_ACCOUNT_LIST_EMPTY = 316;
    int BAD_CONTACT_ACCOUNT = 317;
    String CH_PREF_FILENAME = "ch_prefs";
    String LOGOUT = "logout";
    String DEVICE_PHONE_NUMBER = "phoneNumber";
    String RANDOMIZATION_BASE_CONFIG_DAYS = "randomizationBaseConfigDays";
    String TABLET_DEVICE_PHONE_NUMBER = "tabletNumber";
    String LAST_SCHEDULE_SYNC_FAILURE_TIME="last_schedule_sync_failure_time";
    String LAST_SCHEDULE_SYNC_START_TIME="last_schedule_sync_start_time";
    String LAST_SCHEDULE_SYNC_SUCESS_TIME="last_schedule_sync_sucess_time";
    String STORAGE_FULL_PERCENTAGE = "storage_full_percentage";
    String PERCENTAGE_REDUCED = "percentage_reduced";
    String PREVIOUS_PERCENTAGE = "previous_percentage";
    String PREVIOUS_PLAN = "previous_plan";
    String APP_IN_FOREGROUND = "appInForeground";
    String ERROR_CODE = "errorCode";
    /**
     * A bare comma with no space, so text joined with it splits back cleanly on the same constant
     * without trimming.
     */
    String COMMA_SEPERATOR = ",";
}
