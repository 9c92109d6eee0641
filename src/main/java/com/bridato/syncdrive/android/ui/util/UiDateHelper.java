package com.bridato.syncdrive.android.ui.util;

/**
 * The date helper of the UI layer, built by the analytics dependency factory without arguments.
 */
public class UiDateHelper {
}
