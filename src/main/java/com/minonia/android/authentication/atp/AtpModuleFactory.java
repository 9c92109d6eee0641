/*
 * The variant given to the constructor chooses what get() builds: 0 yields an AtpAuthenticator,
 * any other value an RcsFeatureChecker. The same four providers are read in both cases but must
 * supply different types, so callers must pass them in the order that matches the variant, or the
 * casts in get() throw ClassCastException.
 */
package com.minonia.android.authentication.atp;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.authentication.AuthTokenProvider;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mockable.android.net.NetWrapper;

import javax.inject.Provider;

public final class AtpModuleFactory implements dagger.internal.Factory {

    private final dagger.internal.Provider fourthProvider;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    public final int variant;

    /**
     * The fourth provider comes first; it supplies the AtpHelper for variant 0 and the
     * MessageMinderApi otherwise.
     */
    public AtpModuleFactory(final int variant, final dagger.internal.Provider provider4, Provider provider1, Provider provider2,
                            Provider provider3) {
        this.variant = variant;
        firstProvider = provider1;
        secondProvider = provider2;
        thirdProvider = provider3;
        fourthProvider = provider4;
    }

    @Override
    public Object get() {
        switch (variant) {
            case 0:
                return new AtpAuthenticator((Logger) firstProvider.get(),
                        (AuthTokenProvider) secondProvider.get(),
                        (AuthTokenStorage) thirdProvider.get(),
                        (AtpHelper) fourthProvider.get());
            default:
                return new RcsFeatureChecker(
                        (Context) firstProvider.get(),
                        (Logger) secondProvider.get(),
                        (NetWrapper) thirdProvider.get(),
                        (MessageMinderApi) fourthProvider.get());
        }
    }
}
