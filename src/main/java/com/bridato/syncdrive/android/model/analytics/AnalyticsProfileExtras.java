package com.bridato.syncdrive.android.model.analytics;

/**
 * The extra profile values that the sign-up screens' injectors hand to NabBaseActivity. Nothing
 * reads a member of it yet, so it declares none.
 */
public class AnalyticsProfileExtras {
}
