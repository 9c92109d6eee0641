/*
 * Injects an AttDataClassSelectionActivity by writing its fields directly from the shared
 * application component. Most fields get a value from a provider's get at injection time. The
 * feature manager arrives as a provider instead, and the view model factory comes from a component
 * method.
 */
package com.minonia.android.ui.application;

import com.minonia.android.setup.att.ui.view.AttDataClassSelectionActivity;

import dagger.android.AndroidInjector;

final class AttDataClassSelectionActivityMembersInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    AttDataClassSelectionActivityMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    @Override
    public final void inject(Object obj) {
        AttDataClassSelectionActivity attDataClassSelectionActivity2 = (AttDataClassSelectionActivity) obj;
        ApplicationComponentImpl applicationComponentImpl = this.component;
        attDataClassSelectionActivity2.log = ApplicationComponentImpl.getLogProvider(applicationComponentImpl).get();
        attDataClassSelectionActivity2.permissionManager = ApplicationComponentImpl.getPermissionManagerProvider(applicationComponentImpl).get();
        attDataClassSelectionActivity2.attSetupWizardUtils = ApplicationComponentImpl.getAttSetupWizardUtilsProvider(applicationComponentImpl).get();
        // The provider itself is stored, cast to javax.inject.Provider, so the activity can get a
        // feature manager when it needs one rather than at injection.
        attDataClassSelectionActivity2.featureManagerProvider = (javax.inject.Provider) ApplicationComponentImpl.getSetupFeatureManagerProvider(applicationComponentImpl);
        attDataClassSelectionActivity2.context = ApplicationComponentImpl.getContextProvider(applicationComponentImpl).get();
        attDataClassSelectionActivity2.build = ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get();
        attDataClassSelectionActivity2.attCloudSetup = ApplicationComponentImpl.getAttCloudSetupProvider(applicationComponentImpl).get();
        ApplicationComponentImpl applicationComponentImpl2 = applicationComponentImpl;
        // Unlike the lines above, the factory is returned directly rather than through a
        // provider's get; applicationComponentImpl2 is only another name for the same component.
        attDataClassSelectionActivity2.attDataClassSelectionViewModelFactory = ApplicationComponentImpl.getAttDataClassSelectionViewModelFactory(applicationComponentImpl2);
    }
}
