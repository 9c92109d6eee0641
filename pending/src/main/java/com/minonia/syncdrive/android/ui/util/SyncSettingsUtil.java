package com.minonia.syncdrive.android.ui.util;

/**
 * The sync settings helper the injectors hand to the story and data list fragments
 * (injectSyncSettings). The fragments keep it as their storage/sync settings helper.
 */
public class SyncSettingsUtil {
}
