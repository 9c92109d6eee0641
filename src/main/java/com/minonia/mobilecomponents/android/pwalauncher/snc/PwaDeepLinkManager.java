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

    void checkDeepLink(Function2<? super Boolean, ? super Throwable, Unit> callback);

    void openDeepLink(
            String deepLink,
            PwaDeepLinkModel pwaDeepLinkModel);

    void openLink(
            String url,
            PwaDeepLinkModel pwaDeepLinkModel);

    void closeLink(String url);

    String parseUri(Uri uri);

    void handleDeepLink(
            String event,
            PwaDeepLinkModel pwaDeepLinkModel
    );
}
