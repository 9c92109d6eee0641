package com.bridato.syncdrive.android.ui.gui.widget;

import com.minonia.android.util.Logger2;

import dagger.MembersInjector;

public final class AutoScrollViewPagerMembersInjector
 implements MembersInjector<AutoScrollViewPager> {

    public static void injectUtil(AutoScrollViewPager autoScrollViewPager, Logger2 logger2) {
        // Assigns the logger field directly, for dagger's member injection.
        autoScrollViewPager.logger = logger2;
    }
}
