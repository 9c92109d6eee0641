/*
 * Sets the single Resources field of a BaseDialogActivity. injectMembers calls get() on the stored
 * provider every time it runs and passes the result to the static setter, which can also be called
 * on its own.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.res.Resources;

import dagger.MembersInjector;

public final class BaseDialogActivityMembersInjector implements MembersInjector<BaseDialogActivity> {
    private final dagger.internal.Provider<Resources> mResourcesProvider;

    public BaseDialogActivityMembersInjector(dagger.internal.Provider<Resources> mResourcesProvider) {
        this.mResourcesProvider = mResourcesProvider;
    }

    public static MembersInjector<BaseDialogActivity> create(dagger.internal.Provider<Resources> mResourcesProvider) {
        return new BaseDialogActivityMembersInjector(mResourcesProvider);
    }

    @Override
    public void injectMembers(BaseDialogActivity instance) {
        injectMResources(instance, mResourcesProvider.get());
    }

    /**
     * Plain assignment with no null check, so the field must stay visible to this package.
     */
    public static void injectMResources(BaseDialogActivity instance, Resources mResources) {
        instance.mResources = mResources;
    }
}
