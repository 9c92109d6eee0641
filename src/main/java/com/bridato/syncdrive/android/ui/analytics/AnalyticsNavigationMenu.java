package com.bridato.syncdrive.android.ui.analytics;

/**
 * The navigation menu analytics that NotificationSettingsActivity_MembersInjector holds a provider
 * of. Nothing calls a member of it yet, so it declares none.
 */
public class AnalyticsNavigationMenu {
}
