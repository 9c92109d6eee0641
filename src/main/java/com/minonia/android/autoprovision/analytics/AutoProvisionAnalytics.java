package com.minonia.android.autoprovision.analytics;

/**
 * The auto-provisioning analytics that the sign-up screens' injectors hand to NabBaseActivity.
 * Nothing calls a member of it yet, so it declares none.
 */
public class AutoProvisionAnalytics {
}
