/*
 * Implements a Dagger factory whose int, fixed at construction, picks which of three objects get
 * builds from its two providers: a PhotoEditorLauncher, a CloudPreferencesProvider or a
 * PwaDeepLinkPolicy. Each call to get calls both providers again and returns a new instance.
 */
package com.minonia.android.image.editor.imgly;

import android.content.Context;

import com.minonia.android.notification.utils.CloudPreferencesProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkManager;
import com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkPolicy;

public final class ServiceFactory implements dagger.internal.Factory {
    public final int type;
    private final javax.inject.Provider firstProvider;
    private final dagger.internal.Provider secondProvider;

    public ServiceFactory(javax.inject.Provider firstProvider, dagger.internal.Provider secondProvider, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {

        // Any type other than 0 or 1 builds the deep-link policy. The providers must yield the
        // types cast here, in this order, or get throws ClassCastException.
        switch (type) {
            case 0:
                return new PhotoEditorLauncher((com.minonia.android.util.Logger) this.firstProvider.get(), (DescriptionItemMapper) this.secondProvider.get());
            case 1:
                return new CloudPreferencesProvider((Context) this.firstProvider.get(), (String) this.secondProvider.get());
            default:
                return new PwaDeepLinkPolicy((Logger2) this.firstProvider.get(), (PwaDeepLinkManager) this.secondProvider.get());
        }
    }
}
