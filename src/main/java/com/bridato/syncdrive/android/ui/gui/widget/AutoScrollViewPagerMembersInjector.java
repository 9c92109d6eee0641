/*
 * Dagger members injector that assigns a Logger2 to an AutoScrollViewPager's log field.
 * injectMembers takes a value from the provider on each call and hands it to the static
 * injectUtil, which can also be called with a logger obtained elsewhere. The field is written
 * directly from this class, so it must stay visible within this package.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import com.minonia.android.util.Logger2;

import dagger.MembersInjector;

public final class AutoScrollViewPagerMembersInjector
 implements MembersInjector<AutoScrollViewPager> {
    private final dagger.internal.Provider<Logger2> utilProvider;

    public AutoScrollViewPagerMembersInjector(dagger.internal.Provider<Logger2> utilProvider) {
        this.utilProvider = utilProvider;
    }

    public static MembersInjector<AutoScrollViewPager> create(dagger.internal.Provider<Logger2> utilProvider) {
        return new AutoScrollViewPagerMembersInjector(utilProvider);
    }

    @Override
    public void injectMembers(AutoScrollViewPager instance) {
        injectUtil(instance, utilProvider.get());
    }

    public static void injectUtil(AutoScrollViewPager autoScrollViewPager, Logger2 logger2) {
        autoScrollViewPager.log = logger2;
    }
}
