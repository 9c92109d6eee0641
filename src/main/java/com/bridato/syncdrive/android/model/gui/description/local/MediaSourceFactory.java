/*
 * Dagger factory that builds one of three unrelated objects depending on kind, which each
 * constructor fixes: the media-store documents source (kind 0), SpmConfigImpl (kind 1) or
 * CloudSetupImpl (kind 2). The eight provider fields are shared by all kinds but hold a different
 * dependency per kind, depending on which constructor filled them, and get reads them with casts
 * that match that constructor. Every get call resolves the providers afresh and returns a new
 * instance.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.search.glue.SearchGlueProviderFactory;
import com.minonia.android.search.glue.SpmConfigImpl;
import com.minonia.android.setup.att.CloudSetupImpl;
import com.minonia.android.staticoffer.StaticOfferSettings;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mockable.android.content.IntentFactory;

public final class MediaSourceFactory implements dagger.internal.Factory {

    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider sixthProvider;
    private final javax.inject.Provider eighthProvider;
    private final javax.inject.Provider fifthProvider;
    private final javax.inject.Provider seventhProvider;
    private final javax.inject.Provider fourthProvider;

    /**
     * Selects the branch in get; get treats every value other than 0 and 1 as the CloudSetupImpl
     * case.
     */
    public final int kind;


    /**
     * Kind 1 constructor: secondProvider, thirdProvider and fifthProvider must be
     * dagger.internal.Provider because get casts them to that type, and eighthProvider is kept as
     * the SearchGlueProviderFactory object itself.
     */
    public MediaSourceFactory(javax.inject.Provider firstProvider,
                              dagger.internal.Provider secondProvider,
                              dagger.internal.Provider thirdProvider,
                              javax.inject.Provider fourthProvider,
                              SearchGlueProviderFactory eighthProvider,
                              dagger.internal.Provider fifthProvider,
                              javax.inject.Provider sixthProvider,
                              javax.inject.Provider seventhProvider
                             )
    {
        kind = 1;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.eighthProvider = eighthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
    }


    /**
     * Always uses kind 0. secondProvider, thirdProvider and fifthProvider are read through
     * dagger.internal.Provider in get.
     */
    public MediaSourceFactory(dagger.internal.Provider secondProvider,
                              dagger.internal.Provider thirdProvider,
                              dagger.internal.Provider fifthProvider,
                              javax.inject.Provider firstProvider,
                              javax.inject.Provider fourthProvider,
                              javax.inject.Provider sixthProvider,
                              javax.inject.Provider seventhProvider,
                              javax.inject.Provider eighthProvider)
    {
        kind = 0;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.sixthProvider = sixthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
    }


    /**
     * Kind 2 constructor: all eight arguments are plain javax.inject.Provider, and the default
     * branch of get reads each with an ordinary get call.
     */
    public MediaSourceFactory(javax.inject.Provider firstProvider,
                              javax.inject.Provider fourthProvider,
                              javax.inject.Provider sixthProvider,
                              javax.inject.Provider seventhProvider,
                              javax.inject.Provider eighthProvider,
                              javax.inject.Provider secondProvider,
                              javax.inject.Provider thirdProvider,
                              javax.inject.Provider fifthProvider)
    {
        kind = 2;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fifthProvider = fifthProvider;
    }


    @Override
    public final Object get()
    {
        // A mismatch between kind and the provider types passed in surfaces here as
        // ClassCastException on the first get, not at construction.
        switch (kind)
        {
            case 0:
            {
                // Kind 0 resolves its eight dependencies and passes them to
                // MediaStoreDocumentsSource in positional order; a provider holding the wrong type
                // fails its cast.
                ContentResolver res = (ContentResolver) firstProvider.get();
                ExcludePathsHelper pathsHelper = (ExcludePathsHelper) fourthProvider.get();
                SncConfigManager cfManager = (SncConfigManager) ((dagger.internal.Provider) secondProvider).get();
                BackupSyncTask bTask = (BackupSyncTask) ((dagger.internal.Provider) thirdProvider).get();
                StorageManager2 storageManager = (StorageManager2) sixthProvider.get();
                DataStorage dataStorage = (DataStorage) ((dagger.internal.Provider) fifthProvider).get();
                PreferencesApi pref = (PreferencesApi) seventhProvider.get();
                MediaFileUtils utils = (MediaFileUtils) eighthProvider.get();

                return new MediaStoreDocumentsSource(res, pathsHelper, cfManager, bTask, storageManager,dataStorage, pref, utils);
            }

            case 1:
            {
                // Kind 1 resolves six providers; fourthProvider is handed to SpmConfigImpl as a
                // provider rather than its value, and eighthProvider as the factory object rather
                // than its get result.
                Gson gson = (Gson) firstProvider.get();
                AtpAuthSession patAuthSession = (AtpAuthSession) ((dagger.internal.Provider) secondProvider).get();
                AppConfig appConfig = (AppConfig) ((dagger.internal.Provider) thirdProvider).get();
                RequestHeaders requestHeaders = (RequestHeaders) ((dagger.internal.Provider) fifthProvider).get();
                LocalizationUrlProvider locUrlProvider = (LocalizationUrlProvider) sixthProvider.get();
                Logger2 logger = (Logger2) seventhProvider.get();

                return new SpmConfigImpl(gson, patAuthSession, appConfig, fourthProvider,
                        (SearchGlueProviderFactory) eighthProvider, requestHeaders, locUrlProvider, logger);
            }

            default:
            {
                // Default branch, reached for kind 2: every field is read through
                // javax.inject.Provider.get with no dagger cast.
                Context context = (Context) firstProvider.get();
                Logger2 log = (Logger2) fourthProvider.get();
                PreferencesApi pref2 = (PreferencesApi) sixthProvider.get();
                AppInfo appInfo = (AppInfo) seventhProvider.get();
                IntentFactory intentFactory = (IntentFactory) eighthProvider.get();
                PreferenceManager preferenceManager = (PreferenceManager) secondProvider.get();
                StaticOfferSettings offerSettings = (StaticOfferSettings) thirdProvider.get();
                NotificationManager notificationManager = (NotificationManager) fifthProvider.get();

                return new CloudSetupImpl(context, log, pref2, appInfo, intentFactory, preferenceManager, offerSettings, notificationManager);
            }
        }
    }
}
