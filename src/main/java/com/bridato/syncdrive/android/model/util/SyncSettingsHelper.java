package com.bridato.syncdrive.android.model.util;

/**
 * The type of the component's sync settings helper binding. FlashbacksFragmentInjector resolves it and uses no member of it.
 */
public final class SyncSettingsHelper {
}
