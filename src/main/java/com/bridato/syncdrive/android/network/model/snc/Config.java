package com.bridato.syncdrive.android.network.model.snc;

import com.google.gson.annotations.SerializedName;
import com.minonia.mobilecomponents.android.snc.model.config.Atp;
import com.bridato.syncdrive.android.network.model.snc.config.ClientLogging;
import com.minonia.mobilecomponents.android.snc.model.config.CloudShare;
import com.bridato.syncdrive.android.network.model.snc.config.Connections;
import com.bridato.syncdrive.android.network.model.snc.config.Core;
import com.bridato.syncdrive.android.network.model.snc.config.DataClasses;
import com.bridato.syncdrive.android.network.model.snc.config.DataRecovery;
import com.bridato.syncdrive.android.network.model.snc.config.DigitalVault;
import com.bridato.syncdrive.android.network.model.snc.config.Download;
import com.bridato.syncdrive.android.network.model.snc.config.Feature;
import com.bridato.syncdrive.android.network.model.snc.config.FeatureCodeReporting;
import com.bridato.syncdrive.android.network.model.snc.config.Feedback;
import com.bridato.syncdrive.android.network.model.snc.config.FileExtensions;
import com.minonia.mobilecomponents.android.snc.model.config.ImageEnrichment;
import com.bridato.syncdrive.android.network.model.snc.config.Info;
import com.minonia.mobilecomponents.android.snc.model.config.Ott;
import com.bridato.syncdrive.android.network.model.snc.config.PageSize;
import com.bridato.syncdrive.android.network.model.snc.config.PasswordManager;
import com.bridato.syncdrive.android.network.model.snc.config.Pins;
import com.bridato.syncdrive.android.network.model.snc.config.PrintService;
import com.bridato.syncdrive.android.network.model.snc.config.Rcs;
import com.bridato.syncdrive.android.network.model.snc.config.RealTimes;
import com.minonia.mobilecomponents.android.snc.model.config.Recipe;
import com.bridato.syncdrive.android.network.model.snc.config.Salt;
import com.bridato.syncdrive.android.network.model.snc.config.Saml;
import com.bridato.syncdrive.android.network.model.snc.config.ServiceLevelUploadSizeLimit;
import com.bridato.syncdrive.android.network.model.snc.config.ShareAs;
import com.minonia.mobilecomponents.android.snc.model.config.Spm;
import com.bridato.syncdrive.android.network.model.snc.config.Storage;
import com.bridato.syncdrive.android.network.model.snc.config.Stories;
import com.bridato.syncdrive.android.network.model.snc.config.TaggingManager;
import com.bridato.syncdrive.android.network.model.snc.config.Upload;
import com.bridato.syncdrive.android.network.model.snc.config.Urls;
import com.bridato.syncdrive.android.network.model.snc.config.UserExperience;
import com.bridato.syncdrive.android.network.model.snc.config.Verizon;
import com.bridato.syncdrive.android.network.model.snc.config.att.AttAuth;
import com.minonia.mobilecomponents.android.snc.model.config.promocard.PromoCardConfig;
import com.minonia.mobilecomponents.android.snc.model.config.slideshow.SlideShow;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Config {

    /**
     * Values compared against the text stored by setWhenToBackup and returned by getWhenToBackup.
     */
    public static final String WHEN_TO_BACKUP_NIGHT = "night";
    public static final String WHEN_TO_BACKUP_DAY = "day";
    public static final String WHEN_TO_BACKUP_HOURLY = "hourly";

    @SerializedName("info")
    private Info info;

    @SerializedName("urls")
    private Urls urls;

    @SerializedName("atp")
    private Atp atp;

    /**
     * Returned as is by getCsURL, with no default, so it can be null.
     */
    @SerializedName("csURL")
    private String csURL;

    @SerializedName("dataClasses")
    private DataClasses dataClasses;

    @SerializedName("saml")
    private Saml saml;

    /**
     * Not annotated, so Gson maps it by its field name. The initializer runs through the implicit
     * no-arg constructor, so the value stays true unless the JSON sets it.
     */
    private boolean cloudRevokeApi = true;

    @SerializedName("ott")
    private Ott ott;

    @SerializedName("shareAs")
    private ShareAs shareAs;

    @SerializedName("pins")
    private Pins pins;

    @SerializedName("promoCardConfig")
    private PromoCardConfig promoCardConfig;

    @SerializedName("feedback")
    private Feedback feedback;

    @SerializedName("connections")
    private Connections connections;

    @SerializedName("spm")
    private Spm spm;

    @SerializedName("verizon")
    private Verizon verizon;

    @SerializedName("core")
    private Core core;

    @SerializedName("download")
    private Download download;

    @SerializedName("upload")
    private Upload upload;

    @SerializedName("digitalVault")
    private DigitalVault digitalVault;

    @SerializedName("salt")
    private Salt salt;

    /**
     * Kept null when absent from the JSON; getFeatures converts null to an empty list.
     */
    @SerializedName("features")
    private List<Feature> features;

    @SerializedName("fileExtensions")
    private FileExtensions fileExtensions;

    @SerializedName("printService")
    private PrintService printService;

    @SerializedName("userExperience")
    private UserExperience userExperience;

    @SerializedName("pageSize")
    private PageSize pageSize;

    @SerializedName("storage")
    private Storage storage;

    @SerializedName("dataRecovery")
    private DataRecovery dataRecovery;

    @SerializedName("passwordManager")
    private PasswordManager passwordManager;

    @SerializedName("stories")
    private Stories stories;

    @SerializedName("realTimes")
    private RealTimes realTimes;

    @SerializedName("taggingManager")
    private TaggingManager taggingManager;

    /**
     * Not annotated and has no lazy default, so it reads 0 when neither the JSON nor
     * setOfflineStorageLimitKb provides a value.
     */
    private long offlineStorageLimitKb;

    @SerializedName("cloudShare")
    private CloudShare cloudShare;

    @SerializedName("attAuth")
    private AttAuth attAuth;

    @SerializedName("imageEnrichment")
    private ImageEnrichment imageEnrichment;

    @SerializedName("slideShow")
    private SlideShow slideShow;

    /**
     * Gets the {@code AcraServerURL}.
     * 
     * @return the {@code AcraServerURL}
     */
    public String getAcraServerUrl() {
        return getConnections().getAcraUrl();
    }

    public boolean getAllowMSISDNEnrichedAuth() {
        return getInfo().getAllowMSISDNEnrichedAuth();
    }

    public Atp getAtp() {
        // Sections absent from the JSON are created here once and kept, so later setters change
        // this same instance.
        if (atp == null) {
            atp = new Atp();
        }
        return atp;
    }

    public String getAtpURL() {
        return getAtp().getUrl();
    }

    public AttAuth getAttAuth() {
        if (attAuth == null) {
            attAuth = new AttAuth();
        }
        return attAuth;
    }

    public String getAudioMimeType() {
        return getSalt().getAudioMimeType();
    }

    /**
     * Gets the {@code AverageCallSize}.
     * 
     * @return the {@code AverageCallSize}
     */
    public int getAverageCallSize() {
        return getConnections().getAverageCallSize();
    }

    /**
     * Gets the {@code AverageMmsSize}.
     * 
     * @return the {@code AverageMmsSize}
     */
    public long getAverageMmsSize() {
        return getConnections().getAverageMmsSize();
    }

    /**
     * Gets the {@code AverageRcsSize}.
     * 
     * @return the {@code AverageRcsSize}
     */
    public long getAverageRcsSize() {
        return getConnections().getAverageRcsSize();
    }

    /**
     * Gets the {@code AverageSmsSize}.
     * 
     * @return the {@code AverageSmsSize}
     */
    public long getAverageSmsSize() {
        return getConnections().getAverageSmsSize();
    }

     public int getBackupDontStartSecs() {
        return getUpload().getBackupDontStartSecs();
    }

    /**
     * Battery level used by the backup.
     * 
     * @return the battery level
     */
    public float getBatteryLevel() {
        return getCore().getBatteryLevel();
    }

    public boolean getBrowseRegistration() {
        return getInfo().getBrowseRegistration();
    }

    public long getCarouselAutoScrollInterval() {
        return getUserExperience().getCarouselAutoScrollInterval();
    }

    /**
     * Fetches ccpa url from the config.
     */
    public String getCcpaUrl() {
        return getUrls().getCcpaUrl();
    }

    public String getChromeCastAppId() {
        return getCore().getChromeCastAppId();
    }

    @SerializedName("clientLogging")
    private ClientLogging clientLogging;

    /**
     * @return the clientLogging
     */
    public ClientLogging getClientLogging() {
        // Created on first use so the client logging getters and setters never see null.
        // setClientLogging(null) resets this, and the next call creates a fresh empty section.
        if (clientLogging == null) {
            clientLogging = new ClientLogging();
        }
        return clientLogging;
    }


    public String getClientLoggingEmailRecipient() {
        return getClientLogging().getEmailRecipient();
    }

    public String getClientLoggingEncryptionKey() {
        return getClientLogging().getEncryptionKey();
    }

    public int getClientLoggingTimeOut() {
        return getClientLogging().getTimeOutDays();
    }

	public String getCloudRevokeUrl() {
        return getUrls().getCloudRevokeUrl();
    }

    /**
     * @return the cloudShare
     */
    public CloudShare getCloudShare() {
        // Lazily created, so the result is never null.
        if (cloudShare == null) {
            cloudShare = new CloudShare();
        }
        return cloudShare;
    }

    /**
     * Number of chunks to upload at a given time.
     */
    public int getConcurrentChunks() {
        return getDigitalVault().getUpload().getConcurrentChunks();
    }

    /**
     * When file size is equal or larger than the confirmAfterMobileUploadSizeKb, over Mobile, prompt user before we upload
     * 
     * @return confirm uploads over mobile in size
     */
    public long getConfirmAfterMobileUploadSizeKb() {
        return getUpload().getConfirmAfterMobileUploadSizeKb();
    }

    public Connections getConnections() {
        // Many flat getters and setters delegate here, so this lazy creation lets them work on a
        // config without a connections section.
        if (connections == null) {
            connections = new Connections();
        }
        return connections;
    }

    /**
     * Connectivity retry interval in milliseconds.
     */
    public long getConnectivityRetryIntervalMilliSecs() {
        return getCore().getConnectivityRetryIntervalMilliSecs();
    }

    /**
     * Gets the {@code ContactsDeleteNotificationThreshold}.
     * 
     * @return the {@code ContactsDeleteNotificationThreshold}
     */
    public int getContactsDeleteNotificationThreshold() {
        return getConnections().getContactsDeleteNotificationThreshold();
    }

    public Core getCore() {
        // Lazily created; the retry, battery and interval values all read through here.
        if (core == null) {
            core = new Core();
        }
        return core;
    }

    public String getCountry() {
        return getInfo().getCountry();
    }

    public String getCsURL() {
        return csURL;
    }

    public DataClasses getDataClasses() {
        // Lazily created, and setDataClasses(null) clears it until the next call. toString reads
        // the field directly and so can print null.
        if (dataClasses == null) {
            dataClasses = new DataClasses();
        }
        return dataClasses;
    }

    public DataRecovery getDataRecovery() {
        // Lazily created; a null passed to setDataRecovery is replaced on the next call.
        if (dataRecovery == null) {
            dataRecovery = new DataRecovery();
        }
        return dataRecovery;
    }

    public String getDefaultMusicArtworkUrl() {
        return getConnections().getDefaultMusicArtworkUrl();
    }

    /**
     * Gets the {@code DefaultRepositoryName}. This is the digital vault default repository name for phones.
     * 
     * @return the {@code DefaultRepositoryName}
     */
    public String getDefaultRepositoryName() {
        return getDigitalVault().getDefaultRepositoryName();
    }

    /**
     * Gets the {@code DefaultTabletRepositoryName}. This is the digital vault default repository name for tablets.
     * 
     * @return the {@code DefaultTabletRepositoryName}
     */
    public String getDefaultTabletRepositoryName() {
        return getDigitalVault().getDefaultTabletRepositoryName();
    }

    public DigitalVault getDigitalVault() {
        // Lazily created; the chunk and upload retry values are reached through
        // getDigitalVault().getUpload().
        if (digitalVault == null) {
            digitalVault = new DigitalVault();
        }
        return digitalVault;
    }

    public Download getDownload() {
        // Lazily created, so the download folder, rate and size getters never meet a null section.
        if (download == null) {
            download = new Download();
        }
        return download;
    }

    /**
     * Gets the {@code DownloadFolder}.
     * 
     * @return the {@code DownloadFolder}
     */
    public String getDownloadFolder() {
        return getDownload().getDownloadFolder();
    }

    public long getDvDefaultEmptyAccountUsageInBytes() {
        return getOtt().getDvDefaultEmptyAccountUsageInBytes();
    }

    public int getDvError2301MaxRetries() {
        return getDigitalVault().getUpload().getDvError2301MaxRetries();
    }

    public int getDvError2301RetryIntervalMilliSecs() {
        return getDigitalVault().getUpload().getDvError2301RetryIntervalMilliSecs();
    }

    /**
     * Estimated amount of bytes a second to be downloaded from DV by phone.
     * 
     * @return amount of bytes a second
     */
    public long getEstimatedDvDownloadRate() {
        return getDownload().getEstimatedDvDownloadRate();
    }

    /**
     * Estimated amount of bytes a second to be downloaded from MM by phone
     * 
     * @return amount of bytes a second
     */
    public long getEstimatedMmDownloadRate() {
        return getConnections().getEstimatedMmDownloadRate();
    }

    public String getFaqURL() {
        return getUrls().getFaqUrl();
    }

    public String getFaqUrl_es_US() {
        return getUrls().getFaqUrl_es_US();
    }

    public String getFaqsURL() {
        return getUrls().getFaqsUrl();
    }

    @SerializedName("featureCodeReporting")
    private FeatureCodeReporting featureCodeReporting;

    /**
     * @return the featureCodeReporting
     */
    public FeatureCodeReporting getFeatureCodeReporting() {
        // Lazily created; there is no setter for this section.
        if (featureCodeReporting == null) {
            featureCodeReporting = new FeatureCodeReporting();
        }
        return featureCodeReporting;
    }

    /**
     * Never returns null. When features were never set, the result is the shared immutable empty
     * list, so callers must not add to it.
     */
    public List<Feature> getFeatures() {
        return features == null ? Collections.emptyList() : features;
    }

    public Feedback getFeedbackPoints() {
        // The feedback field is exposed under this name; it is created lazily and reset by
        // setFeedback.
        if (feedback == null) {
            feedback = new Feedback();
        }
        return feedback;
    }

    /**
     * Gets the {@code FeedbackServerURL}. This is the feedback upload server URL.
     * 
     * @return the {@code FeedbackServerURL}
     */
    public String getFeedbackServerUrl() {
        return getFeedbackPoints().getFeedbackUrl();
    }

    /**
     * The maximum number of seconds to wait for a file create call to complete
     */
    public long getFileCreateSocketTimeoutSecs() {
        return getDigitalVault().getUpload().getFileCreateSocketTimeoutSecs();
    }

    public FileExtensions getFileExtensions() {
        // Lazily created; setFileExtensions(null) resets it until the next call.
        if (fileExtensions == null) {
            fileExtensions = new FileExtensions();
        }
        return fileExtensions;
    }

    public boolean getForceMediaStreamOverHttp() {
        return getSalt().isForceMediaStreamOverHttp();
    }

    public String getForgotPasswordURL() {
        return getUrls().getForgotPasswordUrl();
    }

    /**
     * Fuji print service maximum photos at printing operation
     * 
     * @return integer number
     */
    public int getFujiPrintServiceMaxPhotos() {
        return getPrintService().getMaxPhotos();
    }

    public int getGoogleSourceDelayIntervalHours() {
        return getCore().getGoogleSourceDelayIntervalHours();
    }

    public String getGrantType() {
        return getInfo().getGranttype();
    }

    public String getHelpURL() {
        return getUrls().getHelpUrl();
    }

    public String getHelpUrl_es_US() {
        return getUrls().getHelpUrl_es_US();
    }

    /**
     * Initial HTTP retry interval in milliseconds.
     */
    public long getHttpInitialRetryIntervalMilliSecs() {
        return getCore().getHttpInitialRetryInterval();
    }

    /**
     * Maximum number of HTTP attempts.
     */
    public int getHttpMaxAttempts() {
        return getCore().getHttpMaxAttempts();
    }

    /**
     * Gets the {@code ImageDimensionEnrichmentBatchSize}.
     * 
     * @return the {@code ImageDimensionEnrichmentBatchSize}
     */
    public long getImageDimensionEnrichmentBatchSize() {
        return getImageEnrichment().getBatchSize();
    }

    public ImageEnrichment getImageEnrichment() {
        // Lazily created, so the batch size getter and setter always have a target.
        if (imageEnrichment == null) {
            imageEnrichment = new ImageEnrichment();
        }
        return imageEnrichment;
    }

    public Info getInfo() {
        // Lazily created; country, MCC, name, service and operator values live in this section.
        if (info == null) {
            info = new Info();
        }
        return info;
    }

    public long getInitialStorageSize() {
        return getStorage().getInitialStorageSize();
    }

    public String getLicencePublished() {
        return getInfo().getLicencePublished();
    }

    public String getLicenseURL() {
        return getUrls().getLicenseUrl();
    }

    /**
     * Path arrays pass through from the upload search paths and are not copied, so callers share
     * the stored array.
     */
    public String[] getLocalExcludePathsDocuments() {
        return getUpload().getSearchPaths().getExcludePaths().getDocuments();
    }

    public String[] getLocalExcludePathsMusic() {
        return getUpload().getSearchPaths().getExcludePaths().getMusic();
    }

    public String[] getLocalExcludePathsPictures() {
        return getUpload().getSearchPaths().getExcludePaths().getPictures();
    }

    public String[] getLocalExcludePathsVideos() {
        return getUpload().getSearchPaths().getExcludePaths().getVideos();
    }

    /**
     * Same sharing as the exclude paths: the stored array is returned, not a copy.
     */
    public String[] getLocalIncludePathsDocuments() {
        return getUpload().getSearchPaths().getIncludePaths().getDocuments();
    }

    public String[] getLocalIncludePathsMusic() {
        return getUpload().getSearchPaths().getIncludePaths().getMusic();
    }

    public String[] getLocalIncludePathsPictures() {
        return getUpload().getSearchPaths().getIncludePaths().getPictures();
    }

    public String[] getLocalIncludePathsVideos() {
        return getUpload().getSearchPaths().getIncludePaths().getVideos();
    }

    public String getLocalyticsApiKey() {
        return getConnections().getLocalyticsApiKey();
    }

    public long getMCC() {
        return getInfo().getMCC();
    }

    public int getMaxAttemptsForGetRequest() {
        return getCore().getMaxAttemptsForGetRequest();
    }

    public int getMaxAttemptsForPostRequest() {
        return getCore().getMaxAttemptsForPostRequest();
    }

    /**
     * Maximum chunk size in kilobytes.
     */

    public int getMaxChunkSizeKb() {
        return getDigitalVault().getUpload().getMaxChunkSizeKb();
    }

    /**
     * Maximum download size in kilobytes.
     * 
     * @return size
     */
    public long getMaxDownloadSizeKb() {
        return getDownload().getMaxDownloadSizeKb();
    }

    /**
     * Gets the {@code MaxFailedUploadPerBackup}.
     * 
     * @return the {@code MaxFailedUploadPerBackup}
     */
    public int getMaxFailedUploadPerBackup() {
        return getConnections().getMaxFailedUploadPerBackup();
    }

    /**
     * Number of times to attempt to check to see if file is available for download
     */
    public int getMaxFileCreateJobPollCount() {
        return getDigitalVault().getUpload().getMaxFileCreateJobPollCount();
    }

    /**
     * Gets the {@code MaxFolderCreates}.
     * 
     * @return the {@code MaxFolderCreates}
     */
    public int getMaxFolderCreates() {
        return getConnections().getMaxFolderCreates();
    }

    /**
     * Returns maximum transcode size allowed for upload.
     * 
     * @return size
     */
    public long getMaxTranscodeSizeKb() {
        return getSalt().getMaxTranscodeSizeKb();
    }

    public int getMaxUpgradeContactSyncRandomizeTime() {
        return getConnections().getMaxUpgradeContactSyncRandomizeTime();
    }

    /**
     * Gets the {@code MessageDateDelta}.
     * 
     * @return the {@code MessageDateDelta}
     */
    public long getMessageDateDelta() {
        return getConnections().getMessageDateDelta();
    }

    public int getMinChunkSizeKb() {
        return getDigitalVault().getUpload().getMinChunkSizeKb();
    }

    /**
     * Gets the {@code MmsBackupDaysSince}.
     * 
     * @return the {@code MmsBackupDaysSince}
     */
    public int getMmsBackupDaysSince() {
        return getConnections().getMmsBackupDaysSince();
    }

    public String getNabURL() {
        return getUrls().getNabUrl();
    }

    public String getName() {
        return getInfo().getName();
    }

    /**
     * nightly backup windows config, every day
     * 
     * @return *every day* ends from how many seconds since 00:00:00
     */
    public int getNightlyBackupWindowEndSecOfDay() {
        return getUpload().getNightlyBackupWindowEndSecOfDay();
    }

    /**
     * nightly backup windows config, every day.
     * 
     * @return *every day* starts from how many seconds since 00:00:00
     */
    public int getNightlyBackupWindowStartSecOfDay() {
        return getUpload().getNightlyBackupWindowStartSecOfDay();
    }

    /**
     * Gets the {@code NumberOfHoursContactsDisplayNotification}.
     * 
     * @return the {@code NumberOfHoursContactsDisplayNotification}
     */
    public int getNumberOfHoursContactsDisplayNotification() {
        return getConnections().getNumberOfHoursContactsDisplayNotification();
    }

    public long getOfflineStorageLimitKb() {
        return offlineStorageLimitKb;
    }

    public String getOpCo() {
        return getInfo().getOpCo();
    }

    public Ott getOtt() {
        // Lazily created, so the ott getters and setters never meet a null section.
        if (ott == null) {
            ott = new Ott();
        }
        return ott;
    }

    public boolean getOttCloudForLifeEnabled() {
        return getOtt().isCloudForLifeEnabled();
    }

    public String getOttMyPlanURL() {
        return getOtt().getMyPlanURL();
    }

    public String getOttPaymentURL() {
        return getOtt().getPaymentURL();
    }

    public String getOttRegistrationURL() {
        return getOtt().getRegistrationURL();
    }

    public String getOttRegistrationUrlPath() {
        return getOtt().getRegistrationUrlPath();
    }

    public String getOttResponseUrlPath() {
        return getOtt().getResponseUrlPath();
    }

    /**
     * Falls back to the page size held by the connections section when no top-level page size was
     * set, and caches that object here. Once cached, a later change to the connections section
     * does not replace it; only setPageSize does, and setting null brings the fallback back.
     */
    public PageSize getPageSize() {
        if (pageSize == null) {
            pageSize = getConnections().getPageSize();
        }
        return pageSize;
    }

    public PasswordManager getPasswordManager() {
        // Lazily created; there is no setter for this section.
        if (passwordManager == null) {
            passwordManager = new PasswordManager();
        }
        return passwordManager;
    }

    public Pins getPins() {
        // Lazily created, so setPins always has an instance to copy the pin into.
        if (pins == null) {
            pins = new Pins();
        }
        return pins;
    }

    public long getPremiumStorageRemindMeInterval() {
        return getStorage().getPremiumStorageRemindMeInterval();
    }

    public PrintService getPrintService() {
        // Lazily created; setPrintService(null) resets it until the next call.
        if (printService == null) {
            printService = new PrintService();
        }
        return printService;
    }

    public String getPrintServiceBaseUrl() {
        return getPrintService().getUrl();
    }

    public String getPrivacyPolicyURL() {
        return getUrls().getPrivacyPolicyUrl();
    }

    public String getPrivpolFullURL() {
        return getUrls().getPrivpolFullURL();
    }

    public PromoCardConfig getPromoCardConfig() {
        // Lazily created, but toString reads the field directly and so shows null until this runs.
        if (promoCardConfig == null) {
            promoCardConfig = new PromoCardConfig();
        }
        return promoCardConfig;
    }

    public Rcs getRcs() {
        return getConnections().getRcs();
    }

    /**
     * Gets the {@code RcsBackupDaysSince}.
     * 
     * @return the {@code RcsBackupDaysSince}
     */
    public int getRcsBackupDaysSince() {
        return getConnections().getRcsBackupDaysSince();
    }

    public RealTimes getRealTimes() {
        // Lazily created; there is no setter for this section.
        if (realTimes == null) {
            realTimes = new RealTimes();
        }
        return realTimes;
    }

    /**
     * Linear scan that returns the first recipe matching width, height and MIME type exactly, or
     * null when none matches. The list must be non-null, and imageFormat must be non-null because
     * equals is called on it. If two recipes share all three values, only the earlier one can ever
     * be returned.
     */
    public Recipe getRecipe(final int dimension1, final int dimension2, final String imageFormat, final List<Recipe> recipes) {

        for (final Recipe recipe : recipes) {
            if (recipe.getWidth() == dimension1 && recipe.getHeight() == dimension2 && imageFormat.equals(recipe.getMimeType())) {
                return recipe;
            }
        }
        return null;
    }

    /**
     * Searches the recipes held by the salt section; a null result means no recipe matches.
     */
    public Recipe getRecipes(final int dimension1, final int dimension2, final String imageFormat) {
        return getRecipe(dimension1, dimension2, imageFormat, getSalt().getRecipes());
    }

    public String getRegistrationURL() {
        return getUrls().getRegistrationUrl();
    }

    /**
     * This is the remind me later interval.
     * 
     * @return hours.
     */
    public long getRemindMeLaterIntervalHours() {
        return getCore().getRemindMeLaterIntervalHours();
    }

    public String getSSOLoginURL() {
        return getUrls().getSsoLoginURL();
    }

    public Salt getSalt() {
        // Lazily created; recipes, MIME types and transcode values live in this section.
        if (salt == null) {
            salt = new Salt();
        }
        return salt;
    }

    public Saml getSaml() {
        // Lazily created, so the SAML flag and paths read through here never meet a null section.
        if (saml == null) {
            saml = new Saml();
        }
        return saml;
    }

    public String getSamlLoginUrlPath() {
        return getSaml().getLoginUrlPath();
    }

    public String getSamlResponseUrlPath() {
        return getSaml().getResponseUrlPath();
    }

    public long getSamlTimeoutValue() {
        return getSaml().getTimeoutValue();
    }

    public String getSearchAndTagLearnMoreURL() {
        return getUrls().getSearchAndTagLearnMoreURL();
    }

    public String getService() {
        return getInfo().getService();
    }

    /**
     * Never returns null; a missing list becomes the immutable empty list, so callers must not add
     * to it.
     */
    public List<ServiceLevelUploadSizeLimit> getServiceLevelUploadSizeLimitsKbList() {
        final List<ServiceLevelUploadSizeLimit> limits = getVerizon().getServiceLevelUploadSizeLimits();
        if (limits != null) {
            return limits;
        } else {
            return Collections.emptyList();
        }
    }

    public String getServiceURL() {
        return getUrls().getServiceUrl();
    }

    public ShareAs getShareAs() {
        // Lazily created; setShareAs(null) resets it until the next call.
        if (shareAs == null) {
            shareAs = new ShareAs();
        }
        return shareAs;
    }

    public SlideShow getSlideShow() {
        // Lazily created, but toString reads the field directly and so can print null.
        if (slideShow == null) {
            slideShow = new SlideShow();
        }
        return slideShow;
    }

    public String getSmartAlbumsSavedStoriesVideoUrl() {
        return getStories().getSavedStoriesVideoUrl();
    }

    public String getSmartTVAppUrl() {
        return getConnections().getSmartTVAppUrl();
    }

    /**
     * Gets the {@code SmsBackupDaysSince}.
     * 
     * @return the {@code SmsBackupDaysSince}
     */
    public int getSmsBackupDaysSince() {
        return getConnections().getSmsBackupDaysSince();
    }

    public String getSntUrl() {
        return getUrls().getSntUrl();
    }

    public Spm getSpm() {
        // Lazily created; there is no setter for this section.
        if (spm == null) {
            spm = new Spm();
        }
        return spm;
    }

    public Storage getStorage() {
        // Lazily created, so the storage size, percentage and reminder values always have a
        // section.
        if (storage == null) {
            storage = new Storage();
        }
        return storage;
    }

    public Stories getStories() {
        // Lazily created, so the stories notification and reminder values always have a section.
        if (stories == null) {
            stories = new Stories();
        }
        return stories;
    }

    public long getStoriesLocationReminderInterval() {
        return getStories().getLocationReminderInterval();
    }

    public int getStoriesNotificationDay() {
        return getStories().getNotificationDay();
    }

    public int getStoriesNotificationRandomizationEndTime() {
        return getStories().getRandomizationEndHourOfDay();
    }

    public int getStoriesNotificationRandomizationStartTime() {
        return getStories().getRandomizationStartHourOfDay();
    }

    public TaggingManager getTaggingManager() {
        // Lazily created; setTaggingManager(null) resets it until the next call.
        if (taggingManager == null) {
            taggingManager = new TaggingManager();
        }
        return taggingManager;
    }

    public String getTandCURL() {
        return getUrls().getTermsAndConditionsUrl();
    }

    public long getTimeIntervalForAppBackgrounding() {
        return getCore().getTimeIntervalForAppBackgrounding();
    }

    public long getTimelineDateUnknown() {
        return getDigitalVault().getTimelineDateUnknown();
    }

    public String getUnversionedConfigUrl() {
        return getUrls().getUnversionedConfigUrl();
    }

    /**
     * Threshold percentage of storage space used for the upgrade storage alert.
     * 
     * @return the upgrade storage percentage
     */
    public long getUpgradeStoragePercentage() {
        return getStorage().getUpgradeStoragePercentage();
    }

    /**
     * Threshold percentage of storage space used for the persistent upgrade storage banner.
     * 
     * @return the persistent upgrade storage percentage
     */
    public long getUpgradeStoragePercentagePersistent() {
        return getStorage().getUpgradeStoragePercentagePersistent();
    }

    public String getUpgradeUrl() {
        return getUrls().getUpgradeUrl();
    }

    public Upload getUpload() {
        // Lazily created; the backup window, path and size values all go through here, and
        // setUpload(null) resets it.
        if (upload == null) {
            upload = new Upload();
        }
        return upload;
    }

    public long getUploadSizeLimitKb() {
        return getUpload().getSizeLimitKb();
    }

    public Urls getUrls() {
        // Lazily created; every URL getter and setter goes through here, and setUrls(null) resets
        // it.
        if (urls == null) {
            urls = new Urls();
        }
        return urls;
    }

    public UserExperience getUserExperience() {
        // Lazily created, so the carousel interval always has a section.
        if (userExperience == null) {
            userExperience = new UserExperience();
        }
        return userExperience;
    }

    public Verizon getVerizon() {
        // Lazily created; it holds the service level upload size limits.
        if (verizon == null) {
            verizon = new Verizon();
        }
        return verizon;
    }

    public String getVideoMimeType() {
        return getSalt().getVideoMimeType();
    }

    public String getVideoTranscodeRecipe() {
        return getSalt().getVideoTranscodeRecipe();
    }

    public String getWebpageURL() {
        return getUrls().getWebpageUrl();
    }

    public String getWhenToBackup() {
        return getUpload().getWhenToBackup();
    }

    /**
     * Defaults to true through the initializer unless the JSON or setAppenrichEnabled changes it.
     */
    @SerializedName("appenrichEnabled")
    private boolean appenrichEnabled = true;

    /**
     * @return the appenrichEnabled
     */
    public boolean isAppenrichEnabled() {
        return appenrichEnabled;
    }


    public boolean isBackgroundInitialSync() {
        return getDigitalVault().isBackgroundInitialSync();
    }

    public boolean isChunkOptimizationEnabled() {
        return getDigitalVault().getUpload().isChunkOptimization();
    }

    /**
     * Reads the field directly, with no section involved.
     */
    public boolean isCloudRevokeApi() {
        return cloudRevokeApi;
    }

    public boolean isFullSyncBigRepoOptimisation() {
        return getCore().isFullSyncBigRepoOptimisation();
    }

    public boolean isSamlFeatureEnabled() {
        return getSaml().isSamlFeatureEnabled();
    }

    /**
     * Reads the token throttle time from the core section's interval value.
     */
    public long nabGetTokenThrottleTime() {
        return getCore().getNabGetTokensInterval();
    }

    public void setAcraServerUrl(final String acraServerUrl) {
        getConnections().setAcraUrl(acraServerUrl);
    }

    public void setAllowMSISDNEnrichedAuth(final boolean allowMSISDNEnrichedAuth) {
        getInfo().setAllowMSISDNEnrichedAuth(allowMSISDNEnrichedAuth);
    }

    /**
     * @param appenricEnabled the appenrichEnabled to set
     */
    public void setAppenrichEnabled(final boolean appenricEnabled) {
        this.appenrichEnabled = appenricEnabled;
    }

    /**
     * Sets the URL to the ATP tool.
     * 
     * @param url URL for ATP tool.
     */
    public void setAtpUrl(final String url) {
        getAtp().setUrl(url);
    }

    public void setAudioMimeType(final String audioMimeType) {
        getSalt().setAudioMimeType(audioMimeType);
    }

    /**
     * Sets the {@code AverageCallSize}.
     * 
     * @param averageCallSize the {@code AverageCallSize} to set
     */
    public void setAverageCallSize(final int averageCallSize) {
        getConnections().setAverageCallSize(averageCallSize);
    }

    /**
     * Sets the {@code AverageMmsSize}.
     * 
     * @param averageMmsSize the {@code AverageMmsSize} to set
     */
    public void setAverageMmsSize(final int averageMmsSize) {
        // Takes an int while getAverageMmsSize returns a long, so values above Integer.MAX_VALUE
        // cannot be set through here.
        getConnections().setAverageMmsSize(averageMmsSize);
    }

    /**
     * Sets the {@code AverageRcsSize}.
     * 
     * @param averageRcsSize the {@code AverageRcsSize} to set
     */
    public void setAverageRcsSize(final long averageRcsSize) {
        getConnections().setAverageRcsSize(averageRcsSize);
    }

    /**
     * Sets the {@code AverageSmsSize}.
     * 
     * @param averageSmsSize the {@code AverageSmsSize} to set
     */
    public void setAverageSmsSize(final int averageSmsSize) {
        // Takes an int while getAverageSmsSize returns a long.
        getConnections().setAverageSmsSize(averageSmsSize);
    }

    public void setBackgroundInitialSync(final boolean backgroundInitialSync) {
        getDigitalVault().setBackgroundInitialSync(backgroundInitialSync);
    }

    public void setBackupDontStartSecs(int backupDontStartSecs) {
        getUpload().setBackupDontStartSecs(backupDontStartSecs);
    }

    public void setBatteryLevel(final float batteryLevel) {
        getCore().setBatteryLevel(batteryLevel);
    }

    public void setBrowseRegistration(final boolean browseRegistration) {
        getInfo().setBrowseRegistration(browseRegistration);
    }

    public void setCarouselAutoScrollInterval(final long autoSroll) {
        getUserExperience().setCarouselAutoScrollInterval(autoSroll);
    }

    public void setChromeCastAppId(final String chromeCastAppId) {
        getCore().setChromeCastAppId(chromeCastAppId);
    }

    public void setChunkOptimization(final boolean chunkOptimization) {
        getDigitalVault().getUpload().setChunkOptimization(chunkOptimization);
    }

    /**
     * @param clientLogging the clientLogging to set
     */
    public void setClientLogging(final ClientLogging clientLogging) {
        // Null here is replaced by an empty section on the next getClientLogging call.
        this.clientLogging = clientLogging;
    }

    public void setClientLoggingEmailRecipient(final String clientLoggingEmailRecipient) {
        getClientLogging().setEmailRecipient(clientLoggingEmailRecipient);
    }

    public void setClientLoggingEncryptionKey(final String clientLoggingEncryptionKey) {
        getClientLogging().setEncryptionKey(clientLoggingEncryptionKey);
    }

    public void setClientLoggingTimeOut(final int timeOut) {
        getClientLogging().setTimeOutDays(timeOut);
    }

    public void setCloudRevokeApi(final boolean value) {
        cloudRevokeApi = value;
    }

    public void setCloudRevokeUrl(final String cloudRevokeUrl) {
        getUrls().setCloudRevokeUrl(cloudRevokeUrl);
    }

	/**
     * Sets the number of concurrent chunks
     * 
     * @param concurrentChunks number of concurrent chunks
     */
    public void setConcurrentChunks(final int concurrentChunks) {
        getDigitalVault().getUpload().setConcurrentChunks(concurrentChunks);
    }

    /**
     * Sets the threshold of confirm operation after mobile upload
     * 
     * @param confirmAfterMobileUploadSizeKb size in kilobytes
     */
    public void setConfirmAfterMobileUploadSizeKb(final long confirmAfterMobileUploadSizeKb) {
        getUpload().setConfirmAfterMobileUploadSizeKb(confirmAfterMobileUploadSizeKb);
    }

    /**
     * Connectivity retry interval in milliseconds.
     * 
     * @param connectivityRetryIntervalMilliSecs the interval in milliseconds
     */
    public void setConnectivityRetryIntervalMilliSecs(final long connectivityRetryIntervalMilliSecs) {
        getCore().setConnectivityRetryIntervalMilliSecs(connectivityRetryIntervalMilliSecs);
    }

    /**
     * Sets the {@code ContactsDeleteNotificationThreshold}.
     * 
     * @param contactsDeleteNotificationThreshold the {@code ContactsDeleteNotificationThreshold} to set
     */
    public void setContactsDeleteNotificationThreshold(final int contactsDeleteNotificationThreshold) {
        getConnections().setContactsDeleteNotificationThreshold(contactsDeleteNotificationThreshold);
    }

    public void setCountry(final String country) {
        getInfo().setCountry(country);
    }

    /**
     * Stored as given with no default; null stays null.
     */
    public void setCsURL(final String csURL) {
        this.csURL = csURL;
    }

    /**
     * @param dataClasses the dataClasses to set
     */
    public void setDataClasses(final DataClasses dataClasses) {
        this.dataClasses = dataClasses;
    }

    public void setDataRecovery(final DataRecovery dataRecovery) {
        this.dataRecovery = dataRecovery;
    }

    /**
     * Sets the {@code DefaultMusicArtworkUrl}.
     * 
     * @param defaultMusicArtworkUrl the {@code DefaultMusicArtworkUrl} to set
     */
    public void setDefaultMusicArtworkUrl(final String defaultMusicArtworkUrl) {
        getConnections().setDefaultMusicArtworkUrl(defaultMusicArtworkUrl);
    }

    /**
     * Sets the {@code DefaultRepositoryName}. This is the digital vault default repository name for phones.
     * 
     * @param defaultRepositoryName default repository name
     */
    public void setDefaultRepositoryName(final String defaultRepositoryName) {
        getDigitalVault().setDefaultRepositoryName(defaultRepositoryName);
    }

    /**
     * Sets the {@code DefaultTabletRepositoryName}. This is the digital vault default tablet repository name.
     * 
     * @param defaultTabletRepositoryName default tablet repository name
     */
    public void setDefaultTabletRepositoryName(final String defaultTabletRepositoryName) {
        getDigitalVault().setDefaultTabletRepositoryName(defaultTabletRepositoryName);
    }

    /**
     * Sets the {@code DownloadFolder}.
     * 
     * @param downloadFolder the {@code DownloadFolder} to set
     */
    public void setDownloadFolder(final String downloadFolder) {
        getDownload().setDownloadFolder(downloadFolder);
    }

    public void setDvDefaultEmptyAccountUsageInBytes(final long dvDefaultEmptyAccountUsageInBytes) {
        getOtt().setDvDefaultEmptyAccountUsageInBytes(dvDefaultEmptyAccountUsageInBytes);
    }

    public void setDvError2301MaxRetries(final int dvError2301MaxRetries) {
        getDigitalVault().getUpload().setDvError2301MaxRetries(dvError2301MaxRetries);
    }

    public void setDvError2301RetryIntervalMilliSecs(final int dvError2301RetryIntervalMilliSecs) {
        getDigitalVault().getUpload().setDvError2301RetryIntervalMilliSecs(dvError2301RetryIntervalMilliSecs);
    }

    /**
     * Sets the estimated amount of bytes to be downloaded from DV by phone in each second
     * 
     * @param estimatedDvDownloadRate the amount of bytes a second
     */
    public void setEstimatedDvDownloadRate(final long estimatedDvDownloadRate) {
        getDownload().setEstimatedDvDownloadRate(estimatedDvDownloadRate);
    }

    /**
     * Sets the estimated amount of bytes to be downloaded from MM by phone in each second
     * 
     * @param estimatedMmDownloadRate the amount of bytes a second
     */
    public void setEstimatedMmDownloadRate(final int estimatedMmDownloadRate) {
        // Takes an int while getEstimatedMmDownloadRate returns a long.
        getConnections().setEstimatedMmDownloadRate(estimatedMmDownloadRate);
    }

    public void setFaqURL(final String faqURL) {
        getUrls().setFaqUrl(faqURL);
    }

    public void setFaqUrl_es_US(final String url) {
        getUrls().setFaqUrl_es_US(url);
    }

    public void setFaqsURL(final String faqsURL) {
        getUrls().setFaqsUrl(faqsURL);
    }

    /**
     * Stores the list as given; null reads back as an empty list through getFeatures.
     */
    public void setFeatures(final List<Feature> features) {
        this.features = features;
    }

    /**
     * @param feedbackPoints the feedbackPoints to set
     */
    public void setFeedback(final Feedback feedbackPoints) {
        this.feedback = feedbackPoints;
    }

    /**
     * This sets the time in seconds
     * 
     * @param timeInSeconds
     */
    public void setFileCreateSocketTimeoutSecs(final int timeInSeconds) {
        // Takes an int number of seconds while the getter returns a long.
        getDigitalVault().getUpload().setFileCreateSocketTimeoutSecs(timeInSeconds);
    }

    /**
     * @param fileExtensions the fileExtensions to set
     */
    public void setFileExtensions(final FileExtensions fileExtensions) {
        this.fileExtensions = fileExtensions;
    }

    public void setForceMediaStreamOverHttp(final boolean forceMediaStreamOverHttp) {
        getSalt().setForceMediaStreamOverHttp(forceMediaStreamOverHttp);
    }

    /**
     * Sets the URL for forgot Password
     * 
     * @param forgotPasswordURL URL for forgot password
     */
    public void setForgotPasswordURL(final String forgotPasswordURL) {
        getUrls().setForgotPasswordUrl(forgotPasswordURL);
    }

    /**
     * URL to Fuji Print Service.
     * 
     * @param url URL for Fuji Print Service.
     */
    public void setFujiPrintServiceBaseUrl(final String url) {
        getPrintService().setUrl(url);
    }

    /**
     * Sets the Fuji print service maximum photos limit
     * 
     * @param maxPhotos maximum photos value
     */
    public void setFujiPrintServiceMaxPhotos(final int maxPhotos) {
        getPrintService().setMaxPhotos(maxPhotos);
    }

    /**
     * @param fullSyncBigRepoOptimisation the fullSyncBigRepoOptimisation to set
     */
    public void setFullSyncBigRepoOptimisation(final boolean fullSyncBigRepoOptimisation) {
        getCore().setFullSyncBigRepoOptimisation(fullSyncBigRepoOptimisation);
    }

    public void setGoogleSourceDelayIntervalHours(final int googleSourceDelayIntervalHours) {
        getCore().setGoogleSourceDelayIntervalHours(googleSourceDelayIntervalHours);
    }

    public void setGrantType(final String grantType) {
        getInfo().setGranttype(grantType);
    }

    public void setHelpURL(final String helpURL) {
        getUrls().setHelpUrl(helpURL);
    }

    public void setHelpUrl_es_US(final String url) {
        getUrls().setHelpUrl_es_US(url);
    }

    public void setHttpInitialRetryIntervalMilliSecs(final long httpInitialRetryIntervalMilliSecs) {
        getCore().setHttpInitialRetryInterval(httpInitialRetryIntervalMilliSecs);
    }

    /**
     * Sets the maximum number of HTTP attempts.
     * 
     * @param httpMaxAttempts maximum number of attempts
     */
    public void setHttpMaxAttempts(final int httpMaxAttempts) {
        getCore().setHttpMaxAttempts(httpMaxAttempts);
    }

    /**
     * Sets the {@code ImageDimensionEnrichmentBatchSize}.
     * 
     * @param batchSize the {@code ImageDimensionEnrichmentBatchSize} to set
     */
    public void setImageDimensionEnrichmentBatchSize(final int batchSize) {
        // Takes an int while the getter returns a long.
        getImageEnrichment().setBatchSize(batchSize);
    }

    public void setInitialStorageSize(final long initialStorageSize) {
        getStorage().setInitialStorageSize(initialStorageSize);
    }

    public void setLicencePublished(final String licencePublished) {
        getInfo().setLicencePublished(licencePublished);
    }

    public void setLicenseURL(final String licenseURL) {
        getUrls().setLicenseUrl(licenseURL);
    }

    /**
     * Sets the local device folder location of documents to be excluded.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalExcludePathsDocuments(final String[] locations) {
        // The array is stored as given and not copied, so a later change by the caller also
        // changes the config.
        getUpload().getSearchPaths().getExcludePaths().setDocuments(locations);
    }

    /**
     * Sets the local device folder location of music to be excluded.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalExcludePathsMusic(final String[] locations) {
        getUpload().getSearchPaths().getExcludePaths().setMusic(locations);
    }

    /**
     * Sets the local device folder location of pictures to be excluded.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalExcludePathsPictures(final String[] locations) {
        getUpload().getSearchPaths().getExcludePaths().setPictures(locations);
    }

    /**
     * Sets the local device folder location of videos to be excluded.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalExcludePathsVideos(final String[] locations) {
        getUpload().getSearchPaths().getExcludePaths().setVideos(locations);
    }

    /**
     * Sets the local device folder location of documents to be included.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalIncludePathsDocuments(final String[] locations) {
        // The array is stored as given and not copied, so a later change by the caller also
        // changes the config.
        getUpload().getSearchPaths().getIncludePaths().setDocuments(locations);
    }

    /**
     * Sets the local device folder location of music to be included.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalIncludePathsMusic(final String[] locations) {
        getUpload().getSearchPaths().getIncludePaths().setMusic(locations);
    }

    /**
     * Sets the local device folder location of pictures to be included.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalIncludePathsPictures(final String[] locations) {
        getUpload().getSearchPaths().getIncludePaths().setPictures(locations);
    }

    /**
     * Sets the local device folder location of videos to be included.
     * 
     * @param locations Array of local device folder names
     */
    public void setLocalIncludePathsVideos(final String[] locations) {
        getUpload().getSearchPaths().getIncludePaths().setVideos(locations);
    }

    /**
     * Sets the {@code LocalyticsApiKey}.
     * 
     * @param localyticsApiKey the {@code LocalyticsApiKey} to set
     */
    public void setLocalyticsApiKey(final String localyticsApiKey) {
        getConnections().setLocalyticsApiKey(localyticsApiKey);
    }

    public void setMCC(final long newMCC) {
        getInfo().setMCC(newMCC);
    }

    public void setMaxAttemptsForGetRequest(final int maxAttemptsForGetRequest) {
        getCore().setMaxAttemptsForGetRequest(maxAttemptsForGetRequest);
    }

    public void setMaxAttemptsForPostRequest(final int maxAttemptsForPostRequest) {
        getCore().setMaxAttemptsForPostRequest(maxAttemptsForPostRequest);
    }

    /**
     * Maximum chunk size in kilobytes.
     */
    public void setMaxChunkSizeKb(final int maxChunkSizeKb) {
        getDigitalVault().getUpload().setMaxChunkSizeKb(maxChunkSizeKb);
    }

    /**
     * Maximum download size in kilobytes.
     * 
     * @param size
     */
    public void setMaxDownloadSizeKb(final long size) {
        getDownload().setMaxDownloadSizeKb(size);
    }

    /**
     * Sets the {@code MaxFailedUploadPerBackup}.
     * 
     * @param maxFailedUploadPerBackup the {@code MaxFailedUploadPerBackup} to set
     */
    public void setMaxFailedUploadPerBackup(final int maxFailedUploadPerBackup) {
        getConnections().setMaxFailedUploadPerBackup(maxFailedUploadPerBackup);
    }

    /**
     * Number of times to attempt to check to see if file is available for download
     * 
     * @param maxFileCreateJobPollCount
     */
    public void setMaxFileCreateJobPollCount(final int maxFileCreateJobPollCount) {
        getDigitalVault().getUpload().setMaxFileCreateJobPollCount(maxFileCreateJobPollCount);
    }

    /**
     * Sets the {@code MaxFolderCreates}.
     * 
     * @param maxFolderCreates the {@code MaxFolderCreates} to set
     */
    public void setMaxFolderCreates(final int maxFolderCreates) {
        getConnections().setMaxFolderCreates(maxFolderCreates);
    }

    /**
     * Sets the maximum transcode size allowed for upload.
     * 
     * @param maxTranscodeSizeKb
     */
    public void setMaxTranscodeSizeKb(final long maxTranscodeSizeKb) {
        getSalt().setMaxTranscodeSizeKb(maxTranscodeSizeKb);
    }

    /**
     * Sets the {@code MaxUpgradeContactSyncRandomizeTime}.
     * 
     * @param maxUpgradeContactSyncRandomizeTime the {@code MaxUpgradeContactSyncRandomizeTime} to set
     */
    public void setMaxUpgradeContactSyncRandomizeTime(final int maxUpgradeContactSyncRandomizeTime) {
        getConnections().setMaxUpgradeContactSyncRandomizeTime(maxUpgradeContactSyncRandomizeTime);
    }

    /**
     * Sets the {@code MessageDateDelta}.
     * 
     * @param messageDateDelta the {@code MessageDateDelta} to set
     */
    public void setMessageDateDelta(final int messageDateDelta) {
        // Takes an int while getMessageDateDelta returns a long.
        getConnections().setMessageDateDelta(messageDateDelta);
    }

    /**
     * Minimum chunk size in kilobytes.
     */
    public void setMinChunkSizeKb(final int minChunkSizeKb) {
        getDigitalVault().getUpload().setMinChunkSizeKb(minChunkSizeKb);
    }

    /**
     * Sets the {@code MmsBackupDaysSince}.
     * 
     * @param mmsBackupDaysSince the {@code MmsBackupDaysSince} to set
     */
    public void setMmsBackupDaysSince(int mmsBackupDaysSince) {
        getConnections().setMmsBackupDaysSince(mmsBackupDaysSince);
    }

    /**
     * Sets the {@code MultiFileDownload} feedback points.
     * 
     * @param multiFileDownloadValues the {@code MultiFileDownload} feedback points to set
     */
    public void setMultiFileDownload(final String multiFileDownloadValues) {
        // Writes into the points object of the feedback section, which is created here if the
        // section is missing.
        getFeedbackPoints().getPoints().setMultiFileDownload(multiFileDownloadValues);
    }

    /**
     * Stores the throttle time as the core section's token interval.
     */
    public void setNabGetTokenThrottleTime(final long nabGetTokensInterval) {
        getCore().setNabGetTokensInterval(nabGetTokensInterval);
    }

    public void setNabURL(final String nabURL) {
        getUrls().setNabUrl(nabURL);
    }

    public void setName(final String serviceDisplayName) {
        getInfo().setName(serviceDisplayName);
    }

    /**
     * nightly backup windows config, every day
     * 
     * @param nightlyBackupWindowEndSecOfDay *every day* ends from how many seconds since 00:00:00
     */
    public void setNightlyBackupWindowEndSecOfDay(int nightlyBackupWindowEndSecOfDay) {
        getUpload().setNightlyBackupWindowEndSecOfDay(nightlyBackupWindowEndSecOfDay);
    }

    /**
     * nightly backup windows config, every day.
     * 
     * @param nightlyBackupWindowStartSecOfDay *every day* starts from how many seconds since 00:00:00
     */
    public void setNightlyBackupWindowStartSecOfDay(int nightlyBackupWindowStartSecOfDay) {
        getUpload().setNightlyBackupWindowStartSecOfDay(nightlyBackupWindowStartSecOfDay);
    }

    /**
     * Sets the {@code NumberOfHoursContactsDisplayNotification}.
     * 
     * @param numberOfHoursContactsDisplayNotification the {@code NumberOfHoursContactsDisplayNotification} to set
     */
    public void setNumberOfHoursContactsDisplayNotification(final int numberOfHoursContactsDisplayNotification) {
        getConnections().setNumberOfHoursContactsDisplayNotification(numberOfHoursContactsDisplayNotification);
    }

    /**
     * Stored directly; there is no lazily created section behind it.
     */
    public void setOfflineStorageLimitKb(final long limit) {
        offlineStorageLimitKb = limit;
    }

    public void setOpCo(final String opCo) {
        getInfo().setOpCo(opCo);
    }

    public void setOttCloudForLifeEnabled(final boolean cloudForLifeEnabled) {
        getOtt().setCloudForLifeEnabled(cloudForLifeEnabled);
    }

    public void setOttMyPlanURL(final String myPlanURL) {
        getOtt().setMyPlanURL(myPlanURL);
    }

    public void setOttPaymentURL(final String paymentURL) {
        getOtt().setPaymentURL(paymentURL);
    }

    public void setOttRegistrationURL(final String registrationURL) {
        getOtt().setRegistrationURL(registrationURL);
    }

    public void setOttRegistrationUrlPath(final String path) {
        getOtt().setRegistrationUrlPath(path);
    }

    public void setOttResponseUrlPath(final String path) {
        getOtt().setResponseUrlPath(path);
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(final PageSize pageSize) {
        // Null here makes the next getPageSize fall back to the connections page size again.
        this.pageSize = pageSize;
    }

    /**
     * Copies only the pin value into this config's own Pins, which is created first if absent,
     * instead of keeping the caller's object. The argument must be non-null because getPin is
     * called on it.
     */
    public void setPins(final Pins pins) {
        getPins().setPin(pins.getPin());
    }

    public void setPremiumStorageRemindMeInterval(final long interval) {
        getStorage().setPremiumStorageRemindMeInterval(interval);
    }

    /**
     * @param printService the printService to set
     */
    public void setPrintService(final PrintService printService) {
        this.printService = printService;
    }

    /**
     * Writes the same privacy policy URL as setPrivpolURL, so whichever of the two runs last wins.
     */
    public void setPrivacyURL(final String privacyURL) {
        getUrls().setPrivacyPolicyUrl(privacyURL);
    }

    public void setPrivpolFullURL(final String privpolURLFull) {
        getUrls().setPrivpolFullURL(privpolURLFull);
    }

    /**
     * Writes the same privacy policy URL as setPrivacyURL, so whichever of the two runs last wins.
     */
    public void setPrivpolURL(final String privpolURL) {
        getUrls().setPrivacyPolicyUrl(privpolURL);
    }

    /**
     * Sets the {@code PromoCardConfig}.
     * 
     * @param promoCardConfig
     */
    public void setPromoCardConfig(final PromoCardConfig promoCardConfig) {
        this.promoCardConfig = promoCardConfig;
    }

    /**
     * Sets the {@code PromoCardConfig} from the promo card container.
     * 
     * @param promoCardConfig
     */
    public void setPromoCardContainer(final PromoCardConfig promoCardConfig) {
        // Writes the same field as setPromoCardConfig, so both setters replace one shared value.
        this.promoCardConfig = promoCardConfig;
    }

    public void setRcs(Rcs rcs) {
        getConnections().setRcs(rcs);
    }

    /**
     * Sets the {@code RcsBackupDaysSince}.
     * 
     * @param rcsBackupDaysSince the {@code RcsBackupDaysSince} to set
     */
    public void setRcsBackupDaysSince(final int rcsBackupDaysSince) {
        getConnections().setRcsBackupDaysSince(rcsBackupDaysSince);
    }

    public void setRecipes(final List<Recipe> recipes) {
        getSalt().setRecipes(recipes);
    }

    public void setRegistrationURL(final String registrationURL) {
        getUrls().setRegistrationUrl(registrationURL);
    }

    /**
     * This is the remind me later interval.
     * 
     * @param interval hours.
     */
    public void setRemindMeLaterIntervalHours(final int interval) {
        // Takes an int number of hours while the getter returns a long.
        getCore().setRemindMeLaterIntervalHours(interval);
    }

    public void setSSOLoginURL(final String ssoLoginURL) {
        getUrls().setSsoLoginURL(ssoLoginURL);
    }

    public void setSamlFeatureEnabled(final boolean status) {
        getSaml().setSamlFeatureEnabled(status);
    }

    public void setSamlLoginUrlPath(final String path) {
        getSaml().setLoginUrlPath(path);
    }

    public void setSamlResponseUrlPath(final String path) {
        getSaml().setResponseUrlPath(path);
    }

    public void setSamlTimeoutValue(final long value) {
        getSaml().setTimeoutValue(value);
    }

    public void setSearchAndTagLearnMoreURL(final String searchAndTagLearnMoreUrl) {
        getUrls().setSearchAndTagLearnMoreURL(searchAndTagLearnMoreUrl);
    }

    public void setService(final String serviceName) {
        getInfo().setService(serviceName);
    }

    /**
     * Stores the list as given; a null list reads back as an empty list through the getter.
     */
    public void setServiceLevelUploadSizeLimitsKbList(final List<ServiceLevelUploadSizeLimit> uploadLimits) {
        getVerizon().setServiceLevelUploadSizeLimits(uploadLimits);
    }

    public void setServiceURL(final String serviceURL) {
        getUrls().setServiceUrl(serviceURL);
    }

    public void setShareAs(final ShareAs shareAs) {
        this.shareAs = shareAs;
    }

    public void setSlideShow(final SlideShow slideShow) {
        this.slideShow = slideShow;
    }

    public void setSmartAlbumsSavedStoriesVideoUrl(final String savedStoriesVideoUrl) {
        getStories().setSavedStoriesVideoUrl(savedStoriesVideoUrl);
    }

    public void setSmartTVAppUrl(final String smartTVUrl) {
        getConnections().setSmartTVAppUrl(smartTVUrl);
    }

    /**
     * Sets the {@code SmsBackupDaysSince}.
     * 
     * @param smsBackupDaysSince the {@code SmsBackupDaysSince} to set
     */
    public void setSmsBackupDaysSince(int smsBackupDaysSince) {
        getConnections().setSmsBackupDaysSince(smsBackupDaysSince);
    }

    public void setSntUrl(final String sntUrl) {
        getUrls().setSntUrl(sntUrl);
    }

    /**
     * Takes an int while the getter returns a long.
     */
    public void setStoriesLocationReminderInterval(final int interval) {
        getStories().setLocationReminderInterval(interval);
    }

    public void setStoriesNotificationDay(final int notificationDay) {
        getStories().setNotificationDay(notificationDay);
    }

    public void setStoriesNotificationRandomizationEndTime(final int endTime) {
        getStories().setRandomizationEndHourOfDay(endTime);
    }

    /**
     * Sets the start hour of day of the stories notification randomization window
     * 
     * @param startTime
     */
    public void setStoriesNotificationRandomizationStartTime(final int startTime) {
        getStories().setRandomizationStartHourOfDay(startTime);
    }

    /**
     * @param taggingManager the taggingManager to set
     */
    public void setTaggingManager(final TaggingManager taggingManager) {
        this.taggingManager = taggingManager;
    }

    public void setTandCURL(final String tandcungURL) {
        getUrls().setTermsAndConditionsUrl(tandcungURL);
    }

    public void setTimeIntervalForAppBackgrounding(final long timeIntervalForAppBackgrounding) {
        getCore().setTimeIntervalForAppBackgrounding(timeIntervalForAppBackgrounding);
    }

    /**
     * Value used when an item's creation date is unknown.
     * 
     * @param timelineDateUnknown the timeline date to use
     */
    public void setTimelineDateUnknown(long timelineDateUnknown) {
        // Stored in the digital vault section and read back by getTimelineDateUnknown.
        getDigitalVault().setTimelineDateUnknown(timelineDateUnknown);
    }

    public void setUnversionedConfigUrl(final String unverisoningConfigUrl) {
        getUrls().setUnversionedConfigUrl(unverisoningConfigUrl);
    }

    /**
     * Sets the threshold percentage of storage space used for the upgrade storage alert.
     * 
     * @param upgradeStoragePercentage
     */
    public void setUpgradeStoragePercentage(final long upgradeStoragePercentage) {
        getStorage().setUpgradeStoragePercentage(upgradeStoragePercentage);
    }

    /**
     * Sets the threshold percentage of storage space used for the persistent upgrade storage banner.
     * 
     * @param upgradeStoragePercentagePersistent
     */
    public void setUpgradeStoragePercentagePersistent(final long upgradeStoragePercentagePersistent) {
        getStorage().setUpgradeStoragePercentagePersistent(upgradeStoragePercentagePersistent);
    }

    public void setUpgradeUrl(final String upgradeURL) {
        getUrls().setUpgradeUrl(upgradeURL);
    }

    /**
     * @param upload the upload to set
     */
    public void setUpload(final Upload upload) {
        // Null here is replaced by an empty section on the next getUpload call.
        this.upload = upload;
    }

    /**
     * Sets the upload size limit in kilobytes.
     * 
     * @param uploadSizeLimitKb the upload size limit in kilobytes
     */
    public void setUploadSizeLimitKb(final long uploadSizeLimitKb) {
        getUpload().setSizeLimitKb(uploadSizeLimitKb);
    }

    /**
     * Null here is replaced by an empty section on the next getUrls call.
     */
    public void setUrls(final Urls urls) {
        this.urls = urls;
    }

    public void setVideoMimeType(final String videoMimeType) {
        getSalt().setVideoMimeType(videoMimeType);
    }

    public void setVideoTranscodeRecipe(final String videoTranscodeRecipe) {
        getSalt().setVideoTranscodeRecipe(videoTranscodeRecipe);
    }

    public void setWebpageURL(final String webpageURL) {
        getUrls().setWebpageUrl(webpageURL);
    }

    public void setWhenToBackup(final String whenToBackup) {
        getUpload().setWhenToBackup(whenToBackup);
    }

    @Override
    public String toString() {
        // Builds the string through the getters, so calling it creates any missing section with
        // default values as a side effect. The fields features, dataClasses, promoCardConfig and
        // slideShow are read directly and print as null when unset.
        return "Config [info = " + getInfo()
                + ", URls = " + getUrls()
                + ", atpUrl = " + getAtp().getUrl()
                + ", csURL = " + csURL
                + ", dataClasses = " + dataClasses
                + ", whenToBackup = " + getUpload().getWhenToBackup()
                + ", saml = " + getSaml()
                + ", cloudRevokeApi = " + cloudRevokeApi
                + ", ott = " + getOtt()
                + ", shareAs = " + getShareAs()
                + ", pins = " + getPins()
                + ", maxTranscodeSizeKb = " + getMaxTranscodeSizeKb()
                + ", upgradeStoragePercentagePersistent = " + getUpgradeStoragePercentagePersistent()
                + ", mmsBackupDaysSince = " + getMmsBackupDaysSince()
                + ", recipes = " + getSalt().getRecipes()
                + ", forceMediaStreamOverHttp = " + getForceMediaStreamOverHttp()
                + ", backupDontStartSecs = " + getBackupDontStartSecs()
                + ", localIncludePathsMusic = " + Arrays.toString(getLocalIncludePathsMusic())
                + ", localExcludePathsPictures = " + Arrays.toString(getLocalExcludePathsPictures())
                + ", fileCreateSocketTimeoutSecs = " + getFileCreateSocketTimeoutSecs()
                + ", uploadSizeLimitKb = " + getServiceLevelUploadSizeLimitsKbList()
                + ", localExcludePathsMusic = " + Arrays.toString(getLocalExcludePathsMusic())
                + ", httpInitialRetryIntervalMilliSecs = " + getHttpInitialRetryIntervalMilliSecs()
                + ", videoMimeType = " + getVideoMimeType()
                + ", batteryLevel = " + getBatteryLevel()
                + ", localIncludePathsVideos = " + Arrays.toString(getLocalIncludePathsVideos())
                + ", feature = " + features
                + ", fileExtensions = " + getFileExtensions()
                + ", offlineStorageLimitKb = " + getOfflineStorageLimitKb()
                + ", maxDownloadSizeKb = " + getMaxDownloadSizeKb()
                + ", localIncludePathsDocuments = " + Arrays.toString(getLocalIncludePathsDocuments())
                + ", audioMimeType = " + getAudioMimeType()
                + ", smsBackupDaysSince = " + getSmsBackupDaysSince()
                + ", urls = " + getUrls()
                + ", minChunkSizeKb = " + getMinChunkSizeKb()
                + ", maxChunkSizeKb = " + getMaxChunkSizeKb()
                + ", pageSize = " + getPageSize()
                + ", concurrentChunks = " + getConcurrentChunks()
                + ", nightlyBackupWindowStartSecOfDay = " + getNightlyBackupWindowStartSecOfDay()
                + ", timelineDateUnknown = " + getTimelineDateUnknown()
                + ", nightlyBackupWindowEndSecOfDay = " + getNightlyBackupWindowEndSecOfDay()
                + ", httpMaxAttempts = " + getHttpMaxAttempts()
                + ", defaultRepositoryName = " + getDefaultRepositoryName()
                + ", defaultTabletRepositoryName = " + getDefaultTabletRepositoryName()
                + ", localIncludePathsPictures = " + Arrays.toString(getLocalIncludePathsPictures())
                + ", localExcludePathsVideos = " + Arrays.toString(getLocalExcludePathsVideos())
                + ", videoTranscodeRecipe = " + getVideoTranscodeRecipe()
                + ", confirmAfterMobileUploadSizeKb = " + getConfirmAfterMobileUploadSizeKb()
                + ", localExcludePathsDocuments = " + Arrays.toString(getLocalExcludePathsDocuments())
                + ", upgradeStoragePercentage = " + getUpgradeStoragePercentage()
                + ", initialStorageSize = " + getInitialStorageSize()
                + ", imageDimensionEnrichmentBatchSize = " + getImageDimensionEnrichmentBatchSize()
                + ", dataRecovery = " + getDataRecovery()
                + ", timeIntervalForAppBackgrounding = " + getTimeIntervalForAppBackgrounding()
                + ", storiesNotificationDay = " + getStoriesNotificationDay()
                + ", storiesNotificationRandomizationEndTime = " + getStoriesNotificationRandomizationEndTime()
                + ", storiesNotificationRandomizationStartTime = " + getStoriesNotificationRandomizationStartTime()
                + ", premiumStorageRemindMeInterval = " + getPremiumStorageRemindMeInterval()
                + ", storiesLocationReminderInterval = " + getStoriesLocationReminderInterval()
                + ", carouselAutoScrollInterval = " + getCarouselAutoScrollInterval()
                + ", smartAlbumsSavedStoriesVideoUrl = " + getSmartAlbumsSavedStoriesVideoUrl()
                + ", cloudRevokeUrl = " + getCloudRevokeUrl()
                + ", fujiPrintServiceBaseUrl = " + getPrintServiceBaseUrl()
                + ", clientLoggingEmailRecipient = " + getClientLoggingEmailRecipient()
                + ", clientLoggingEncryptionKey = " + getClientLoggingEncryptionKey()
                + ", clientLoggingTimeOut = " + getClientLoggingTimeOut()
                + ", fujiPrintServiceMaxPhotos = " + getFujiPrintServiceMaxPhotos()
                + ", contactsDeleteNotificationThreshold = " + getContactsDeleteNotificationThreshold()
                + ", maxUpgradeContactSyncRandomizeTime = " + getMaxUpgradeContactSyncRandomizeTime()
                + ", maxFileCreateJobPollCount = " + getMaxFileCreateJobPollCount()
                + ", numberOfHoursContactsDisplayNotification = " + getNumberOfHoursContactsDisplayNotification()
                + ", backgroundInitialSync = " + isBackgroundInitialSync()
                + ", averageSmsSize = " + getAverageSmsSize()
                + ", averageMmsSize = " + getAverageMmsSize()
                + ", averageCallSize = " + getAverageCallSize()
                + ", estimatedDvDownloadRate = " + getEstimatedDvDownloadRate()
                + ", estimatedMmDownloadRate = " + getEstimatedMmDownloadRate()
                + ", acraServerUrl = " + getAcraServerUrl()
                + ", feedbackPoints = " + getFeedbackPoints()
                + ", feedbackServerUrl = " + getFeedbackServerUrl()
                + ", serviceLevelUploadSizeLimitsKbList = " + getServiceLevelUploadSizeLimitsKbList()
                + ", downloadFolder = " + getDownloadFolder()
                + ", promoCardConfig = " + promoCardConfig
                + ", remindMeLaterIntervalHours = " + getRemindMeLaterIntervalHours()
                + ", messageDateDelta = " + getMessageDateDelta()
                + ", maxFolderCreates = " + getMaxFolderCreates()
                + ", maxFailedUploadPerBackup = " + getMaxFailedUploadPerBackup()
                + ", localyticsApiKey = " + getLocalyticsApiKey()
                + ", googleSourceDelayIntervalHours = " + getGoogleSourceDelayIntervalHours()
                + ", carouselAutoScrollInterval = " + getCarouselAutoScrollInterval()
                + ", smartTVAppUrl = " + getSmartTVAppUrl()
                + ", chromeCastAppId = " + getChromeCastAppId()
                + ", defaultMusicArtworkUrl = " + getDefaultMusicArtworkUrl()
                + ", fullSyncBigRepoOptimisation = " + isFullSyncBigRepoOptimisation()
                + ", slideShow = " + slideShow
                + ", features = " + features
                + ", featureCodeReporting = " + getFeatureCodeReporting()
                + ", attAuth = " + getAttAuth()
                + "]";
    }

}
