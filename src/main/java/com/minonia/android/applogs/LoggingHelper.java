package com.minonia.android.applogs;

/**
 * The app-log helper that NotificationSettingsActivity_MembersInjector holds a provider of.
 * Nothing calls a member of it yet, so it declares none.
 */
public class LoggingHelper {
}
