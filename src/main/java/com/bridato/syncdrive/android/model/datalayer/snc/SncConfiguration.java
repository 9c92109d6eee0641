/*
 * Holds the app's runtime configuration and hands its values out through getters, most of which
 * read the current Config object directly. The Config is built from two JSON strings kept in a
 * private SharedPreferences file, one under a global key and one under a local key. Each download
 * method stores its own side and merges it with the other side through SncConfigMerger.
 * applyConfig adopts a merged Config, copies its values into cached fields, sets feature flags and
 * notifies listeners. A separate SncConfig is read from a file at the SNC config path, fetched
 * either from a local file or by HTTP, and records whether config URLs are present. The
 * constructor ends by calling initialize, so getters work on an empty Config before load2 or any
 * download has run.
 */
package com.bridato.syncdrive.android.model.datalayer.snc;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.att.personalcloud.R;

import core.common.text.util.Strings;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;
import javax.inject.Provider;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.carrier.CarrierFileWriter;
import com.bridato.syncdrive.android.model.carrier.ConfigSource;
import com.bridato.syncdrive.android.model.configuration.ConfigChangeObserver;
import com.bridato.syncdrive.android.model.configuration.ConfigChangedType;
import com.bridato.syncdrive.android.model.configuration.ConfigHolder;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.bridato.syncdrive.android.model.configuration.storage.PinStore;
import com.bridato.syncdrive.android.model.local.app.prefs.NabPreferenceSource;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.nab.SyncManagerServiceUtils;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.transport.xml.CarrierXmlParser;
import com.bridato.syncdrive.android.model.transport.xml.ConfigXmlParser;
import com.bridato.syncdrive.android.model.util.ConfigFileManager;
import com.bridato.syncdrive.android.model.util.ConfigStream;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.FallbackException;
import com.bridato.syncdrive.android.model.util.FileStreamFactory;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;
import com.bridato.syncdrive.android.model.util.MediaIntentFilters;
import com.minonia.mobilecomponents.android.messageminder.io.StreamFactory;
import com.bridato.syncdrive.android.network.interfaces.snc.SncConfigApi;
import com.bridato.syncdrive.android.network.model.snc.Config;
import com.bridato.syncdrive.android.network.model.snc.SncConfig;
import com.bridato.syncdrive.android.network.model.snc.config.Feature;
import com.minonia.mobilecomponents.android.snc.model.config.Pin;
import com.bridato.syncdrive.android.network.model.snc.config.Points;
import com.minonia.mobilecomponents.android.snc.model.config.Recipe;
import com.bridato.syncdrive.android.network.model.snc.config.ServiceLevelUploadSizeLimit;
import com.bridato.syncdrive.android.network.model.snc.config.att.AttAuth;
import com.minonia.mobilecomponents.android.snc.model.config.promocard.PromoCard;
import com.minonia.mobilecomponents.android.snc.model.config.slideshow.MusicFile;
import com.minonia.mobilecomponents.android.snc.model.config.slideshow.TransitionContent;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.minonia.android.di.ModelLibraryModule;
import com.minonia.android.settings.provider.settings.SettingsStore;
import com.minonia.android.network.exceptions.OperationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Response;

public class SncConfiguration {

    /**
     * Name of the SharedPreferences file that holds both JSON stores, under the two keys below.
     * getConfigFromStore, storeConfigPreference and hasGlobalConfigStore all use it.
     */
    private static final String CONFIG_PREF_STRING_NAME = "config_prefs";
    /**
     * Key of the local (client) side JSON. mergeLocalConfig writes it, and mergeGlobalConfig and
     * load2 read it.
     */
    private static final String CONFIG_PREF_LOCAL_STRING_NAME = "local_config_store";
    /**
     * Key of the global (carrier) side JSON. loadCarrierConfig and mergeGlobalConfig write it. Its
     * presence makes hasGlobalConfigStore return true.
     */
    private static final String CONFIG_PREF_GLOBAL_STRING_NAME = "global_config_store";
    /**
     * String forms of the booleans. getPromoCardText uses them as built-in defaults when no promo
     * card supplies a text.
     */
    public static final String falseValue = String.valueOf(false);
    public static final String trueValue = String.valueOf(true);

    /**
     * The current merged configuration. applyConfig, initialize and each download method replace
     * it. The download methods assign it without calling applyConfig, so the cached fields below
     * keep their old values until applyConfig runs.
     */
    private Config config;
    private SncConfig sncConfig = new SncConfig();
    /**
     * Starts at 0, which the constructor copies into the fresh SncConfig. load2 later sets it from
     * the SncConfig it reads back.
     */
    private int version = 0;
    private int pageSizeMyDocuments;
    private int pageSizeMyMusic;
    private int pageSizeMyPictures;
    private int pageSizeMyVideos;
    private int pageSizeRecentlyUploaded;
    private int pageSizeBrowseAllFiles;
    /**
     * Measured in kilobytes: 20 * 1024 * 1024 KB is 20 GiB. The constructor's initialize call
     * passes an empty Config to applyConfigValues, which overwrites this value and most of the
     * other initializers below.
     */
    private long maxDownloadSizeKb = 20 * 1024 * 1024; //20GB
    /**
     * Measured in kilobytes, like the limits it is compared against. applyConfigValues does not
     * touch it, so this initializer holds until setUploadSizeLimit or applyConfig recomputes it.
     */
    private long uploadSizeLimit = 20 * 1024 * 1024;
    /**
     * Stored in bytes. applyConfigValues derives it from the config's kilobyte value, for example
     * 1024 KB * 1024 = 1048576 bytes.
     */
    private int maxChunkSizeBytes = 1024 * 1024; //1MB
    private int minChunkSizeBytes = 512 * 1024; //512kB
    private int concurrentChunks = 3;
    private long maxTranscodeSizeKb = 350 * 1024L; //350MB
    /**
     * Measured in kilobytes: 50 * 1024 * 1024 KB.
     */
    private long confirmAfterMobileUploadSizeKb = 50 * 1024 * 1024L;
    private int pageSizeMessageList = 40;
    private int pageSizeCallDelete = 100;
    private int pageSizeSmsDelete = 100;
    private int pageSizeMmsDelete = 100;
    /**
     * Not set by applyConfigValues, so this stays 100 whatever the config holds. It is the only
     * page size here that applyConfig leaves untouched.
     */
    private int pageSizeContacts = 100;
    private int pageSizeCallImport = 20;
    private int pageSizeSmsImport = 20;
    private int pageSizeMmsImport = 20;
    /**
     * Fixed default that no config value changes. getMaxFailedUploadPerBackup reads the config's
     * own value separately.
     */
    private int maxFailedUploadPerBackupDefault = 20;
    private int smsBackupDaysSince = 90;
    private int mmsBackupDaysSince = 90;
    /**
     * Starts at -1. applyConfigValues replaces it with the config value without any range check,
     * unlike the page sizes.
     */
    private int rcsBackupDaysSince = -1;
    private float batteryLevel;
    /**
     * Read and written only through the synchronized accessors, which share this object's monitor
     * with downloadSncConfigFile and downloadCarrierFile.
     */
    private boolean configNeeded;
    private long remindMeLaterIntervalHours = 168L;

    private String[] excludePathsPictures, excludePathsVideos, excludePathsMusic, excludePathsDocuments,
            includePathsPictures, includePathsVideos, includePathsMusic, includePathsDocuments;
    private String opCo;
    /**
     * The URL fields on these three lines are lazy caches, each filled by its getter the first
     * time it reads a non-empty value. applyConfigValues clears all of them except cloudShareUrl,
     * which keeps the first value read for the life of the object.
     */
    private String digitalVaultUrl, extensionUrl;
    private String mmUrl, cloudShareUrl;
    private String osgUrl, atpUrl, saltUrl;
    private String overrideValue = "";

    private String defaultRepositoryName;
    private String defaultTabletRepositoryName;

    private final MediaIntentFilters mediaIntentFilters;
    private final PreferencesEndPoint preferencesEndPoint;
    private final ConfigXmlParser configXmlParser;
    private final CarrierXmlParser carrierXmlParser;
    private final TextCipher encryptor;
    private final Provider<FeatureFlags> featureFlagsProvider;
    private final ConfigHolder configHolder;
    private final Logger logger;
    /**
     * Guarded by synchronizing on the list itself in addListener and notifyListeners. Nothing in
     * this class removes entries.
     */
    private final List<ConfigChangeListener> listeners = new ArrayList<ConfigChangeListener>();
    private SncConfigMerger configMerger;
    private final FormatUtils converter;
    private final ConfigFileManager configFileManager;

    private final Provider<SncConfigApi> sncConfigApiProvider;

    /**
     * Declares no methods. notifyListeners casts each registered listener to ConfigChangeObserver,
     * so any listener that does not also implement that interface fails with ClassCastException
     * when a change is broadcast.
     */
    public interface ConfigChangeListener {
    }

    private final Context context;
    private SyncManagerServiceUtils mSyncManagerServiceUtils;
    private final Provider<PinStore> pinStoreProvider;
    private final StreamFactory streamFactory;
    private final LooperUtils handlerFactory;
    private final Provider<RequestHeaders> requestHeadersProvider;
    /**
     * Set to true by loadSncConfig2 when a parsed SncConfig carries a global or local config URL.
     * No code in this class sets it back to false.
     */
    private boolean hasConfigUrls;
    private final AppComponent appComponent;
    private CarrierFileWriter carrierFileWriter;

    public SncConfiguration(ConfigFileManager configFileManager, Logger logger, Context context,
            MediaIntentFilters mediaIntentFilters, PreferencesEndPoint preferencesEndPoint,
            ConfigXmlParser configXmlParser, CarrierXmlParser carrierXmlParser,
            Provider<FeatureFlags> featureFlagsProvider, ConfigHolder configHolder,
            StreamFactory streamFactory, LooperUtils handlerFactory,
            SyncManagerServiceUtils mSyncManagerServiceUtils, Provider<PinStore> pinStoreProvider,
            Provider<SncConfigApi> sncConfigApiProvider, Provider<RequestHeaders> requestHeadersProvider,
            AppComponent appComponent, TextCipher encryptor, FormatUtils converter, SncConfigMerger configMerger,
            CarrierFileWriter carrierFileWriter) {
        // Stores the injected collaborators, seeds the SncConfig version and the operating
        // company, then builds an empty working config. initialize must stay last, because it
        // reads context and featureFlagsProvider, which are assigned above it.
        this.configFileManager = configFileManager;
        this.logger = logger;
        this.handlerFactory = handlerFactory;

        this.context = context;
        this.mediaIntentFilters = mediaIntentFilters;
        this.preferencesEndPoint = preferencesEndPoint;
        this.configXmlParser = configXmlParser;
        this.carrierXmlParser = carrierXmlParser;
        this.featureFlagsProvider = featureFlagsProvider;
        this.configHolder = configHolder;
        this.streamFactory = streamFactory;
        this.mSyncManagerServiceUtils = mSyncManagerServiceUtils;
        this.converter = converter;
        // version is still 0 at this point, so the fresh SncConfig always starts at version 0.
        sncConfig.setVersion(version);
        // "default" acts as a sentinel. applyConfig adopts the operating company from a loaded
        // config only while opCo still equals it.
        opCo = mediaIntentFilters.getString("opcokey", "default");
        this.pinStoreProvider = pinStoreProvider;
        this.sncConfigApiProvider = sncConfigApiProvider;
        this.requestHeadersProvider = requestHeadersProvider;
        this.appComponent = appComponent;
        this.encryptor = encryptor;
        this.configMerger = configMerger;
        this.carrierFileWriter = carrierFileWriter;

        initialize();
    }

    /**
     * Turns null into "", so the cached URL getters never return null.
     */
    private String nullToEmpty(String value) {
        return Strings.valueOrDefault(value, "");
    }

    /**
     * Asks configFileManager to rebuild its paths when the stored SNC config path is empty,
     * contains the text "null", or matches the pattern below. downloadSncConfigFile calls it
     * first, before it writes to that path.
     */
    private void checkConfigPath() {
        String snClientConfigPath = configFileManager.getSncConfigPath();
        if (TextUtils.isEmpty(snClientConfigPath) || snClientConfigPath.contains("null") ||
                String.format("", "sncconfig")
                        .equals(snClientConfigPath)) {
            logger.d("SncConfiguration",
                    "ensurePathsAreSetup: Wrong snc config path detected: %s",
                    snClientConfigPath);
            configFileManager.setupPaths("SncConfiguration", false);
        }
    }

    /**
     * Loads the repository names from resources, resets every feature flag and swaps in an empty
     * Config run through applyConfigValues. It is public, and calling it later discards the loaded
     * config without notifying any listener.
     */
    public void initialize() {
        defaultRepositoryName =
                context.getString(R.string.default_repository_name);
        defaultTabletRepositoryName =
                context.getString(R.string.default_tablet_repository_name);
        FeatureFlags featureFlags = featureFlagsProvider.get();
        featureFlags.reset();
        config = new Config();
        applyConfigValues(config);
    }

    public AttAuth getAttAuthConfig() {
        return config.getAttAuth();
    }

    /**
     * Scans the promo cards in list order for a case-insensitive key match, and the first match
     * wins. When no card gives a non-empty text, three keys get built-in defaults:
     * "dismissInterval" becomes "7", the free-tier flag false, the premium-tier flag true. The
     * result is then passed to configHolder.getValue as the fallback for the same key. key must
     * not be null, since it is dereferenced at equalsIgnoreCase.
     */
    public String getPromoCardText(String key) {
        List<PromoCard> promoCards;
        String text = null;
        int promoCardConfigSize = config.getPromoCardConfig().getPromoCard().size();
        promoCards = config.getPromoCardConfig().getPromoCard();
        for (int i = 0; i < promoCardConfigSize; i++) {
            if (key.equalsIgnoreCase(promoCards.get(i).getKey())) {
                text = promoCards.get(i).getText();
                break;
            }
        }

        if (TextUtils.isEmpty(text)) {
            if ("dismissInterval".equals(key)) {
                text = "7";
            } else if ("enableDismissForFreeTier".equals(key)) {
                text = falseValue ;
            } else if ("enableDismissForPremiumTier".equals(key)) {
                text = trueValue ;
            }
        }
        // Any other key without a card text reaches here with text still null.
        return configHolder.getValue(key, text);
    }

    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public void setOverrideValue(String overrideValue) {
        this.overrideValue = overrideValue;
    }

    @SuppressWarnings({"unused", "UnusedDeclaration"})
    public void setUnusedValue(String overrideValue) {
    }

    public String getOverrideValue() {
        return overrideValue;
    }

    public String getDefaultRepositoryName() {
        return defaultRepositoryName;

    }

    public String getDefaultTabletRepositoryName() {
        return defaultTabletRepositoryName;
    }

    public String getOpCo() {
        return opCo;

    }

    /**
     * Updates the field and also persists the value through mediaIntentFilters under "opcokey",
     * which is where the constructor reads it from next time.
     */
    public void setOpCo(String opCo) {
        this.opCo = opCo;
        mediaIntentFilters.putString("opcokey", opCo);
    }

    /**
     * Constant that does not depend on the config.
     */
    public int getDefaultPageSize() {
        return 100;
    }

    /**
     * Constant that does not depend on the config. applyConfigValues uses the same number 50 as
     * the floor fallback for page sizes, but writes it separately.
     */
    public int getFallbackPageSize() {
        return 50;
    }

    public int getPageSizeMyDocuments() {
        return pageSizeMyDocuments;
    }

    public int getPageSizeMyMusic() {
        return pageSizeMyMusic;
    }

    public int getPageSizeMyPictures() {
        return pageSizeMyPictures;
    }

    public int getPageSizeMyVideos() {
        return pageSizeMyVideos;
    }

    public int getPageSizeRecentlyUploaded() {
        return pageSizeRecentlyUploaded;
    }

    public int getPageSizeBrowseAllFiles() {
        return pageSizeBrowseAllFiles;
    }

    public long getMaxDownloadSizeKb() {
        return maxDownloadSizeKb;
    }

    public long getUploadSizeLimit() {
        return uploadSizeLimit;
    }

    public int getMaxChunkSizeBytes() {
        return maxChunkSizeBytes;
    }

    public int getMinChunkSizeBytes() {
        return minChunkSizeBytes;
    }

    public long getMaxTranscodeSizeKb() {
        return maxTranscodeSizeKb;
    }

    public long getConfirmAfterMobileUploadSizeKb() {
        return confirmAfterMobileUploadSizeKb;
    }

    public float getBatteryLevel() {
        return batteryLevel;
    }
    
	public String getLocalyticsApiKey() {
		return config.getLocalyticsApiKey();
	}

    public String[] getDocumentExtensions2() {
        return config.getFileExtensions().getDocumentExtensions();
    }

    public String[] getAudioExtensions() {
        return config.getFileExtensions().getAudioExtenions();
    }

    public long getRemindMeLaterIntervalHours() {
        return remindMeLaterIntervalHours;
    }

    public long getPremiumStorageRemindMeInterval() {
        return config.getPremiumStorageRemindMeInterval();
    }

    public String[] getExcludePathsPictures() {
        return excludePathsPictures;
    }

    public String[] getExcludePathsVideos() {
        return excludePathsVideos;
    }

    public String[] getExcludePathsMusic() {
        return excludePathsMusic;
    }

    public String[] getExcludePathsDocuments() {
        return excludePathsDocuments;
    }

    public String[] getIncludePathsPictures() {
        return includePathsPictures;
    }

    public String[] getIncludePathsVideos() {
        return includePathsVideos;
    }

    public String[] getIncludePathsMusic() {
        return includePathsMusic;
    }

    public String[] getIncludePathsDocuments() {
        return includePathsDocuments;
    }

    public String getDefaultMusicArtworkUrl() {
        return config.getDefaultMusicArtworkUrl();
    }

    public void setDefaultMusicArtworkUrl(String defaultMusicArtworkUrl) {
        config.setDefaultMusicArtworkUrl(defaultMusicArtworkUrl);
    }
    
    /**
     * Starts from the config's global upload limit and lowers it to the smallest non-zero limit
     * among the entries whose service level contains serviceLevel. With a global limit of
     * 20971520, a matching entry of 2097152 and another matching entry of 0, the result is
     * 2097152, because zero entries are ignored. A null serviceLevel or an empty list returns the
     * global limit unchanged. Entries can only lower the result, never raise it.
     */
    public long getUploadSizeLimitForServiceLevel(String serviceLevel) {
        long uploadSizeLimitKb = config.getUploadSizeLimitKb();
        List<ServiceLevelUploadSizeLimit> mSizeLimitList = config.getServiceLevelUploadSizeLimitsKbList();
        if (!mSizeLimitList.isEmpty() && serviceLevel != null) {
            // Reset by each matching entry before the comparison below, so it only ever holds the
            // current entry's limit.
            long uploadLimitKb = 0;
            for (ServiceLevelUploadSizeLimit byteArray : mSizeLimitList) {
                if (byteArray.getServiceLevel().contains(serviceLevel)) {
                    uploadLimitKb = byteArray.getUploadLimitKb();
                    if (uploadLimitKb != 0 && uploadLimitKb < uploadSizeLimitKb) {
                        uploadSizeLimitKb = uploadLimitKb;
                    }
                }
            }
        }
        return uploadSizeLimitKb;
    }

    /**
     * The result is in kilobytes, the same unit as the config limits.
     */
    public void setUploadSizeLimit(String serviceLevel) {
        uploadSizeLimit = getUploadSizeLimitForServiceLevel(serviceLevel);
    }

    /**
     * Each of these URL getters passes a default URL and an es_US variant to resolveLocalized,
     * which picks one and never returns null.
     */
    public String getSntUrl() {
        return resolveLocalized(config.getSntUrl(), config.getUrls().getSntUrl_es_US());
    }

    public String getHelpUrl() {
        return resolveLocalized(config.getHelpURL(), config.getHelpUrl_es_US());
    }

    public String getPrivacyPolicyUrl() {
        return resolveLocalized(config.getPrivacyPolicyURL(),
                config.getUrls().getPrivacyPolicyUrl_es_US());
    }

    /**
     * Uses the config value when it is non-empty. Otherwise it falls back to the string resource,
     * which is read on every call even when the config value is used.
     */
    public String getPrivpolFullUrl() {
        String privpolFullUrlFallback = context.getString(R.string.privpolFullURL);
        String privpolFullUrl = config.getPrivpolFullURL();
        if (!TextUtils.isEmpty(privpolFullUrl)) {
            return privpolFullUrl;
        } else {
            return privpolFullUrlFallback;
        }

    }

    public String getCcpaUrl2() {
        return resolveLocalized(config.getUrls().getCcpaUrl(), config.getUrls().getCcpaUrl_es_US());
    }

    public String getTermsAndConditionsUrl() {
        return resolveLocalized(config.getTandCURL(),
                config.getUrls().getTermsAndConditionsUrl_es_US());
    }

    /**
     * Reads the current locale from a string resource. The localized value replaces the default
     * only when both it and the locale are non-empty and the locale passes the equality test
     * below. A null or empty result becomes "", so callers can rely on a non-null string.
     */
    protected String resolveLocalized(String test, String localizedString) {
        String localeString = context.getString(R.string.current_locale);
        logger.d("SncConfiguration", "Current Locale :: %s", localeString);
        if (!TextUtils.isEmpty(localizedString) && !TextUtils.isEmpty(localeString)) {
            if (TextUtils.equals(localeString, "")) {
                test = localizedString;
            }
        }
        return TextUtils.isEmpty(test) ? "" : test;
    }


    /**
     * Null and empty both come back as "".
     */
    public String getUpgradeUrl() {
        String upgradeUrl = config.getUpgradeUrl();
        return TextUtils.isEmpty(upgradeUrl) ? "" : upgradeUrl;
    }

    /**
     * The cache only counts as filled once it holds a non-empty string. An empty config value is
     * therefore looked up again on every call. applyConfigValues clears the cache, so the next
     * call reads the new config.
     */
    public String getDigitalVaultUrl() {
        if (TextUtils.isEmpty(digitalVaultUrl)) {
            digitalVaultUrl = nullToEmpty(config.getDigitalVault().getUrl());
        }
        return digitalVaultUrl;
    }

    /**
     * Same lazy caching as getDigitalVaultUrl, reading the extension URL from the same config
     * section.
     */
    public String getExtensionUrl2() {
        if (TextUtils.isEmpty(extensionUrl)) {
            extensionUrl = nullToEmpty(config.getDigitalVault().getExtensionUrl());
        }
        return extensionUrl;
    }

    public String getSearchAndTagLearnMoreUrl() {
        String searchAndTagLearnMoreUrl = config.getSearchAndTagLearnMoreURL();
        return TextUtils.isEmpty(searchAndTagLearnMoreUrl) ? "" : searchAndTagLearnMoreUrl;
    }

    public String getPrintServiceBaseUrl() {
        return config.getPrintServiceBaseUrl();
    }

    /**
     * Lazy cache filled from the connections section of the config and cleared by
     * applyConfigValues.
     */
    public String getOsgUrl2() {
        if (TextUtils.isEmpty(osgUrl)) {
            osgUrl = nullToEmpty(config.getConnections().getOsgUrl());
        }

        return osgUrl;
    }

    public String getMmUrl2() {
        if (TextUtils.isEmpty(mmUrl)) {
           mmUrl = nullToEmpty(config.getConnections().getMmUrl());
        }

        return mmUrl;
    }

    /**
     * Lazy cache cleared by applyConfigValues. The getAtpUrl cache below works the same way.
     */
    public String getSaltUrl() {
        if (TextUtils.isEmpty(saltUrl)) {
            saltUrl = nullToEmpty(config.getSalt().getUrl());
        }

        return saltUrl;
    }

    public String getAtpUrl() {
        if (TextUtils.isEmpty(atpUrl)) {
            atpUrl = nullToEmpty(config.getAtp().getUrl());
        }

        return atpUrl;
    }

    /**
     * Unlike the other cached URLs, applyConfigValues never clears this one. Once a non-empty
     * value is cached, later configs do not change what this returns.
     */
    public String getCloudShareUrl() {
        if (TextUtils.isEmpty(cloudShareUrl)) {
            cloudShareUrl = nullToEmpty(config.getCloudShare().getUrl());
        }
        return cloudShareUrl;
    }

    /**
     * The only getter in this class that checks config for null before reading it. It returns ""
     * in that case.
     */
    public String getDownloadFolder() {
        String responseValue = "";
        if (config != null) {
            responseValue = config.getDownloadFolder();
        }
        return responseValue;
    }

    public String getFeedbackServerUrl() {
        return config.getFeedbackServerUrl();
    }

    public String getFeedbackPointsTotal() {
        return config.getFeedbackPoints().getPoints().getTotalAll();
    }

    /**
     * Builds a fresh map on every call by copying each point value under a fixed event-name key,
     * reading the values at call time. The double-brace form creates an anonymous HashMap
     * subclass, which keeps a reference to this SncConfiguration instance.
     */
    public Map<String, String> getFeedbackPointsMap() {
        final Points points = config.getFeedbackPoints().getPoints();

        return new HashMap<String, String>() {
            {
                put("MULTI_FILE_DOWNLOAD", points.getMultiFileDownload());
                put("SETTINGS_CHANGED", points.getSettingsChanged());
                put("HOMESCREEN_LAUNCH", points.getHomescreenLaunch());
                put("VIEW_PICTURE", points.getViewPicture());
                put("NEW_ALBUM", points.getNewAlbum());
                put("ADD_PICTURE_TO_ALBUM", points.getAddPictureToAlbum());
                put("VIDEO_PLAYBACK", points.getVideoPlayback());
                put("MUSIC_PLAYBACK", points.getMusicPlayback());
                put("MANUAL_SYNC_COMPLETED", points.getManualSyncCompleted());
                put("MANUAL_UPLOAD_MEDIA", points.getManualUploadMedia());
                put("UPGRADE", points.getStorageUpgrade());
                put("CLOUD_APP_INTERACTIONS", points.getCloudAppInteractions());
                put("SCHEDULED_BACKUP", points.getScheduledBackup());
                put("SETTINGS_OFF_TO_ON", points.getSettingsOffToOn());
                put("DELETE_CONTENT_FROM_CLOUD", points.getDeleteContentFromCloud());
                put("RESTORE", points.getRestore());
                put("CANCEL_DOWNLOAD", points.getCancelsDownload());
                put("STORAGE_DOWNGRADE", points.getStorageDowngrade());
                put("UPGRADE_VIA_NOTIFICATION", points.getUpgradeViaNotification());
                put("MANUAL_SYNC_INITIATED", points.getManualSyncInitiated());
            }
        };

    }
    
    public String getChromeCastAppId() {
    	return config.getChromeCastAppId();
    }
    
    public void setChromeCastAppId(String appId) {
    	config.setChromeCastAppId(appId);
    }
    
    public String getSmartTVAppUrl() {
    	return config.getSmartTVAppUrl();
    }
    
    public void setSmartTVAppUrl(String smartTVAppUrl) {
    	config.setSmartTVAppUrl(smartTVAppUrl);
    }

    public int getClientLoggingTimeout() {
    	return config.getClientLoggingTimeOut();
    }

	/**
	 * Reads from the separate "ch_prefs" preferences file rather than the config store. It returns
	 * null when setLocationUri has never stored a value. downloadSncConfigFile uses it as the base
	 * path in non-remote mode.
	 */
	public String getLocationUri() {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        return sharedPreferences.getString("location.uri", null);
    }

    /**
     * A null or empty value removes the key instead of storing "". apply() writes in the
     * background, so the change is visible to readers of the same preferences file at once, but it
     * is not yet on disk.
     */
    public void setPrevLocationUri(String locationUri) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (TextUtils.isEmpty(locationUri)) {
            editor.remove("prev_location.uri").apply();
        } else {
            editor.putString("prev_location.uri", locationUri).apply();
        }
    }


    public int getNumberOfHoursContactsDisplayNotification() {
        return config.getNumberOfHoursContactsDisplayNotification();
    }

    public int getStoriesNotificationDay() {
        return config.getStoriesNotificationDay();
    }

    public long getStoriesLocationReminderInterval() {
        return config.getStoriesLocationReminderInterval();
    }

    public int getStoriesNotificationRandomizationStartTime() {
        return config.getStoriesNotificationRandomizationStartTime();
    }

    public int getStoriesNotificationRandomizationEndTime() {
        return config.getStoriesNotificationRandomizationEndTime();
    }

    public int getBackupDontStartSecs() {
        return config.getBackupDontStartSecs();
    }

    public int getSmsBackupDaysSince() {
        return smsBackupDaysSince;
    }

    public int getMmsBackupDaysSince() {
        return mmsBackupDaysSince;
    }

    public int getRcsBackupDaysSince() {
        return rcsBackupDaysSince;
    }

    public int getPageSizeContacts() {
        return pageSizeContacts;
    }

    public int getCallImportPageSize() {
        return pageSizeCallImport;
    }

    public int getSmsImportPageSize() {
        return pageSizeSmsImport;
    }

    public int getMmsImportPageSize() {
        return pageSizeMmsImport;
    }

    public int getMaxFailedUploadPerBackupDefault() {
        return maxFailedUploadPerBackupDefault;
    }

    /**
     * Unlike getMaxFailedUploadPerBackupDefault, this reads the live config value.
     */
    public int getMaxFailedUploadPerBackup() {
        return config.getMaxFailedUploadPerBackup();
    }

    public long getAverageRcsSize() {
        return config.getAverageRcsSize();
    }

    public long getAverageCallSize() {
        return config.getAverageCallSize();
    }

    public long getAverageSmsSize() {
        return config.getAverageSmsSize();
    }

    public long getAverageMmsSize() {
        return config.getAverageMmsSize();
    }

    public String getVideoMimeType() {
        return config.getVideoMimeType();
    }

    public long getMessageDateDelta() {
        return config.getMessageDateDelta();
    }

    public int getHttpMaxAttempts() {
        return config.getHttpMaxAttempts();
    }

    public int getMaxFolderCreates() {
        return config.getMaxFolderCreates();
    }

    public int getMaxFileCreateJobPollCount() {
        return config.getMaxFileCreateJobPollCount();
    }

    public long getHttpInitialRetryIntervalMs() {
        return config.getHttpInitialRetryIntervalMilliSecs();
    }

    public int getMaxUpgradeContactSyncRandomizeTime() {
        return config.getMaxUpgradeContactSyncRandomizeTime();
    }

    public boolean isChunkOptimizationEnabled() {
        return config.isChunkOptimizationEnabled();
    }

    /**
     * Taken from the config by applyConfigValues, with no lower bound applied.
     */
    public int getConcurrentChunks() {
        return concurrentChunks;
    }

    public int getSmsDeletePageSize() {
        return pageSizeSmsDelete;
    }

    public int getMmsDeletePageSize() {
        return pageSizeMmsDelete;
    }

    public int getCallDeletePageSize() {
        return pageSizeCallDelete;
    }

    public int getMessageListPageSize() {
        return pageSizeMessageList;
    }

    public long getConnectivityRetryIntervalMs() {
        return config.getConnectivityRetryIntervalMilliSecs();
    }

    public long getCarouselAutoScrollInterval() {
        return config.getCarouselAutoScrollInterval();
    }
    
    public long getTimeIntervalForAppBackgrounding() {
    	return config.getTimeIntervalForAppBackgrounding();
    }

    /**
     * Reads the feature-code reporting section, which must be present in the config, or the call
     * fails with NullPointerException.
     */
    public int getFeatureCodeThrottleIntervalHours() {
        return config.getFeatureCodeReporting().getThrottleIntervalInHours();
    }

    /**
     * Downloads the SNC config file from the remote or the local location and parses it.
     * @param configVersion  current configuration file version
     * @param isRemote  if set to true the remote SNC config URL is used
     */
    public SncConfig downloadSncConfigFile(String fileName, int configVersion, boolean isRemote, String queryParams)
            throws ModelException {
        // Locks on this object, so it never overlaps downloadCarrierFile, isConfigNeeded or
        // setConfigNeeded, which are synchronized on the same monitor.
        synchronized (this) {
            checkConfigPath();

            logger.d("SncConfiguration", "> downloadSNCConfigFile (meaning SncConfig)");

            // This local variable shadows the sncConfig field. The parsed result goes back to the
            // caller only and is not stored in the field; load2 is what sets the field.
            SncConfig sncConfig = null;
            String basePath = null;
            // Remote mode takes its base path from getSncConfigUrl. Otherwise it uses the location
            // URI saved in ch_prefs, and an empty URI aborts with err_url before anything is
            // fetched.
            if (isRemote) {
                basePath = getSncConfigUrl();
            } else {
                basePath = getLocationUri();
                if (TextUtils.isEmpty(basePath)) {
                    throw new ModelException("err_url",
                            "Can not download local SNC config: NabUtil.SNC_LOCATION_URI is empty");
                }
            }

            // Builds the address by appending basePath, then queryParams, then a slash if basePath
            // itself does not end with one, then fileName. For example, basePath "cfg",
            // queryParams "x" and fileName "f.xml" give "cfgx/f.xml". The slash test looks at
            // basePath only, not at what queryParams added.
            StringBuilder sbSncconfUrl = new StringBuilder();
            if (basePath != null) {
                sbSncconfUrl.append(basePath);
                sbSncconfUrl.append(queryParams);
                if (!basePath.endsWith("/")) {
                    sbSncconfUrl.append("/");
                }
            }
            sbSncconfUrl.append(fileName);
            // Overrides found in configHolder are saved through storeSetting, and each save also
            // triggers a settings update on the sync manager service.
            String newMainHost = configHolder.getOverride("sync.url");
            String newSncUrl = configHolder.getOverride("");
            if (newMainHost != null) {
                context.getContentResolver();
                storeSetting("sync.url", newMainHost);
            }
            if (newSncUrl != null) {
                context.getContentResolver();
                storeSetting("", newSncUrl);
            }
            // "local.snc.config" chooses between reading the file from local storage and fetching
            // it by HTTP GET. Both branches write the bytes to the SNC config path and then parse
            // that file.
            boolean localConfig = configHolder.getBoolean("local.snc.config",false);
            if (localConfig) {
                try {
                    List<byte[]> snConfigByteList = new ArrayList<byte[]>();
                    String sncConfig1 = sbSncconfUrl.toString();
                    logger.d("SncConfiguration", "downloadSNCConfigFile: url: %s", sncConfig1);

                    // Local mode requires streamFactory to be a FileStreamFactory, otherwise the
                    // cast throws ClassCastException. readChunks returns a count that writeChunks
                    // receives together with the chunk list.
                    int wasRead = configFileManager.readChunks(
                            ((FileStreamFactory) streamFactory).openStream(resolveLocalPath(sncConfig1)),
                            snConfigByteList);
                    try {
                        // If the write fails with FallbackException, the code switches storage,
                        // rereads the path (which may now point elsewhere) and retries exactly
                        // once. A second failure becomes ModelException "err_no_space_on_device".
                        configFileManager.writeChunks(snConfigByteList, configFileManager.getSncConfigPath(), wasRead);
                    } catch (FallbackException e) {
                        logger.w("SncConfiguration", "FallbackException caught 1");
                        configFileManager.switchStorage("SncConfiguration",
                                HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);

                        try {
                            configFileManager.writeChunks(snConfigByteList, configFileManager.getSncConfigPath(),
                                    wasRead);
                        } catch (FallbackException e1) {
                            logger.d("SncConfiguration", "------- FallbackException 2 pre - we will show a warning screen now");
                            logger.d("SncConfiguration", "------- FallbackException 2 after print");
                            logger.e("SncConfiguration", "FallbackException caught 2, throwing ModelException");
                            throw new ModelException("err_no_space_on_device");
                        }
                    }

                    // Parses the file that was just written. When parsing yields null, the file is
                    // deleted so that a later load2 does not read it.
                    sncConfig = loadSncConfig2();
                    if (sncConfig == null) {
                        File f = new File(configFileManager.getSncConfigPath());
                        f.delete();
                    }

                } catch (IOException e) {
                    logger.e("SncConfiguration", "FallbackException IOException, %s",
                            e.getMessage());
                    throw new ModelException("err_io",
                            e.getMessage(), e);
                } catch (XmlPullParserException e) {
                    logger.e("SncConfiguration", "FallbackException XmlPullParserException, %s",
                            e.getMessage());
                }
            } else {

                // The remote address gets "?version=" plus configVersion appended, so
                // configVersion 12 ends it with "?version=12". queryParams is reused to hold the
                // full address from here on.
                queryParams = sbSncconfUrl.append("?").append("version").append("=")
                        .append(configVersion).toString();
                logger.d("SncConfiguration", "downloadSNCConfigFile: url: %s", queryParams);
                SncConfigApi sncConfigApi = sncConfigApiProvider.get();
                // The provider result is checked because a null API would otherwise fail at
                // getFile with NullPointerException.
                if (sncConfigApi == null) {
                    throw new ModelException("err_generic", "SncConfigApi object not initialized");
                }

                Call<ResponseBody> responseCall =
                        sncConfigApi.getFile(queryParams, requestHeadersProvider.get().getDefaultHeaders());
                logger.d("SncConfiguration", "------- requesting sncconfig using GET -------");
                Response<ResponseBody> response = null;
                // handleIoException always throws, so past this catch the code only continues with
                // the response that execute() returned.
                try {
                    response = responseCall.execute();
                } catch (IOException ioe) {
                    logger.e("SncConfiguration", "IOException caught when performing 'get', throwing ModelException");
                    handleIoException(ioe);
                }
                logger.d("SncConfiguration", "------- response with sncconfig returned -------");
                try {
                    // On success the body is read through openResponseStream, which unzips it if
                    // needed, and then written and parsed the same way as in local mode.
                    if (response != null && response.isSuccessful()) {
                        logger.d("SncConfiguration", "------- response with sncconfig returned - HTTP_CODE_OK -------");
                        List<byte[]> snConfigByteList = new ArrayList<>();
                        int wasRead = configFileManager.readChunks(openResponseStream(response), snConfigByteList);
                        try {
                            configFileManager.writeChunks(snConfigByteList, configFileManager.getSncConfigPath(),
                                    wasRead);
                        } catch (FallbackException e) {
                            logger.w("SncConfiguration", "FallbackException caught 1");
                            configFileManager.switchStorage("SncConfiguration",
                                    HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);

                            try {
                                configFileManager.writeChunks(snConfigByteList, configFileManager.getSncConfigPath(),
                                        wasRead);
                            } catch (FallbackException e1) {
                                logger.d("SncConfiguration", "------- FallbackException 2 pre - we will show a warning screen now");
                                logger.d("SncConfiguration", "------- FallbackException 2 after print");
                                logger.e("SncConfiguration", "FallbackException caught 2, throwing ModelException");
                                throw new ModelException("err_no_space_on_device");
                            }
                        }

                        sncConfig = loadSncConfig2();
                        if (sncConfig == null) {
                            File f = new File(configFileManager.getSncConfigPath());
                            f.delete();
                        }
                    } else {
                        // A response that is not successful is closed and turned into
                        // ModelException carrying the HTTP code and message.
                        closeResponse(response);
                        if (response != null) {
                            throw new ModelException(response.code(), response.message());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new ModelException("err_io",
                            e.getMessage(), e);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the body on every path, including after the success branch has read
                    // it.
                    closeResponse(response);
                    IoUtils.closeQuietly(null);
                }
            }
            logger.d("SncConfiguration", "< downloadSNCConfigFile (meaning SncConfig)");
            return sncConfig;
        }
    }

    /**
     * Reads the SNC config from the stored config file and remembers whether it carries
     * global or local config URLs.
     */
    protected SncConfig loadSncConfig2() throws IOException, XmlPullParserException {
        // Parses the file at the SNC config path into a new SncConfig. It only ever sets
        // hasConfigUrls to true, never to false. The stream is closed in finally, and IO and parse
        // exceptions pass straight to the caller. It does not assign the sncConfig field itself.
        logger.d("SncConfiguration", "loadSncConfig()");
        SncConfig loadedSncConfig = null;
        ConfigStream in = null;

        try {
            String path = configFileManager.getSncConfigPath();
            in = configFileManager.openConfigStream(path);
            ConfigXmlParser parser = configXmlParser.forStream(in);

            loadedSncConfig = parser.readSncConfig();
            // we check if urls are present in the sncConfig
            if (loadedSncConfig != null) {
                boolean isUrlPresent =
                        !TextUtils.isEmpty(loadedSncConfig.getGlobalConfigUrl())
                                || !TextUtils.isEmpty(loadedSncConfig.getLocalConfigUrl());
                if (isUrlPresent) {
                    hasConfigUrls = true;
                }
            }
        } finally {
            IoUtils.closeQuietly(in);
        }

        logger.d("SncConfiguration", "loadSncConfig(), sncConfig: %s", loadedSncConfig);
        return loadedSncConfig;
    }

    /**
     * Reads the carrier config xml file, stores it as the global config store and deletes the file.
     */

    protected Config loadCarrierConfig() {
        // Handles the carrier XML: it parses it with readConfig(false), saves the result as JSON
        // under the global key and then deletes the XML. IO, security and XML failures are logged
        // and swallowed. The method returns whatever was parsed, which is null if parsing did not
        // finish.
        Config lConfig = null;
        ConfigStream in = null;

        try {
            String carrierPath = configFileManager.getCarrierConfigPath();
            in = configFileManager.openConfigStream(carrierPath);

            lConfig = carrierXmlParser.forStream(in).readConfig(false);
            // Closed here so the file can be deleted below. The finally block closes it again
            // through closeQuietly.
            in.close();

            if (lConfig != null) {
                logger.e("SncConfiguration",
                        " SNC_Conf : Construct Config object via reading carrier xml file "
                                + "and delete after that ");

                String globalStringResponse = configMerger.toJson(lConfig);
                logger.d("SncConfiguration",
                        " SNC_Conf : Update global store with global value (Read from xml)");
                storeConfigPreference(globalStringResponse, CONFIG_PREF_GLOBAL_STRING_NAME);
                // The file is deleted only after the global store has been written, so a failed
                // parse leaves the XML in place for a later attempt.
                configFileManager.deleteFile(configFileManager.getCarrierConfigPath());
            }

        } catch (IOException | SecurityException | XmlPullParserException e) {
            logger.e("SncConfiguration", "[load] %s", e);
        } finally {
            IoUtils.closeQuietly(in);
        }
        return lConfig;
    }

    /**
     * Reads the local client config xml into the given config, merges it with the global store
     * and deletes the file.
     */

    protected Config loadLocalClientConfig(Config lconfig) {
        // readInto fills the given config object in place. mergeLocalConfig then serializes it
        // under the local key and merges it with the global store, and the XML file is deleted.
        // Any failure resets the local SNC version to 0 through mediaIntentFilters and returns the
        // config as it stands.
        ConfigStream in = null;

        try {
            String path = configFileManager.getLocalConfigPath();
            in = configFileManager.openConfigStream(path);
            ConfigXmlParser parser = configXmlParser.forStream(in);
            parser.readInto(lconfig);
            logger.e("SncConfiguration",
                    " SNC_Conf : Construct Config object via reading local client config xml file "
                            + "and delete after that ");
            // On success lconfig now refers to the merged result, not to the object the caller
            // passed in.
            lconfig = mergeLocalConfig(lconfig,null);
            configFileManager.deleteFile(configFileManager.getLocalConfigPath());

        } catch (IOException | SecurityException | XmlPullParserException | ModelException e) {
            mediaIntentFilters.setLocalSncVersion(0);
            logger.e("SncConfiguration", "[load] %s", e);
        } finally {
            IoUtils.closeQuietly(in);
        }
        return lconfig;
    }

    /**
     * Reads the local client XML only when that file exists. Every exception is logged and
     * swallowed. The merged config returned by loadLocalClientConfig is discarded here, so the
     * caller keeps its own object, which readInto has filled in place.
     */
    protected void loadLocalConfig2(Config config1) {
        try {
            logger.d("SncConfiguration", " SNC_Conf : loadLocalConfig() ");
            boolean isLocalConfigFileExist = configFileManager.fileExists(configFileManager.getLocalConfigPath());
            if (isLocalConfigFileExist) {
                logger.d("SncConfiguration",
                        " SNC_Conf : isFileExist = true and reading LocalClientConfig ");
                loadLocalClientConfig(config1);
            } else {
                logger.d("SncConfiguration", " SNC_Conf : file doesnt exist ");
            }
        } catch (Exception e) {
            logger.e("SncConfiguration", "[loadLocalConfig] %s", e);
        }
    }

    /**
     * This method contains common code for loading   'global' or 'local' preference data
     * from preference file
     */
    String getConfigFromStore(String preName) {
        // Returns null when the key has never been stored, and load2 and the merge methods depend
        // on that null.
        logger.d("SncConfiguration", " SNC_Conf : getConfigFromStore prefName  =  %s", preName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_PREF_STRING_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(preName, null);
    }

    /**
     * This method contains common code for storing 'global' or 'local' preference data
     * from preference file
     */
    void storeConfigPreference(String requestBody, String preName) {
        // A null body is skipped, so any previously stored value under the key stays. apply()
        // makes the new value visible at once but writes it to disk in the background.
        logger.d("SncConfiguration", " SNC_Conf : preference name = %s ", preName);
        logger.json("SNC_Conf : preference value = ", requestBody);
        if (null != requestBody) {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(CONFIG_PREF_STRING_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(preName, requestBody).apply();
        }
    }

    /**
     * Maps a config address to a path through configHolder.resolve. downloadSncConfigFile uses it
     * in local mode.
     */
    String resolveLocalPath(String url) {
        return configHolder.resolve(url.replaceAll("", "_"));
    }

    /**
     * Wraps loadCarrierConfig so that unchecked exceptions are logged as well. The result is null
     * on any failure.
     */
    protected Config loadGlobalConfig() {
        @SuppressWarnings("UnusedAssignment")
        Config gConfig = null;
        try {
            gConfig = loadCarrierConfig();
        } catch (Exception e) {
            logger.e("SncConfiguration", "[loadGlobalConfig] %s", e);
        }
        return gConfig;
    }

    public int getDvError2301MaxRetries() {
        return config.getDvError2301MaxRetries();
    }

    public int getDvError2301RetryInterval() {
        return config.getDvError2301RetryIntervalMilliSecs();
    }

    /**
     * Clears the config-needed flag when the stored app version is lower than the given version.
     */
    public void checkRequiredVersion(int conf) {
        // Requires preferencesEndPoint to be a NabPreferenceSource. When the stored app version is
        // below conf, the config-needed flag is cleared. A stored version equal to or above conf
        // leaves the flag as it is.
        String storedVersion = ((NabPreferenceSource) preferencesEndPoint).getSharedPreferences().
                getString("app_version_name", null);
        logger.d("SncConfiguration", "check Required version :: %s", storedVersion);
        if (isVersionUpdateRequired(conf, storedVersion)) {
            logger.d("SncConfiguration", " setConfigNeeded :: false");
            setConfigNeeded(false);
        }
    }

    /**
     * Compares the stored version, as parsed by converter, against conf. For example, a stored
     * version that parses to 40 with conf 41 returns true, and 41 with conf 41 returns false. A
     * NumberFormatException is logged and returns false.
     */
    public boolean isVersionUpdateRequired(int conf, String storedVersion) {
        try {
            int requiredVersion = converter.parseVersion(storedVersion);
            if (requiredVersion < conf) {
               return true;
            }
        } catch (NumberFormatException e) {
            logger.e("SncConfiguration", "Exception ::", e);
        }

        logger.d("SncConfiguration", "Download global config not required version :: %s",
                storedVersion);
        return false;
    }


    /**
     * This method provide the flag if Global Config data need hit or not
     * @return config flag
     */
    public synchronized boolean isConfigNeeded() {
        return configNeeded;
    }

    /**
     * This method set the flag if Global Config data need hit or not
     */
    public synchronized void setConfigNeeded(boolean configNeeded) {
        this.configNeeded = configNeeded;
    }

    /**
     * Returns true when the global JSON key exists, or when a carrier XML file is still waiting at
     * the carrier path. The second case lets load2 migrate from the XML file.
     */
    public boolean hasGlobalConfigStore() {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(CONFIG_PREF_STRING_NAME,
                Context.MODE_PRIVATE);
        if (mSharedPreferences.contains(CONFIG_PREF_GLOBAL_STRING_NAME)) {
            return true;
        }
        return new File(configFileManager.getCarrierConfigPath()).exists();
    }

    /**
     * Loads the stored global and local config and the SNC config from the handset.
     * @return true if listeners were already notified about the loaded config
     */
    public boolean load2() {
        // When either store exists, it builds a Config and applies it, which notifies listeners,
        // and then reads the SncConfig file. The return value tells the caller whether listeners
        // have already been notified.
        logger.d("SncConfiguration", "> load()");

        boolean alreadyNotifyChanges = false;
        try {
            // When neither store exists and the SNC path is null, it throws FileNotFoundException.
            // That is caught below, so the SncConfig read and the config-needed flag are skipped.
            if (hasGlobalConfigStore()) {
                logger.d("SncConfiguration", "> globalStoreAvailable()");
                String globalConfig = getConfigFromStore(CONFIG_PREF_GLOBAL_STRING_NAME);
                String localConfig = getConfigFromStore(CONFIG_PREF_LOCAL_STRING_NAME);

                Config config1 = null;
                // With both JSON stores empty, the carrier XML is parsed (which writes the global
                // store) and then the local XML is read into the same object. With at least one
                // store present, the two JSON strings are merged directly, local first and global
                // second.
                if (null == globalConfig && null == localConfig) {
                    logger.d("SncConfiguration", " SNC_Conf :  as both global and local stores are"
                            + " empty hence assuming this as migration case");
                    config1 = loadGlobalConfig();
                    if (null != config1) {
                        loadLocalConfig2(config1);
                    }
                } else {
                    String mergeResponse = configMerger.mergeJson(localConfig, globalConfig);
                    logger.d("SncConfiguration", " SNC_Conf :  constructing config pojo from merge"
                            + " response");
                    config1 = configMerger.fromJson(mergeResponse);
                }
                // Only a non-null Config is applied. A failed migration leaves the empty config
                // from initialize in place, and the method returns false.
                if (null != config1) {
                    applyConfig(config1, ConfigChangedType.CARRIER_AND_CLIENT);
                    alreadyNotifyChanges = true;
                }
            } else {
                String path = configFileManager.getSncConfigPath();
                if (path == null) {
                    logger.e("SncConfiguration", "load(): Config data not found, throwing exception");
                    throw new FileNotFoundException();
                }
            }
            sncConfig = loadSncConfig2();
            if (sncConfig != null) {
                version = sncConfig.getVersion();
            }
            // Reached only when nothing above threw, so any caught failure leaves the
            // config-needed flag unchanged.
            setConfigNeeded(true);
        } catch (IOException | SecurityException | XmlPullParserException | ModelException e) {
            logger.e("SncConfiguration", "[load] %s", e);
        }
        logger.d("SncConfiguration", "< load() ,alreadyNotifyChanges: %b", alreadyNotifyChanges);
        return alreadyNotifyChanges;

    }

    /**
     * Stores the local config JSON and merges it with the global store value.
     *
     * @param config to be merged
     */
    private Config mergeLocalConfig(Config config, String stringResponse) throws ModelException{
        // When config is given it is serialized and replaces stringResponse, so callers pass
        // either an object or raw JSON. The local key is stored first, and then merged with the
        // global store value, which is null if that store was never written.
        if(config != null) {
            logger.d("SncConfiguration", " SNC_Conf : Construct local JSON string from config object"
                    + " for comparison and merging purpose"); 
            stringResponse = configMerger.toJson(config);
        }
        logger.d("SncConfiguration", " SNC_Conf : Updating local config store with JSON response");
        storeConfigPreference(stringResponse, CONFIG_PREF_LOCAL_STRING_NAME);
        String globalString = getConfigFromStore(CONFIG_PREF_GLOBAL_STRING_NAME);
        logger.d("SncConfiguration", " SNC_Conf : comparing and merging local store value with "
                + "global store value");
        // Argument order is local JSON first, global second. mergeGlobalConfig passes the
        // arguments to merge in the same order.
        Config mConfig = configMerger.merge(stringResponse, globalString);

        return mConfig;
    }

    /**
     * Stores the global config JSON and merges it with the local store value when one exists.
     *
     * @param config to be merged
     */
    private Config mergeGlobalConfig(Config config, String stringResponse) throws ModelException{
        // Mirror of mergeLocalConfig for the global side. It stores the global JSON, and when no
        // local JSON exists it builds the Config from the global JSON alone instead of merging.
        if (config != null) {
            logger.d("SncConfiguration", " SNC_Conf : Construct global JSON string from config"
                    + " object for comparison and merging purpose");
            stringResponse = configMerger.toJson(config);
        }

        logger.d("SncConfiguration", " SNC_Conf : Updating global config store with JSON response");
        storeConfigPreference(stringResponse, CONFIG_PREF_GLOBAL_STRING_NAME);
        String localString = getConfigFromStore(CONFIG_PREF_LOCAL_STRING_NAME);
        Config mConfig;
        if (null == localString) {
            logger.d("SncConfiguration", " SNC_Conf : Skip compare and merge as localStore"
                    + " doesn't exist");
            mConfig = configMerger.fromJson(stringResponse);
        } else {
            logger.d("SncConfiguration", " SNC_Conf : comparing and merging global store value"
                    + " with local store value");
            mConfig = configMerger.merge(localString, stringResponse);
        }
        return mConfig;
    }


    /**
     * Only CARRIER_AND_CLIENT adopts newConfig and refreshes the cached fields, the feature flags,
     * the upload limit and the repository names. Any other change type only runs the
     * operating-company check and the notification.
     */
    public void applyConfig(Config newConfig, ConfigChangedType changedType) {
        if (ConfigChangedType.CARRIER_AND_CLIENT == changedType) {
            config = newConfig;
            applyConfigValues(config);
            setFeatureFlags(config);
            // Recomputes the upload limit for the service level stored under
            // "existing_feature_code". When that preference is absent the level is null, and the
            // global limit is used.
            uploadSizeLimit = getUploadSizeLimitForServiceLevel(
                    ((NabPreferenceSource) preferencesEndPoint).getSharedPreferences().
                            getString("existing_feature_code", null));

            // The repository names keep their resource or earlier value unless the new config
            // supplies a non-empty one.
            if (!TextUtils.isEmpty(config.getDefaultRepositoryName())) {
                defaultRepositoryName = config.getDefaultRepositoryName();
            }
            if (!TextUtils.isEmpty(config.getDefaultTabletRepositoryName())) {
                defaultTabletRepositoryName = config.getDefaultTabletRepositoryName();
            }
        }
        // The company from the config is adopted and persisted only while opCo is still the
        // "default" sentinel. Once it holds any other value, later configs no longer change it.
        if (null != config && "default".equals(opCo)) {
            setOpCo(config.getOpCo());
        }
        // Listeners are notified even when the change type did not replace the config.
        notifyListeners(changedType);
    }

    /**
     * Copies the config's values into the cached fields. Every page size below 1 becomes 50: a
     * configured 0 or -1 ends as 50, while 1 stays 1. The lazy URL caches are cleared first, so
     * their getters read the new config.
     */
    protected void applyConfigValues(Config cfg) {
        digitalVaultUrl = null;
        extensionUrl = null;
        atpUrl = null;
        saltUrl = null;
        mmUrl = null;
        osgUrl = null;
        pageSizeMyDocuments = cfg.getPageSize().getMyDocuments();
        pageSizeMyMusic = cfg.getPageSize().getMyMusic();
        pageSizeMyPictures = cfg.getPageSize().getMyPictures();
        pageSizeMyVideos = cfg.getPageSize().getMyVideos();
        pageSizeRecentlyUploaded = cfg.getPageSize().getRecentlyUploaded();
        pageSizeBrowseAllFiles = cfg.getPageSize().getBrowseAllFiles();
        pageSizeMessageList = cfg.getPageSize().getMessageList();
        pageSizeCallDelete = cfg.getPageSize().getCallDelete();
        pageSizeSmsDelete = cfg.getPageSize().getSmsDelete();
        pageSizeMmsDelete = cfg.getPageSize().getMmsDelete();
        pageSizeCallImport = cfg.getPageSize().getCallImport();
        pageSizeSmsImport = cfg.getPageSize().getSmsImport();
        pageSizeMmsImport = cfg.getPageSize().getMmsImport();
        // The backup day counts are copied as they are, with no lower bound, unlike the page sizes
        // below.
        smsBackupDaysSince = cfg.getSmsBackupDaysSince();
        mmsBackupDaysSince = cfg.getMmsBackupDaysSince();
        rcsBackupDaysSince = cfg.getRcsBackupDaysSince();
        // page sizes below 1 fall back to 50
        if (1 > pageSizeMyDocuments) {
            pageSizeMyDocuments = 50;
        }
        if (1 > pageSizeMyMusic) {
            pageSizeMyMusic = 50;
        }
        if (1 > pageSizeMyPictures) {
            pageSizeMyPictures = 50;
        }
        if (1 > pageSizeRecentlyUploaded) {
            pageSizeRecentlyUploaded = 50;
        }
        if (1 > pageSizeMyVideos) {
            pageSizeMyVideos = 50;
        }
        if (1 > pageSizeBrowseAllFiles) {
            pageSizeBrowseAllFiles = 50;
        }
        if (1 > pageSizeMessageList) {
            pageSizeMessageList = 50;
        }
        if (1 > pageSizeCallDelete) {
            pageSizeCallDelete = 50;
        }
        if (1 > pageSizeSmsDelete) {
            pageSizeSmsDelete = 50;
        }
        if (1 > pageSizeMmsDelete) {
            pageSizeMmsDelete = 50;
        }
        if (1 > pageSizeCallImport) {
            pageSizeCallImport = 50;
        }
        if (1 > pageSizeSmsImport) {
            pageSizeSmsImport = 50;
        }
        if (1 > pageSizeMmsImport) {
            pageSizeMmsImport = 50;
        }

        batteryLevel = cfg.getBatteryLevel();
        excludePathsPictures = cfg.getLocalExcludePathsPictures();
        excludePathsVideos = cfg.getLocalExcludePathsVideos();
        excludePathsMusic = cfg.getLocalExcludePathsMusic();
        excludePathsDocuments = cfg.getLocalExcludePathsDocuments();
        includePathsPictures = cfg.getLocalIncludePathsPictures();
        includePathsVideos = cfg.getLocalIncludePathsVideos();
        includePathsMusic = cfg.getLocalIncludePathsMusic();
        includePathsDocuments = cfg.getLocalIncludePathsDocuments();
        remindMeLaterIntervalHours = cfg.getRemindMeLaterIntervalHours();

        // The size values are copied with no range checks. In particular, a concurrentChunks value
        // of 0 stays 0.
        maxDownloadSizeKb = cfg.getMaxDownloadSizeKb();
        // Uses int multiplication, so a kilobyte value of 2097152 or more overflows instead of
        // giving a larger byte count.
        maxChunkSizeBytes = cfg.getMaxChunkSizeKb() * 1024;
        minChunkSizeBytes = cfg.getMinChunkSizeKb() * 1024;
        concurrentChunks = cfg.getConcurrentChunks();
        maxTranscodeSizeKb = cfg.getMaxTranscodeSizeKb();
        confirmAfterMobileUploadSizeKb = cfg.getConfirmAfterMobileUploadSizeKb();
    }

    /**
     * Duplicates are allowed, and a listener added twice is notified twice.
     */
    public void addListener(ConfigChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void notifyListeners(ConfigChangedType type) {
        synchronized (listeners) {
            // The list is iterated while the lock is held. A listener that calls addListener from
            // onConfigChanged on the same thread would change the list during the loop and cause a
            // ConcurrentModificationException.
            for (ConfigChangeListener listener : listeners) {
                ((ConfigChangeObserver) listener).onConfigChanged(type);
            }
        }
    }

    /**
     * The MIME type is fixed to JPEG, so the width and height are the only choices the caller
     * makes.
     */
    public Recipe getRecipe(int width2, int height2) {
        return config.getRecipes(width2, height2, "image/jpeg");
    }

    public int getFujiPrintServiceMaxPhotos() {
        return config.getFujiPrintServiceMaxPhotos();
    }

    /**
     * Builds a title-to-file map in list order. If two entries share a title, the later entry's
     * file name wins.
     */
    public Map<String, String> getMusicTitleToFileMap() {
        List<MusicFile> listMusicFile = config.getSlideShow().getSlideShowMusic().getMusicFile();
        Map<String, String> musicFileMap = new LinkedHashMap<String, String>();
        for (int i = 0; i < listMusicFile.size(); i++) {
            musicFileMap.put(listMusicFile.get(i).getMusicTitle(), listMusicFile.get(i)
                    .getFileName());
        }
        return musicFileMap;
    }

    public List<String> getSlideShowDurationContent() {
        return config.getSlideShow().getSlideShowDuration().getDurationContent();
    }

    public List<TransitionContent> getSlideShowTransitionContent() {
        return config.getSlideShow().getSlideShowTransition().getTransitionContent();
    }

    public Config getConfig2() {
        return config;
    }

    /**
     * Takes the value under "sncconfig.url" from configHolder, with an encryptor-decrypted
     * fallback. downloadSncConfigFile uses it as the base path in remote mode.
     */
    public String getSncConfigUrl() {
        return configHolder.getValue("sncconfig.url", encryptor.decrypt(""));
    }

    public int getNightlyBackupWindowStartSecOfDay() {
        return config.getNightlyBackupWindowStartSecOfDay();
    }

    public int getNightlyBackupWindowEndSecOfDay() {
        return config.getNightlyBackupWindowEndSecOfDay();
    }

    public boolean isBackgroundInitialSync() {
        return config.isBackgroundInitialSync();
    }

    public String[] getRcsSupportedDevices() {
        return config.getRcs().getSupportedDevices();
    }

    public boolean isDataRecoveryEnabled2() {
        return config.getDataRecovery().isDataRecoveryEnabled();
    }

    public int getDataRecoveryBatchSize() {
        return config.getDataRecovery().getBatchSize();
    }

    public int getDataRecoveryMaxRetryCount() {
        return config.getDataRecovery().getMaxRetryCount();
    }

    public int getImageEnrichmentBatchSize() {
        return (int) config.getImageEnrichment().getBatchSize();
    }

    public boolean isFullSyncBigRepoOptimisation() {
        return config.isFullSyncBigRepoOptimisation();
    }

    public long getTokenThrottleTime() {
        return config.nabGetTokenThrottleTime();
    }

    public long getTimelineDateUnknown() {
        return config.getTimelineDateUnknown();
    }

    public long getEnoughPeopleTimelapse2() {
        return config.getTaggingManager().getEnoughPeopleTimelapse();
    }

    public String getSmartAlbumsSavedStoriesVideoUrl() {
        return config.getSmartAlbumsSavedStoriesVideoUrl();
    }

    public void clearConfigCache() {
        configFileManager.clearCache();
    }

    /**
     * Copies each feature's enabled flag and enablement-check flag into FeatureFlags under its
     * name. A later feature with the same name overwrites an earlier one. Names absent from cfg
     * keep whatever flags they already had; only initialize resets them. A null cfg changes
     * nothing.
     */
    public void setFeatureFlags(Config cfg) {
        logger.d("SncConfiguration", "setFeatureFlagsFromClientConfig ");
        String name;
        boolean enable;
        boolean enablementCheck;
        if (cfg != null) {
            for (Feature feature : cfg.getFeatures()) {
                name = feature.getName();
                enable = feature.isEnabled();
                enablementCheck = feature.isEnablementCheck();
                logger.d("SncConfiguration",
                        "Feature name = %s , enable = %s , enablementCheck = %s ", name,
                        enable, enablementCheck);
                featureFlagsProvider.get().enabledFlags.put(name, enable);
                featureFlagsProvider.get().enablementChecks.put(name, enablementCheck);
            }
        }
    }

    public boolean hasConfigUrlsFlag() {
        return hasConfigUrls;
    }

    public void setLocationUri(String locationUri) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (TextUtils.isEmpty(locationUri)) {
            editor.remove("location.uri").apply();
        } else {
            editor.putString("location.uri", locationUri).apply();
        }
    }


    /**
     * All pin methods fetch the store from the provider on every call.
     */
    public boolean hasStoredPins() {
        return pinStoreProvider.get().hasPins();
    }

    public List<Pin> getPins() {
        return pinStoreProvider.get().getPins();
    }

    public void clearPins() {
        pinStoreProvider.get().savePins(new ArrayList<Pin>());
    }

    /**
     * Removes dashes from each pin digest in place, so "ab-cd-ef" becomes "abcdef". It then saves
     * the list and the max age. A null or empty pin list leaves the stored pins and max age
     * untouched. config.getPins() itself must not be null.
     */
    void storePins(Config config) {
        if (config != null) {
            List<Pin> pin = config.getPins().getPin();
            if (pin != null && !pin.isEmpty()) {
                for (Pin item : pin) {
                    // strip dashes from the pin digests
                    String digest = item.getDigest();
                    if (digest != null) {
                        digest = digest.replace("-", "");
                    }
                    // Runs for null digests too, writing null back unchanged.
                    item.setDigest(digest);
                }
                pinStoreProvider.get().savePins(pin);
                pinStoreProvider.get().saveMaxAge(String.valueOf(config.getPins().getMaxAge()));
            }
        }
    }

    /**
     * Saves a setting row with type "0" and dirty flag "1" through SettingsStore. It then asks the
     * sync manager service to reload its settings, so every stored override triggers that update.
     */
    private void storeSetting(String name, String value) {
        logger.d("SncConfig", "\nkey: %s \nvalue: %s", name, value);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        values.put("type", "0");
        values.put("dirty", "1");
        SettingsStore.save(name, values, context);
        mSyncManagerServiceUtils.updateSettings(logger, handlerFactory, context);
    }

    /**
     * Never returns normally. A cause of type OperationException with code 54 or 56 becomes a
     * ModelException with a blank code and the operation's message. Code 57 becomes a
     * ModelException with numeric code 57. Everything else becomes "err_io" with the original
     * exception attached.
     */
    protected void handleIoException(IOException e) throws ModelException {
        Throwable throwable = e.getCause();
        if (throwable instanceof OperationException) {
            OperationException operationException = (OperationException) throwable;
            if (operationException.getCode() == 54 ||
                    operationException.getCode() == 56) {
                throw new ModelException("", operationException.getMessage(), e);
            } else if (operationException.getCode() == 57) {
                throw new ModelException(57,
                        operationException.getMessage());
            }
        }
        throw new ModelException("err_io", e.getMessage(), e);
    }

    /**
     * Null-safe for both the response and its body, so callers can use it in finally blocks.
     */
    protected void closeResponse(Response<ResponseBody> response) {
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }

    /**
     * Unzips only when Content-Encoding is gzip, compared without regard to case. The caller owns
     * the returned stream.
     */
    protected InputStream openResponseStream(Response<ResponseBody> response)
            throws IOException {
        if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
            return new GZIPInputStream(response.body().byteStream());
        }
        return response.body().byteStream();
    }

    /**
     * Fetches urlString and writes its bytes to filePath, by HTTP or from a local file depending
     * on "local.snc.config". In both modes a FallbackException on write triggers one storage
     * switch and one retry, and a second failure becomes "err_no_space_on_device".
     */
    public void downloadFile(String urlString, String filePath) throws ModelException {
        logger.d("SncConfiguration", "> downloadFile");
        boolean localConfig = configHolder.getBoolean("local.snc.config", false);
        if (!localConfig) {
            SncConfigApi sncConfigApi = sncConfigApiProvider.get();
            // Uses the default request headers, unlike downloadGlobalConfig and
            // downloadClientConfig, which send an empty header map.
            Call<ResponseBody> responseCall =
                    sncConfigApi.getFile(urlString, requestHeadersProvider.get().getDefaultHeaders());
            logger.d("SncConfiguration", "------ requesting: %s", urlString);
            Response<ResponseBody> response = null;
            try {
                response = responseCall.execute();
                if (response != null && response.isSuccessful()) {
                    logger.d("SncConfiguration", "------ response returned - HTTP_CODE_OK ------");
                    List<byte[]> globalConfigByteList = new ArrayList<>();

                    int wasRead =
                            configFileManager.readChunks(openResponseStream(response), globalConfigByteList);

                    try {
                        configFileManager.writeChunks(globalConfigByteList, filePath, wasRead);
                    } catch (FallbackException e) {
                        e.printStackTrace();
                        logger.w("SncConfiguration", "FallbackException caught 1");
                        configFileManager.switchStorage("SncConfiguration",
                                HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);

                        try {
                            configFileManager.writeChunks(globalConfigByteList, filePath, wasRead);
                        } catch (FallbackException e1) {
                            // storage is still not writable after the fallback
                            logger.e(
                                    "SncConfiguration",
                                    "------- downloadFile FallbackException 2 %s",
                                    e1.getMessage());
                            e1.printStackTrace();
                            throw new ModelException("err_no_space_on_device");
                        }
                    }
                } else {
                    // A response that is not successful is closed and reported as a ModelException
                    // carrying the HTTP code.
                    closeResponse(response);
                    throw new ModelException(response.code());
                }
            } catch (IOException ioe) {
                logger.e("SncConfiguration", "IOException caught, throwing ModelException");
                handleIoException(ioe);
            } finally {
                closeResponse(response);
            }
        } else {
            try {
                List<byte[]> globalConfigByteList = new ArrayList<>();

                // The local mode maps the address to a path in the same way as resolveLocalPath,
                // and it requires streamFactory to be a FileStreamFactory.
                String fileUri = configHolder.resolve(urlString.replaceAll("", "_"));
                int wasRead = configFileManager.readChunks(((FileStreamFactory) streamFactory).openStream(fileUri),
                        globalConfigByteList);

                try {
                    configFileManager.writeChunks(globalConfigByteList, filePath, wasRead);
                } catch (FallbackException e) {
                    logger.w("SncConfiguration", "FallbackException caught 1");
                    configFileManager.switchStorage("SncConfiguration",
                            HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS);

                    try {
                        configFileManager.writeChunks(globalConfigByteList, filePath, wasRead);
                    } catch (FallbackException e1) {
                        // storage is still not writable after the fallback
                        logger.d("SncConfiguration", "------- downloadFile FallbackException 2");
                        throw new ModelException("err_no_space_on_device");
                    }
                }
            } catch (IOException ioe) {
                logger.e("SncConfiguration", "IOException caught, throwing ModelException %s",
                        ioe.getMessage());
                throw new ModelException("err_io",
                        ioe.getMessage(), ioe);
            }
        }
        logger.d("SncConfiguration", "< downloadFile");
    }

    /**
     * Requires file to carry an SncConfig, whose carriers address is downloaded to
     * carrierfilePath. The file is passed to carrierFileWriter and then parsed again from a second
     * stream. The merged global result becomes the current config, without applyConfig running.
     */
    public synchronized Config downloadCarrierFile(ConfigSource file, String carrierfilePath)
            throws ModelException {
        logger.d("SncConfiguration", "downloadCarrierFile");
        Config carrierConfig;
        if (file.getSncConfig() == null) {
            logger.d("SncConfiguration", "snc config is null");
            throw new ModelException("err_generic", "snc config is null");
        }
        String carrierConfigUrl = file.getSncConfig().getCarriersUrl();
        try {
            downloadFile(carrierConfigUrl, carrierfilePath);
            carrierFileWriter.write(file, configFileManager.openConfigStream(carrierfilePath));
            Config clientConfig = carrierXmlParser.forStream(configFileManager.openConfigStream(carrierfilePath))
                    .readConfig(true);
            logger.d("SncConfiguration", " SNC_Conf : Parsed Carrier XML");
            // mergeGlobalConfig stores the parsed config as global JSON, and the merged result is
            // assigned both to config and to the return value.
            carrierConfig = config = mergeGlobalConfig(clientConfig, null);
            // Deletes configFileManager's carrier path, which is not necessarily the
            // carrierfilePath argument.
            configFileManager.deleteFile(configFileManager.getCarrierConfigPath());
            logger.d("SncConfiguration",
                    " SNC_Conf : Stored and Merged completed for global data ");
        } catch (IOException e) {
            logger.e("SncConfiguration", "IOException caught, throwing ModelException", e);
            throw new ModelException("err_io_global_snc_conf",
                    e.getMessage(), e);
        } catch (XmlPullParserException e) {
            logger
                    .e("SncConfiguration", "------- XmlPullParserException %s ",
                            e.getMessage());
            throw new ModelException("err_xml_global_snc_conf",
                    e.getMessage(), e);
        } catch (Exception e) {
            logger.e("SncConfiguration", "Exception caught, throwing ModelException", e);
            throw new ModelException("err_global_snc_conf",
                    e.getMessage(), e);
        }
        logger.d("SncConfiguration", "< downloadClientConfigurationFile");
        return carrierConfig;
    }

    /**
     * Fetches the global JSON with an empty header map and hands the stream to carrierFileWriter.
     * It then takes the JSON from file.getContent(). The result is stored as the global side,
     * merged, made the current config, and its pins are saved.
     */
    public Config downloadGlobalConfig(ConfigSource file) throws ModelException {
        Config globalConfig = null;
        InputStream inputStream = null;
        try {
            String urlString = file.getSncConfig().getGlobalConfigUrl();
            logger.d("SncConfiguration", "downloadGlobalConfigJson");
            HashMap<String, String> headersMap = new HashMap<>();
            Call<ResponseBody> responseCall = sncConfigApiProvider.get().getConfig(urlString, headersMap);
            logger.d("SncConfiguration", "------ requesting: %s", urlString);
            Response<ResponseBody> response = responseCall.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                inputStream = openResponseStream(response);
                carrierFileWriter.write(file, inputStream);
                byte[] content = file.getContent();
                // When the content is null, the method returns null and leaves config and the
                // stored pins unchanged.
                if (content != null) {
                    String globalJsonString = new String(content);
                    logger.d("SncConfiguration", " SNC_Conf : Parsed Global Config JSON");
                    globalConfig = mergeGlobalConfig(null, globalJsonString);
                    config = globalConfig;
                    logger.d("SncConfiguration",
                            " SNC_Conf : Stored and Merged completed for global data ");
                    storePins(globalConfig);
                }
            } else {
                // This ModelException is caught by the catch (Exception) below and rethrown as
                // "err_global_snc_conf", so the HTTP code does not reach the caller in its own
                // field.
                throw new ModelException(response.code(), response.message());
            }
        } catch (IOException ioe) {
            logger.e("SncConfiguration", "IOException caught, throwing ModelException %s",
                    ioe.getMessage());
            throw new ModelException("err_io_global_snc_conf",
                    ioe.getMessage(), ioe);
        } catch (Exception e) {
            logger.e("SncConfiguration", "Exception caught, throwing ModelException  %s",
                    e.getMessage());
            throw new ModelException("err_global_snc_conf",
                    e.getMessage(), e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        logger.d("SncConfiguration", "< downloadGlobalConfigJson global config completed ");
        return globalConfig;
    }

    /**
     * Downloads the local XML to localXmlPath and reads it into a fresh Config. The result is
     * stored and merged as the local side, becomes the current config, and the app component is
     * told that the client config changed. appComponent must be a ModelLibraryModule.
     */
    public Config downloadLocalConfig(String urlString, String localXmlPath)
            throws ModelException {
        Config mClientConfig = new Config();

        ConfigStream configFileLocalStream = null;
        try {
            downloadFile(urlString, localXmlPath);
            configFileLocalStream = configFileManager.openConfigStream(localXmlPath);
            ConfigXmlParser parser = configXmlParser.forStream(configFileLocalStream);
            parser.readInto(mClientConfig);
            logger.d("SncConfiguration", " SNC_Conf : Parsed ClientConfig XML");
            mClientConfig = config = mergeLocalConfig(mClientConfig,null);
            // Deletes configFileManager's local config path, which is not necessarily the
            // localXmlPath argument.
            configFileManager.deleteFile(configFileManager.getLocalConfigPath());
            logger.d("SncConfiguration", " SNC_Conf : Stored and Merged completed for localConfig data ");
            ((ModelLibraryModule) appComponent).onClientConfigUpdated();
        } catch (IOException e) {
            logger.e("SncConfiguration",
                    "IOException caught, throwing ModelException and saving snc local version as 0 : %s",
                    e.getMessage());
            // Every failure path resets the local SNC version to 0 before it throws, each with its
            // own error code.
            mediaIntentFilters.setLocalSncVersion(0);
            throw new ModelException("err_io_local_snc_conf",
                    e.getMessage(), e);
        } catch (XmlPullParserException e) {
            logger.d("SncConfiguration",
                    "------- XmlPullParserException and saving snc local version as 0 : %s",
                    e.getMessage());
            mediaIntentFilters.setLocalSncVersion(0);
            throw new ModelException("err_xml_local_snc_conf",
                    e.getMessage(), e);
        } catch (Exception e) {
            logger.e("SncConfiguration",
                    "Exception caught, throwing ModelException and saving snc local version as 0 : %s",
                    e.getMessage());
            mediaIntentFilters.setLocalSncVersion(0);
            throw new ModelException("err_local_snc_conf",
                    e.getMessage(), e);
        } finally {
            IoUtils.closeQuietly(configFileLocalStream);
        }
        logger.d("SncConfiguration", "< downloadClientConfigurationFile");
        return mClientConfig;
    }

    /**
     * Fetches client JSON and stores the raw body as the local side before merging, so the JSON is
     * stored as received rather than as a reserialized object. It also makes the merged result the
     * current config and tells the app component that the client config changed.
     */
    public Config downloadClientConfig(String sntUrl) throws ModelException {
        Config mClientConfig = null;
        try {
            HashMap<String, String> headersMap = new HashMap<>();
            Call<ResponseBody> responseCall = sncConfigApiProvider.get().getConfig(sntUrl, headersMap);
            logger.d("SncConfiguration", "------ requesting: %s", sntUrl);

            Response<ResponseBody> response = responseCall.execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                String clientStringResponse = response.body().string();
                logger.d("SncConfiguration", " SNC_Conf : Parsed ClientConfig JSON");
                mClientConfig = config = mergeLocalConfig(null,clientStringResponse);
                logger.d("SncConfiguration", " SNC_Conf : Stored and Merged completed for "
                        + "localConfig data ");
                ((ModelLibraryModule) appComponent).onClientConfigUpdated();
            } else {
                // A response that is not successful is rethrown by the catch below as
                // "err_local_snc_conf". Like every other failure here, it also resets the local
                // SNC version to 0.
                throw new ModelException(response.code(), response.message());
            }
            logger.d("SncConfiguration", "< downloadClientConfigurationFile");
        } catch (Exception e) {
            logger.e("SncConfiguration", "Exception caught, throwing ModelException and saving "
                            + "snc local version as 0 : %s",
                    e.getMessage());
            mediaIntentFilters.setLocalSncVersion(0);
            throw new ModelException("err_local_snc_conf",
                    e.getMessage(), e);
        }

        return mClientConfig;
    }

    public int getMaxAttemptsForGetRequest() {
        return config.getMaxAttemptsForGetRequest();
    }

    public int getMaxAttemptsForPostRequest() {
        return config.getMaxAttemptsForPostRequest();
    }

}
