/*
 * Builds one of six unrelated objects on each get call, chosen by a case id that three
 * constructors fix at 1, 2 and 5 and the fourth takes as an argument. The three provider fields
 * are reused across cases with different meanings: in some cases a field is called for a value, in
 * others it is cast and passed on itself as a dependency. Because get casts each field to the type
 * its case needs, the constructor used and the case id must agree, or a ClassCastException is
 * thrown when get runs.
 */
package com.minonia.android.features.sharedstorage;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.util.FeatureUtils;
import com.bridato.syncdrive.android.model.util.InstanceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.service.group.AnalyticsDependencyFactory;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.di.DvtRemoteFileManagerProvider;
import com.minonia.android.privatefolder.util.PrivateFolderItemMapper;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.preferences.ClientSyncLocalePreferences;
import com.minonia.mobilecomponents.android.clientsync.recovery.FinalizeRequestRunnable;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.ChecksumAssigner;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker;
import com.minonia.mobilecomponents.android.dvtransfer.workers.RemoteAvailabilityCheckerImpl;
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade;
import com.minonia.mockable.java.io.MockableFile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedStorageFactory implements Factory {
    public final int caseId;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final dagger.internal.Provider thirdProvider;

    /**
     * Fixes case 1, where get casts secondProvider and thirdProvider to dagger providers and
     * resolves them for the config manager and the auth session.
     */
    public SharedStorageFactory(Provider firstProvider, dagger.internal.Provider secondProvider, dagger.internal.Provider thirdProvider, InstanceFactory instanceFactory) {
        this.caseId = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Fixes case 2; the analytics factory is kept in thirdProvider and handed to
     * FinalizeRequestRunnable as the object itself, not called for a value.
     */
    public SharedStorageFactory(AnalyticsDependencyFactory analyticsDependencyFactory, Provider firstProvider, Provider secondProvider) {
        this.caseId = 2;
        this.thirdProvider = analyticsDependencyFactory;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Fixes case 5; the remote file manager provider goes in thirdProvider and is resolved in get
     * for the DvUserDataSource, while secondProvider supplies the file.
     */
    public SharedStorageFactory(Provider firstProvider, DvtRemoteFileManagerProvider dvtRemoteFileManagerProvider, Provider secondProvider) {
        this.caseId = 5;
        this.firstProvider = firstProvider;
        this.thirdProvider = dvtRemoteFileManagerProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * The only way to reach cases 0, 3 and 4, since the other constructors fix 1, 2 and 5; the
     * providers passed must match the types the chosen case casts them to.
     */
    public SharedStorageFactory(int caseId, dagger.internal.Provider thirdProvider, Provider firstProvider, Provider secondProvider) {
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public final Object get() {
        switch (this.caseId) {
            case 0: {
                DialogFactory dialogFactory = (DialogFactory) this.firstProvider.get();
                ResourceFormatter resourceFormatter = (ResourceFormatter) this.secondProvider.get();
                // The provided value is requested but the flag is always false.
                ((ApplicationInstanceProvider) this.thirdProvider).get();
                return new SharedStorageDialogs(dialogFactory, resourceFormatter, false);
            }
            case 1:
                // A new FeatureUtils is created on every call rather than taken from a provider.
                return new PrivateFolderItemMapper((Logger) this.firstProvider.get(), (SncConfigManager) ((dagger.internal.Provider) this.secondProvider).get(), (AtpAuthSession) ((dagger.internal.Provider) this.thirdProvider).get(), new FeatureUtils());
            case 2:
                return new FinalizeRequestRunnable((AnalyticsDependencyFactory) this.thirdProvider, (ClientSyncConfigurable) this.firstProvider.get(), (ClientSyncLocalePreferences) this.secondProvider.get());
            case 3:
                // thirdProvider is passed as the description provider factory itself, not resolved
                // for a value.
                return new LocalizationManager((Logger2) this.firstProvider.get(), (SncConfigurationFacade) this.secondProvider.get(), (DescriptionProviderFactory) this.thirdProvider);
            case 4:
                // Here the first and third fields are plain providers called for values, while the
                // second must also be a dagger provider for its cast to succeed.
                return new ChecksumAssigner((Logger2) this.firstProvider.get(), (ChecksumCalculator) ((dagger.internal.Provider) this.secondProvider).get(), (MediaStoreUriChecker) this.thirdProvider.get());
            // Reached by case 5 and by any id not listed above, such as 6 or -1; with the case 5
            // constructor, thirdProvider is the remote file manager provider the cast expects.
            default:
                return new RemoteAvailabilityCheckerImpl((Logger) this.firstProvider.get(), (DvUserDataSource) ((DvtRemoteFileManagerProvider) this.thirdProvider).get(), (MockableFile) this.secondProvider.get());
        }
    }
}
