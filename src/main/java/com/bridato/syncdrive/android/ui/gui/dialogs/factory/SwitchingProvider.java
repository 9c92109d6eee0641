/*
 * Dagger factory that makes one of two objects, depending on which constructor built it: kind 0
 * builds a WarningDialogFactory and kind 1 builds a TaggingLoginHandler. Each get() call creates a
 * new instance from fresh provider lookups.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.search.glue.SearchTaggingManager;
import com.minonia.android.search.glue.TaggingLoginHandler;
import com.minonia.android.tagging.management.EnoughPeopleChecker;
import com.minonia.android.util.Logger2;


import javax.inject.Provider;

public final class SwitchingProvider implements dagger.internal.Factory {
    public final int kind;
    private final Provider firstProvider;
    private final dagger.internal.Provider secondProvider;
    private final Provider thirdProvider;

    /**
     * Overload resolution on the parameter types picks this constructor when the dagger provider
     * is in second place, which selects kind 1.
     */
    public SwitchingProvider(Provider firstProvider, dagger.internal.Provider secondProvider, Provider thirdProvider) {
        this.kind = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * A dagger provider in third place selects kind 0. The fields are filled by role, not by
     * argument position.
     */
    public SwitchingProvider(Provider firstProvider, Provider thirdProvider, dagger.internal.Provider secondProvider) {
        this.kind = 0;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        if (i == 0) {
            // The second provider is passed as is rather than resolved, so WarningDialogFactory
            // can look it up later or more than once.
            return new WarningDialogFactory((Context) this.firstProvider.get(), (Logger2) this.thirdProvider.get(), this.secondProvider);
        } else {
            return new TaggingLoginHandler((EnoughPeopleChecker) this.firstProvider.get(), (AppConfig) this.secondProvider.get(), (SearchTaggingManager) this.thirdProvider.get());
        }
    }
}
