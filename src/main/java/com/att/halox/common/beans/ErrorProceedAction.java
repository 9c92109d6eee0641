package com.att.halox.common.beans;

/**
 * Who handles the errors an app listed: the app only, the SDK only, or both.
 */
public enum ErrorProceedAction {
    ProceedByAppsOnly, ProceedBySDKOnly, CombinedProceed
}
