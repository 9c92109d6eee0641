/*
 * Builds one of three objects on each get() call, chosen by the id its constructor fixes: 0 gives
 * a VzFeatureConfig, 1 a BackgroundAnalyticsTracker and 2 a CursorDescriptionBuilder. Each branch
 * reads the seven stored providers and casts their results, and in ids 0 and 1 it also casts some
 * providers themselves, so a provider of the wrong type fails with ClassCastException only when
 * get() runs. The three constructors differ in parameter order and in which parameters are typed
 * dagger.internal.Provider, and each one assigns its arguments by field name, so callers must
 * follow the signature of the constructor they use. Each call creates a new object.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.local.CursorDescriptionBuilder;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.InboxManager;
import com.minonia.android.features.scanpathalbums.ScanPathSourceTagger;
import com.minonia.android.features.screenshotsalbum.ScreenshotClassifier;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.mockable.java.lang.MockableObject;

/**
 * Creates one of several objects, selected by {@link #id}, from the providers it was given.
 */
public final class SwitchingFactory implements dagger.internal.Factory {
    /**
     * Set only by the constructors, which fix 0, 1 and 2, so the default branch in get() runs only
     * for id 2.
     */
    public final int id;
    /**
     * Field numbering does not match parameter positions: the id 0 constructor takes thirdProvider
     * first, for example, while the id 2 constructor takes it sixth.
     */
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider sixthProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider fifthProvider;
    private final javax.inject.Provider seventhProvider;

    /**
     * Fixes id 0. The third and sixth providers must be dagger.internal.Provider. The third is cast
     * before its get() call, and the sixth is handed over as is.
     */
    public SwitchingFactory(dagger.internal.Provider thirdProvider, javax.inject.Provider firstProvider, dagger.internal.Provider sixthProvider, javax.inject.Provider secondProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider seventhProvider) {
        this.id = 0;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.sixthProvider = sixthProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Fixes id 1. The third and sixth providers must be dagger.internal.Provider, because both are cast
     * before get() is called on them.
     */
    public SwitchingFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, dagger.internal.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, dagger.internal.Provider sixthProvider, javax.inject.Provider seventhProvider) {
        this.id = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }

    /**
     * Fixes id 2. All seven parameters are plain javax providers because the default branch casts
     * only the values they return, and the parameter order of first, second, fourth, fifth,
     * seventh, third, sixth is the argument order CursorDescriptionBuilder receives.
     */
    public SwitchingFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider seventhProvider, javax.inject.Provider thirdProvider, javax.inject.Provider sixthProvider) {
        this.id = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // The sixth and fourth providers are handed over as providers, so no get() is
                // called on them here, while the other five are resolved now; the sixth must be a
                // dagger.internal.Provider for its cast to succeed.
                return new VzFeatureConfig((AppConfig) ((dagger.internal.Provider) this.thirdProvider).get(), (TextWrapper) this.firstProvider.get(), (dagger.internal.Provider) this.sixthProvider, (InboxManager) this.secondProvider.get(), this.fourthProvider, (VzNabUtil) this.fifthProvider.get(), (PreferenceManager) this.seventhProvider.get());
            case 1:
                // All seven values are resolved in field order from first to seventh, and the
                // third and sixth providers are cast to dagger.internal.Provider before get(),
                // which matches the id 1 constructor's parameter types.
                return new BackgroundAnalyticsTracker((Resources) this.firstProvider.get(), (Logger) this.secondProvider.get(), (AnalyticsService) ((dagger.internal.Provider) this.thirdProvider).get(), (AnalyticsTracker) this.fourthProvider.get(), (BaseFeatureConfig) this.fifthProvider.get(), (SyncStateController) ((dagger.internal.Provider) this.sixthProvider).get(), (MockableObject) this.seventhProvider.get());
            default:
                // Arguments follow the id 2 constructor's parameter order rather than the field
                // numbering, so a change to either order has to be made in both places.
                return new CursorDescriptionBuilder((Logger) this.firstProvider.get(), (MockableFile) this.secondProvider.get(), (ScreenshotClassifier) this.fourthProvider.get(), (ScanPathSourceTagger) this.fifthProvider.get(), (MediaFileUtils) this.seventhProvider.get(), (Context) this.thirdProvider.get(), (MimeTypeMapper) this.sixthProvider.get());
        }
    }
}
