/*
 * Collects the application instance through a fluent setter and, on build, creates the application
 * component by passing a fixed list of module objects plus that instance to the component's
 * constructor. The setter has to be called before build; if it was not, build throws instead of
 * returning a component.
 */
package com.minonia.android.ui.application;

import android.app.Application;

import com.bridato.syncdrive.android.model.device.DeviceModule;
import com.bridato.syncdrive.android.ui.application.AppModule;
import com.minonia.android.di.ConfigModule;
import com.minonia.android.di.DiModule;
import com.minonia.android.di.NetworkModule;
import com.minonia.android.di.UxRefreshModule;
import com.minonia.android.features.capsyl.onboarding.di.OnboardingModule;
import com.minonia.android.features.capsyl.settings.backup.scanpath.di.ScanPathModule;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.sectiontitle.SectionTitleHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.di.FilesModule;
import com.minonia.android.managestorage.plans.PlansConstants;
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils;
import com.minonia.android.search.ui.SearchUi;
import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.mobilecomponents.android.assetscanner.AssetScanner;
import com.minonia.mobilecomponents.android.common.ux.di.UxModule;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule;
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferDaggerModule;
import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;
import com.minonia.mobilecomponents.android.thumbnailmanager.dagger.ThumbnailCacheManagerHolder;

/**
 * Builds the application component once the application instance has been supplied.
 */
final class AppComponentBuilder implements ApplicationComponent.Builder {
    /**
     * Stays null until application(...) is called, and build() relies on that null to detect the
     * missing setter call.
     */
    private AttSyncDrive application;

    /**
     * Returns this builder so the call can be chained straight into build(). A second call
     * replaces the earlier value, and passing null puts the builder back into the unset state that
     * build() rejects.
     */
    public final ApplicationComponent.Builder application(AttSyncDrive application) {
        this.application = application;
        return this;
    }

    /**
     * Each call creates a new component with freshly constructed module objects. Only the INSTANCE
     * singletons and the application object are shared between components built by separate calls.
     */
    public final ApplicationComponent build() {
        if (this.application != null) {
            // The constructor takes its arguments by position, so adding, removing or reordering
            // one shifts every later slot. Types that appear several times, such as
            // ManageStorageUtils or SectionTitleHelper, get a separate new instance for each slot,
            // and the application is always last.
            return new ApplicationComponentImpl(new AppModule(), new UxRefreshModule(), new DiModule(), new com.minonia.android.di.AppModule(), new ManageStorageUtils(), new androidx.compose.foundation.g(), new androidx.compose.animation.core.n(0), new SectionTitleHelper(), new androidx.collection.internal.d(), new SuspendedFileLookup(6), new androidx.compose.animation.core.n(0), new ConfigModule(), new TransferDaggerModule(), new AssetScanner(), new ThumbnailCacheManagerHolder(), new com.minonia.mobilecomponents.android.storage.di.ModuleMarker(), new ManageStorageUtils(), new androidx.compose.foundation.text.s(), new androidx.collection.internal.d(), new SectionTitleHelper(), new SuspendedFileLookup(2), new androidx.compose.foundation.text.s(), new com.google.common.base.c(0), new UxModule(), new androidx.compose.foundation.g(), new androidx.collection.c(0), new NetworkModule(), new OnboardingModule(), new FilesModule(), new ScanPathModule(), new com.google.common.base.c(0), new androidx.compose.animation.core.n(0), ImageEditorUtils.INSTANCE, new SncNetworkUtils(0), new ManageStorageUtils(), new SectionTitleHelper(), new androidx.collection.internal.d(), ImageEditorUtils.INSTANCE, new com.google.common.base.c(0), new androidx.compose.animation.core.n(0), new ManageStorageUtils(), new androidx.compose.foundation.g(), new androidx.compose.foundation.text.s(), new androidx.compose.foundation.g(), new SearchUi(), new androidx.compose.foundation.text.s(), new SectionTitleHelper(), new androidx.collection.c(0), CursorUtils.INSTANCE, new SectionTitleHelper(), new androidx.compose.animation.core.n(0), new androidx.compose.foundation.text.s(), new SuspendedFileLookup(1), new SuspendedFileLookup(0), new androidx.compose.animation.core.n(0), new androidx.compose.animation.core.n(0), new androidx.compose.foundation.text.s(), new DeviceModule(), new androidx.compose.foundation.text.s(), new androidx.collection.c(0), new DvApiModule(), new com.google.common.base.c(0), ImageEditorUtils.INSTANCE, new ApplicationMarker(), new com.google.common.base.c(0), new androidx.collection.internal.d(), new ManageStorageUtils(), new PlansConstants(), new SuspendedFileLookup(3), this.application);
        }
        // The message is built from the canonical name of the framework Application class, not
        // AttSyncDrive, so it reads "android.app.Application must be set".
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
    }

    /**
     * Takes no arguments; the only state comes in through application(...).
     */
    public AppComponentBuilder() {}
}
