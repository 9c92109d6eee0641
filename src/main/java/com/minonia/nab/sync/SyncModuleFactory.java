/*
 * Dagger Factory whose product depends on the constructor used. The two-argument constructor sets
 * mode 0, so get() builds a SyncDispatcher from a provided MessageWrapper. The one-argument
 * constructor sets mode 1, so get() builds a UiUtil from a provided Context.
 */
package com.minonia.nab.sync;

import android.content.Context;

import com.minonia.android.features.sectiontitle.SectionTitleHelper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.syncdrive.android.ui.util.UiUtil;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SyncModuleFactory implements Factory {

    public final int mode;
    private final Provider provider;

    public SyncModuleFactory(Provider provider) {
        mode = 1;
        this.provider = provider;
    }

    public SyncModuleFactory(SectionTitleHelper sectionTitleHelper, Provider provider) {
        mode = 0;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                MessageWrapper messagewrapper = (MessageWrapper)provider.get();
                return new SyncDispatcher(messagewrapper);
            // Every mode other than 0 lands here, so the provider must yield a Context or the cast
            // fails.
            default:
                Context context = (Context)provider.get();
                return new UiUtil(context);
        }
    }
}
