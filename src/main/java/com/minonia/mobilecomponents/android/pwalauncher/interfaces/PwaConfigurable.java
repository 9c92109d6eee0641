/*
 * Supplies an access token, an LCID and an analytics key, and fetches a token through a callback
 * that receives a String and a Throwable. It also clears vault sync data and reports a versioning
 * flag.
 */
package com.minonia.mobilecomponents.android.pwalauncher.interfaces;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface PwaConfigurable {

    String getAccessToken();

    String getLcid();

    String getAnalyticsKey();

    void fetchAccessToken(Function2<? super String, ? super Throwable, Unit> callback);

    void clearVaultSyncData();

    boolean isPwaVersioningEnabled();
}
