/*
 * One class serves four unrelated targets: get() can build an OnboardingCoordinator, a
 * PeopleDeepLinkPolicy, a HomeScreenViewModel or an ImglyImageEditorLauncher, all from the same
 * six provider fields. Which field feeds which constructor parameter changes from branch to
 * branch, so the field names only mark slot positions. Two constructors pin switchId to 3 and 2,
 * and the third takes it as an argument. Every get() call resolves the chosen branch's providers
 * left to right and returns a new instance, with nothing cached.
 */
package com.minonia.android.features.capsyl.onboarding;

import android.content.Context;

import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.application.AnalyticsProviderFactory;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener;
import com.minonia.android.features.uxrefreshia.capsyl.PeopleDeepLinkPolicy;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.image.editor.imgly.ImglyAnalyticsContext;
import com.minonia.android.image.editor.imgly.ImglyImageEditorLauncher;
import com.minonia.android.image.editor.imgly.PhotoEditorLauncher;
import com.minonia.android.image.editor.imgly.ServiceFactory;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Shared factory whose switchId selects which object get() builds.
 */
public final class OnboardingCoordinatorFactory implements Factory {
    /**
     * dataUtilProvider yields a Logger2 in every branch, but the other five change meaning per
     * branch; for example, contextProvider gives a Context in branches 0 and 3, an IntentFactory
     * in branch 1 and a PreferenceStore in branch 2.
     */
    private final javax.inject.Provider dataUtilProvider;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider fifthProvider;
    private final Provider sixthProvider;
    /**
     * Set once by a constructor: 0, 1 and 2 each select their own branch, and any other value,
     * including negatives, falls through to the ImglyImageEditorLauncher default.
     */
    public final int switchId;

    /**
     * Fixes switchId to 3, the default branch, which casts fifthProvider back to ServiceFactory
     * and sixthProvider to AnalyticsProviderFactory, so these parameter types make both casts
     * hold. fifthProvider is the third parameter here, ahead of thirdProvider.
     */
    public OnboardingCoordinatorFactory(javax.inject.Provider dataUtilProvider, javax.inject.Provider contextProvider, ServiceFactory fifthProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, AnalyticsProviderFactory sixthProvider) {
        this.switchId = 3;
        this.dataUtilProvider = dataUtilProvider;
        this.contextProvider = contextProvider;
        this.fifthProvider = fifthProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // Branch 0 needs fifthProvider to be an AuthenticationManagerFactory and
                // sixthProvider a dagger.internal.Provider, or the casts throw ClassCastException at call
                // time.
                return new OnboardingCoordinator((Logger2) this.dataUtilProvider.get(), (Context) this.contextProvider.get(), (com.minonia.mobilecomponents.android.common.service.CapabilityRegistry) this.thirdProvider.get(), (SignUpFlowSelectDataClassesListener) this.fourthProvider.get(), (OnboardingAuthPreferences) ((com.bridato.syncdrive.android.model.application.AuthenticationManagerFactory) this.fifthProvider).get(), (com.bridato.syncdrive.android.model.permission.PermissionRequestManager) ((dagger.internal.Provider) this.sixthProvider).get());
            case 1:
                // In this branch contextProvider supplies an IntentFactory and thirdProvider the
                // Context, the reverse of branches 0 and 3.
                return new PeopleDeepLinkPolicy((Logger2) this.dataUtilProvider.get(), (com.minonia.mockable.android.content.IntentFactory) this.contextProvider.get(), (Context) this.thirdProvider.get(), (com.minonia.android.features.deeplinks.DeepLinkResolver) this.fourthProvider.get(), (com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper) this.fifthProvider.get(), (com.minonia.android.features.search.SearchMenuController) this.sixthProvider.get());
            case 2:
                // This is the only branch that passes providers as well as values: fourthProvider
                // and sixthProvider go in unresolved. Because Java evaluates arguments left to
                // right, fifthProvider is resolved last, after thirdProvider.
                return new com.minonia.android.features.uxrefreshia.screens.homescreen.viewmodel.HomeScreenViewModel((Logger2) this.dataUtilProvider.get(), (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore) this.contextProvider.get(), (BackUpStatusCardViewModel) this.thirdProvider.get(), this.fourthProvider, (dagger.internal.Provider) this.sixthProvider, (PreferenceManager) this.fifthProvider.get());
            default:
                // fifthProvider and sixthProvider are cast to their concrete factory types before
                // get() is called. When switchId reaches this branch through the general
                // constructor, they must really be those types or a ClassCastException follows.
                return new ImglyImageEditorLauncher((Logger2) this.dataUtilProvider.get(), (Context) this.contextProvider.get(), (PhotoEditorLauncher) ((ServiceFactory) this.fifthProvider).get(), (com.minonia.mockable.android.widget.ToastMaker) this.thirdProvider.get(), (com.minonia.android.image.editor.api.ImageEditorLauncher) this.fourthProvider.get(), (ImglyAnalyticsContext) ((AnalyticsProviderFactory) this.sixthProvider).get());
        }
    }

    /**
     * The parameter order differs from the field order: sixthProvider comes first and
     * fifthProvider last.
     */
    public OnboardingCoordinatorFactory(dagger.internal.Provider sixthProvider, javax.inject.Provider dataUtilProvider, javax.inject.Provider contextProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider) {
        // Fixed to branch 2, whose get() casts sixthProvider to dagger.internal.Provider, matching this
        // parameter type.
        this.switchId = 2;
        this.dataUtilProvider = dataUtilProvider;
        this.contextProvider = contextProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Only this constructor can select branch 0 or 1. Nothing checks switchId or the provider
     * types, so the caller must pass providers whose values match the casts of the chosen branch.
     */
    public OnboardingCoordinatorFactory(javax.inject.Provider dataUtilProvider, javax.inject.Provider contextProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, Provider sixthProvider, int switchId) {
        this.switchId = switchId;
        this.dataUtilProvider = dataUtilProvider;
        this.contextProvider = contextProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }
}
