package com.minonia.mobilecomponents.android.pwalauncher.snc;

import android.net.Uri;

import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * checkEligibility reports through its callback. The other methods act on a PwaDeepLinkModel or a
 * link string.
 */
public interface PwaDeepLinkManager {

    void checkEligibility(Function2<? super Boolean, ? super Throwable, Unit> callback);

    void openSharedStorage(
            String deepLink,
            PwaDeepLinkModel pwaDeepLinkModel);

    void openManageAccount(
            String url,
            PwaDeepLinkModel pwaDeepLinkModel);

    void openHome(String path);

    String extractPath(Uri uri);

    void openGenius(
            String event,
            PwaDeepLinkModel pwaDeepLinkModel
    );
}
