package com.minonia.mobilecomponents.android.pwalauncher.snc;

import android.net.Uri;

import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * checkDeepLink reports through its callback. The other methods act on a PwaDeepLinkModel or a
 * link string.
 */
public interface PwaDeepLinkManager {

    void checkEligibility(Function2<? super Boolean, ? super Throwable, Unit> callback);

    void openSharedStorage(
            String deepLink,
            PwaDeepLinkModel pwaDeepLinkModel);

    void openStorageManagement(
            String url,
            PwaDeepLinkModel pwaDeepLinkModel);

    void openHome(String url);

    String extractPath(Uri uri);

    void openGenius(
            String event,
            PwaDeepLinkModel pwaDeepLinkModel
    );
}
