/*
 * Builds two kinds of objects from injected providers: playlist XML parsers in createHandler and
 * content query tasks in createTransport. Both constructors fill the same four provider fields but
 * give them different meanings, and each create method casts the fields to fixed types, so an
 * instance only fits the method that matches its constructor. Providers are resolved on every call
 * rather than at construction, so each parser or task gets whatever the providers return at that
 * moment. The caller's stream, ids and query values pass straight through.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;


import java.io.InputStream;

import javax.inject.Provider;

public final class XmlParserProvider {
    private final Provider settingsProvider;
    private final Provider loggerProvider;
    private final dagger.internal.Provider configProvider;
    private final dagger.internal.Provider authProvider;

    /**
     * Pairs with createTransport, which reads the fields as Logger2, ChecksumCalculator,
     * DvtTransferSettings and, through the ProviderSwitch, DownloadController, so the field names
     * do not describe what this constructor stores in them.
     */
    public XmlParserProvider(Provider loggerSource, dagger.internal.Provider checksumSource, dagger.internal.Provider transferSettingsSource, ProviderSwitch providerSwitch, DispatcherProviderFactory dispatcherProviderFactory) {
        this.settingsProvider = loggerSource;
        this.configProvider = checksumSource;
        this.authProvider = transferSettingsSource;
        this.loggerProvider = providerSwitch;
    }

    /**
     * Pairs with createHandler, which reads settingsProvider, loggerProvider, configProvider and
     * authProvider as FormatUtils, Logger2, AppConfig and AtpAuthSession.
     */
    public XmlParserProvider(dagger.internal.Provider appConfig, dagger.internal.Provider authSession, Provider formatUtil, Provider logger) {
        this.settingsProvider = formatUtil;
        this.loggerProvider = logger;
        this.configProvider = appConfig;
        this.authProvider = authSession;
    }

    public PlaylistXmlParser createHandler(
            InputStream instream, String query, String allChildReq, String localSetId, String remoteSetId) {
        // If settingsProvider yields anything other than a FormatUtils, this cast throws
        // ClassCastException before any parser is built.
        FormatUtils FormatUtilsLoc = (FormatUtils) this.settingsProvider.get();
        Logger2 Logger2Loc = (Logger2) this.loggerProvider.get();
        AppConfig AppConfigLoc = (AppConfig) this.configProvider.get();
        AtpAuthSession AtpAuthSessionLoc = (AtpAuthSession) this.authProvider.get();
        return new PlaylistXmlParser(
                FormatUtilsLoc,
                Logger2Loc,
                AppConfigLoc,
                AtpAuthSessionLoc,
                instream,
                query,
                allChildReq,
                localSetId,
                remoteSetId);
    }

    public ContentQueryTask createTransport(FileDetailQueryParameters query, FolderItem item, com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback<com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse> saveFolderStructure, boolean includeUD) {
        Logger2 Logger2Loc = (Logger2) this.settingsProvider.get();
        ChecksumCalculator ChecksumCalculatorLoc = (ChecksumCalculator) this.configProvider.get();
        DvtTransferSettings DvtTransferSettingsLoc = (DvtTransferSettings) this.authProvider.get();
        // The field is cast to ProviderSwitch before get, so this works only when the instance
        // came from the constructor that stores a ProviderSwitch there.
        DownloadController DownloadControllerLoc = (DownloadController) ((ProviderSwitch) this.loggerProvider).get();
        // A new DispatcherProvider is created for every task instead of being taken from a
        // provider.
        DispatcherProvider DispatcherProviderLoc = new DispatcherProvider();

        return new ContentQueryTask(
                Logger2Loc, ChecksumCalculatorLoc, DvtTransferSettingsLoc, DownloadControllerLoc, DispatcherProviderLoc, query, item, saveFolderStructure, includeUD);
    }
}
