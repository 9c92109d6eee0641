/*
 * Builds either a ShareUnsyncHandler or an RcsThreadStore on each get call, picked by the case id
 * given at construction. The same three providers serve both branches, so what they supply must
 * fit the branch the id selects.
 */
package com.minonia.android.features.share;

import android.content.Context;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsThreadStore;
import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareUnsyncHandlerFactory implements Factory {
    /**
     * Only 0 selects the unsync handler; any other value, such as 1 or -1, selects the thread
     * store.
     */
    public final int caseId;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;

    public ShareUnsyncHandlerFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int caseId) {
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public final Object get() {
        // Case 0 expects Logger, PreferencesEndPoint and LooperUtils (the handler's constructor) from the three providers;
        // every other id expects Context, Logger2 and TextWrapper in that order.
        switch (this.caseId) {
            case 0:
                // The providers are resolved again on every call, so a new handler is built each
                // time and sharing of its parts depends on the providers' own scoping.
                return new ShareUnsyncHandler((Logger) this.firstProvider.get(), (PreferencesEndPoint) this.secondProvider.get(), (LooperUtils) this.thirdProvider.get());
            default:
                return new RcsThreadStore((Context) this.firstProvider.get(), (Logger2) this.secondProvider.get(), (TextWrapper) this.thirdProvider.get());
        }
    }
}
