package com.bridato.syncdrive.android.ui.util;

/**
 * The app utilities that NotificationSettingsActivity_MembersInjector holds a provider of.
 * Nothing calls a member of it yet, so it declares none.
 */
public class AppUtils {
}
