/*
 * Returns a constant, or a new object, chosen only by providerKind; neither constructor reads a
 * source. Kind 0 gives a fixed string and kind 2 gives the platform call log content URI. Kinds 1,
 * 3, 4 and every other value build a new instance on each call.
 */
package com.bridato.syncdrive.android.ui.application;

import android.net.Uri;
import android.provider.CallLog;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.prints.PrintPackageHandler;
import com.minonia.consentsdk.nop.NopConsentManager;
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore;
import com.minonia.mobilecomponents.android.messageminder.io.FileInputStreamFactory;

public final class MiscProviderFactory2 implements dagger.internal.Factory {
    public final int providerKind;

    public MiscProviderFactory2(Object source, int providerKind) {
        this.providerKind = providerKind;
    }

    public MiscProviderFactory2(Object source, dagger.internal.Factory provider, int providerKind) {
        this.providerKind = providerKind;
    }

    @Override
    public Object get() {
        switch (this.providerKind) {
            case 0:
                // Returns the same string literal on every call.
                return "release";
            case 1:
                // A new PrintPackageHandler on each call, so callers never share one instance.
                return new PrintPackageHandler();
            case 2:
                // A platform constant, passed through ImageEditorUtils.checkProvidesNotNull before
                // it is returned.
                Uri uri = CallLog.Calls.CONTENT_URI;
                ImageEditorUtils.checkProvidesNotNull(uri);
                return uri;
            case 3:
                return new NopConsentManager();
            case 4:
                return new ObserverStore();
            // Kind 5 and any other unmatched value, negatives included, build a
            // FileInputStreamFactory.
            default:
                return new FileInputStreamFactory();
        }
    }
}
