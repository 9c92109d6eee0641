/*
 * Holds one app configuration as parsed from JSON by Gson, with each @SerializedName key mapping a
 * top-level JSON section onto a typed section object such as Urls, Upload, Core or DigitalVault.
 * Callers mostly use the flat accessors, which forward to a section or to a section nested inside
 * it, so they never deal with the nesting themselves. Section getters create an empty default
 * section when the field is still null. Forwarding accessors therefore work on a Config whose JSON
 * lacked that section, and a setter call on such a Config creates the section to hold the value.
 * Because those getters assign the field, reading through them, toString included, changes the
 * object's state. A few values (csURL, cloudRevokeApi, offlineStorageLimitKb, appenrichEnabled,
 * features) live directly on Config and get no lazy default.
 */
package com.minonia.mobilecomponents.android.snc.model;

import com.google.gson.annotations.SerializedName;
import com.minonia.mobilecomponents.android.snc.model.config.Account;
import com.minonia.mobilecomponents.android.snc.model.config.Analytics;
import com.minonia.mobilecomponents.android.snc.model.config.Atp;
import com.minonia.mobilecomponents.android.snc.model.config.BatteryOptimization;
import com.minonia.mobilecomponents.android.snc.model.config.ClientLogging;
import com.minonia.mobilecomponents.android.snc.model.config.CloudShare;
import com.minonia.mobilecomponents.android.snc.model.config.CollectionManager;
import com.minonia.mobilecomponents.android.snc.model.config.Connections;
import com.minonia.mobilecomponents.android.snc.model.config.Core;
import com.minonia.mobilecomponents.android.snc.model.config.DataClasses;
import com.minonia.mobilecomponents.android.snc.model.config.DataRecovery;
import com.minonia.mobilecomponents.android.snc.model.config.DigitalVault;
import com.minonia.mobilecomponents.android.snc.model.config.Download;
import com.minonia.mobilecomponents.android.snc.model.config.Feature;
import com.minonia.mobilecomponents.android.snc.model.config.FeatureCodeReporting;
import com.minonia.mobilecomponents.android.snc.model.config.Feedback;
import com.minonia.mobilecomponents.android.snc.model.config.FileExtensions;
import com.minonia.mobilecomponents.android.snc.model.config.Hibernation;
import com.minonia.mobilecomponents.android.snc.model.config.Highlights;
import com.minonia.mobilecomponents.android.snc.model.config.ImageEnrichment;
import com.minonia.mobilecomponents.android.snc.model.config.Info;
import com.minonia.mobilecomponents.android.snc.model.config.Ott;
import com.minonia.mobilecomponents.android.snc.model.config.PageSize;
import com.minonia.mobilecomponents.android.snc.model.config.Pai;
import com.minonia.mobilecomponents.android.snc.model.config.Pins;
import com.minonia.mobilecomponents.android.snc.model.config.PrintService;
import com.minonia.mobilecomponents.android.snc.model.config.PrivateFolder;
import com.minonia.mobilecomponents.android.snc.model.config.PublicShare;
import com.minonia.mobilecomponents.android.snc.model.config.RealTimes;
import com.minonia.mobilecomponents.android.snc.model.config.Recipe;
import com.minonia.mobilecomponents.android.snc.model.config.ReferFriend;
import com.minonia.mobilecomponents.android.snc.model.config.Salt;
import com.minonia.mobilecomponents.android.snc.model.config.Saml;
import com.minonia.mobilecomponents.android.snc.model.config.ShareAs;
import com.minonia.mobilecomponents.android.snc.model.config.Sip;
import com.minonia.mobilecomponents.android.snc.model.config.Spm;
import com.minonia.mobilecomponents.android.snc.model.config.Storage;
import com.minonia.mobilecomponents.android.snc.model.config.Stories;
import com.minonia.mobilecomponents.android.snc.model.config.TaggingManager;
import com.minonia.mobilecomponents.android.snc.model.config.Trash;
import com.minonia.mobilecomponents.android.snc.model.config.Upload;
import com.minonia.mobilecomponents.android.snc.model.config.Urls;
import com.minonia.mobilecomponents.android.snc.model.config.UserExperience;
import com.minonia.mobilecomponents.android.snc.model.config.promocard.PromoCardConfig;
import com.minonia.mobilecomponents.android.snc.model.config.slideshow.SlideShow;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Config declares no constructor, so Gson builds it through the implicit no-argument one, and the
 * field initializers below (such as the true defaults) survive for keys the JSON omits; fields the
 * JSON omits otherwise stay null until a lazy getter fills them.
 */
public class Config {

    //region Local Members
    @SerializedName("info")
    private Info info;

    /**
     * Section fields like this one are null after parsing whenever the JSON has no such key; code
     * inside the class reaches them through their lazy getters, and only toString and a few plain
     * accessors read a field directly.
     */
    @SerializedName("urls")
    private Urls urls;

    @SerializedName("atp")
    private Atp atp;

    /**
     * csURL is a plain string on Config itself rather than inside Urls, so getCsURL returns null
     * when the JSON has no csURL key; no default is ever created for it.
     */
    @SerializedName("csURL")
    private String csURL;

    @SerializedName("dataClasses")
    private DataClasses dataClasses;

    @SerializedName("upload")
    private Upload upload;

    @SerializedName("saml")
    private Saml saml;

    private boolean cloudRevokeApi = true;

    @SerializedName("storage")
    private Storage storage;

    @SerializedName("ott")
    private Ott ott;

    @SerializedName("shareAs")
    private ShareAs shareAs;

    @SerializedName("core")
    private Core core;

    @SerializedName("pins")
    private Pins pins;

    @SerializedName("salt")
    private Salt salt;

    @SerializedName("connections")
    private Connections connections;

    @SerializedName("account")
    private Account account;

    /**
     * Besides the JSON value, this field can be filled by getPageSize, which copies the
     * Connections section's page size into it on first read when the top-level key was absent.
     */
    @SerializedName("pageSize")
    private PageSize pageSize;

    @SerializedName("digitalVault")
    private DigitalVault digitalVault;

    @SerializedName("clientLogging")
    private ClientLogging clientLogging;

    @SerializedName("userExperience")
    private UserExperience userExperience;

    @SerializedName("stories")
    private Stories stories;

    @SerializedName("dataRecovery")
    private DataRecovery dataRecovery;

    @SerializedName("download")
    private Download download;

    @SerializedName("realTimes")
    private RealTimes realTimes;

    @SerializedName("promoCardConfig")
    private PromoCardConfig promoCardConfig;

    @SerializedName("referFriend")
    private ReferFriend referFriend;

    @SerializedName("fileExtensions")
    private FileExtensions fileExtensions;
    
    @SerializedName("imageEnrichment")
    private ImageEnrichment imageEnrichment;
    
    @SerializedName("feedback")
    private Feedback feedback;
    
    @SerializedName("slideShow")
    private SlideShow slideShow;

    @SerializedName("highlights")
    private Highlights highlights;
    
    @SerializedName("trash")
    private Trash trash;
    
    @SerializedName("sip")
    private Sip sip;

    @SerializedName("hibernation")
    private Hibernation hibernation;

    @SerializedName("spm")
    private Spm spm;

    @SerializedName("privateFolder")
    private PrivateFolder privateFolder;

    @SerializedName("batteryOptimization")
    private BatteryOptimization batteryOptimization;
    
    @SerializedName("collectionManager")
    private CollectionManager collectionManager;
    
    @SerializedName("taggingManager")
    private TaggingManager taggingManager;

    /**
     * Left null when the JSON has no features array; getFeatures hides that by returning an empty
     * list instead of storing one.
     */
    @SerializedName("features")
    private List<Feature> features;

    @SerializedName("analytics")
    private Analytics analytics;

    @SerializedName("publicShare")
    private PublicShare publicShare;

    @SerializedName("printService")
    private PrintService printService;

    @SerializedName("pai")
    private Pai pai;

    @SerializedName("featureCodeReporting")
    private FeatureCodeReporting featureCodeReporting;

    @SerializedName("cloudShare")
    private CloudShare cloudShare;

    private long offlineStorageLimitKb;

    /**
     * Defaults to true through the initializer, so the app-enrich flag is on unless the JSON
     * explicitly sets the key to false or setAppenrichEnabled(false) is called.
     */
    @SerializedName("appenrichEnabled")
    private boolean appenrichEnabled = true;

    /**
     * Public string constants for backup timing; none of them is read inside this class, and
     * setWhenToBackup stores any string without comparing it to them.
     */
    public final static String WHEN_TO_BACKUP_HOURLY = "hourly";
    public final static String WHEN_TO_BACKUP_DAY = "day";
    public final static String WHEN_TO_BACKUP_NIGHT = "night";

    //endregion

    //region Local Getters And Setters

    public String getName() {
        // The name, service, opCo, country, grant type and MCC accessors all forward to getInfo,
        // which creates an empty Info on first use, so they never see a null Info; calling a
        // setter on a Config parsed without an info section creates that section.
        return getInfo().getName();
    }

    public void setName(String name) {
        getInfo().setName(name);
    }


    public String getService() {
        return getInfo().getService();
    }

    public void setService(String service) {
        getInfo().setService(service);
    }

    public String getOpCo() {
        return getInfo().getOpCo();
    }

    public void setOpCo(String opCo) {
        getInfo().setOpCo(opCo);
    }

    public String getCountry() {
        return getInfo().getCountry();
    }

    public void setCountry(String country) {
        getInfo().setCountry(country);
    }

    public String getGrantType() {
        return getInfo().getGranttype();
    }

    public void setGrantType(String granttype) {
        getInfo().setGranttype(granttype);
    }

    public long getMCC() {
        return getInfo().getMCC();
    }

    public void setMCC(long mcc) {
        getInfo().setMCC(mcc);
    }

    public void setWebpageURL(String webpageURL) {
        // URL accessors from here on forward to getUrls, which lazily creates Urls; a getter on a
        // Config without a urls section returns whatever a fresh Urls holds for that value rather
        // than failing.
        getUrls().setWebpageUrl(webpageURL);
    }

    public String getWebpageURL() {
        return getUrls().getWebpageUrl();
    }

    public void setHelpURL(String helpURL) {
        getUrls().setHelpUrl(helpURL);
    }

    public String getHelpURL() {
        return getUrls().getHelpUrl();
    }

    public void setFaqURL(String faqURL) {
        getUrls().setFaqUrl(faqURL);
    }

    public String getFaqURL() {
        return getUrls().getFaqUrl();
    }

    public void setLicenseURL(String licenseURL) {
        getUrls().setLicenseUrl(licenseURL);
    }

    public String getLicenseURL() {
        return getUrls().getLicenseUrl();
    }

    public void setTandCURL(String tandCURL) {
        getUrls().setTermsAndConditionsUrl(tandCURL);
    }

    public String getTandCURL() {
        return getUrls().getTermsAndConditionsUrl();
    }

    /**
     * Unlike the URL accessors around it, the licence-published value lives in the Info section,
     * so it is printed with info in toString and not with urls.
     */
    public void setLicencePublished(String licencePublished) {
        getInfo().setLicencePublished(licencePublished);
    }

    public String getLicencePublished() {
        return getInfo().getLicencePublished();
    }

    /**
     * Writes the privacy policy URL, the same value setPrivpolURL writes and getPrivacyPolicyURL
     * reads; the "full" privacy URL at getPrivpolFullURL is a separate field of Urls.
     */
    public void setPrivacyURL(String privacyURL) {
        getUrls().setPrivacyPolicyUrl(privacyURL);
    }
    /**
     * The FAQs URL is distinct from the FAQ URL set by setFaqURL above; both live in Urls under
     * separate accessors, so setting one leaves the other unchanged.
     */
    public void setFaqsURL(String faqsURL) {
        getUrls().setFaqsUrl(faqsURL);
    }
    public String getFaqsURL() {
        return getUrls().getFaqsUrl();
    }
    public String getPrivpolFullURL() {

        return getUrls().getPrivpolFullURL();
    }

    public void setPrivpolFullURL(final String privpolFullURL) {
        getUrls().setPrivpolFullURL(privpolFullURL);
    }

    public String getSntUrl() {
        return getUrls().getSntUrl();
    }

    public void setSntUrl(String url) {
        getUrls().setSntUrl(url);
    }

    /**
     * The UCS URL and, below, the CCPA URL have only getters here, so on this class their values
     * come from the parsed JSON or from a fresh Urls default.
     */
    public String getUcsUrl() {
        return getUrls().getUcsUrl();
    }

    /**
     * Reads through getAtp, which creates an empty Atp when the atp section is absent; toString
     * calls this too, so printing a Config creates the Atp section as a side effect.
     */
    public String getAtpURL() {
        return getAtp().getUrl();
    }
    public String getCcpaUrl() {
        return getUrls().getCcpaUrl();
    }


    public void setRegistrationURL(String registrationURL) {
        getUrls().setRegistrationUrl(registrationURL);
    }
    public String getRegistrationURL() {
        return getUrls().getRegistrationUrl();
    }

    public void setForgotPasswordURL(String forgotPasswordURL) {
        getUrls().setForgotPasswordUrl(forgotPasswordURL);
    }
    /**
     * The chat-with-us URL is stored in Urls next to the forgot-password URL; the setter and
     * getter pairs here are interleaved but each pair reads and writes only its own value.
     */
    public void setChatWithUsUrl(String url) {
        getUrls().setChatWithUsUrl(url);
    }
    public String getForgotPasswordURL(){
        return getUrls().getForgotPasswordUrl();
    }
    public String getChatWithUsUrl (){
        return getUrls().getChatWithUsUrl();
    }

    /**
     * The NAB URL lives in Urls, while the NAB token throttle interval near the end of the class
     * lives in Core.
     */
    public String getNabURL() {
        return getUrls().getNabUrl();
    }

    public void setNabURL( String url) {
        getUrls().setNabUrl(url);
    }

    public void setAtpUrl(String atpUrl) {
        getAtp().setUrl(atpUrl);
    }


    /**
     * Repository names are kept in the DigitalVault section, which getDigitalVault creates empty
     * when absent; phone and tablet names are separate values and setting one does not touch the
     * other.
     */
    public String getDefaultRepositoryName() {
        return getDigitalVault().getDefaultRepositoryName();
    }

    public void setDefaultRepositoryName(String defaultRepositoryName) {
        getDigitalVault().setDefaultRepositoryName(defaultRepositoryName);
    }

    public String getDefaultTabletRepositoryName() {
        return getDigitalVault().getDefaultTabletRepositoryName();
    }

    public void setDefaultTabletRepositoryName(String defaultTabletRepositoryName) {
        getDigitalVault().setDefaultTabletRepositoryName(defaultTabletRepositoryName);
    }


    /**
     * The maximum download size in KB lives in the Download section; it is distinct from the
     * upload limits and from the transcode limit, which sit in Upload and Salt.
     */
    public long getMaxDownloadSizeKb() {
        return getDownload().getMaxDownloadSizeKb();
    }

    public void setMaxDownloadSizeKb(long maxDownloadSizeKb) {
        getDownload().setMaxDownloadSizeKb(maxDownloadSizeKb);
    }

    /**
     * The browse-registration and MSISDN-enriched-auth flags are booleans kept in Info, so on a
     * Config without an info section they read as whatever a fresh Info holds.
     */
    public boolean getBrowseRegistration() {
        return getInfo().getBrowseRegistration();
    }

    public void setBrowseRegistration(boolean browseRegistration) {
        getInfo().setBrowseRegistration(browseRegistration);
    }

    public boolean getAllowMSISDNEnrichedAuth() {
        return getInfo().getAllowMSISDNEnrichedAuth();
    }
    public void setAllowMSISDNEnrichedAuth(boolean flag){
        getInfo().setAllowMSISDNEnrichedAuth(flag);
    }

    /**
     * The average message and call sizes are read from Connections, which getConnections creates
     * empty when the JSON lacks that section.
     */
    public int getAverageSmsSize() {
        return getConnections().getAverageSmsSize();
    }

    public void setAverageSmsSize(int averageSmsSize) {
        getConnections().setAverageSmsSize(averageSmsSize);
    }

    public long getAverageRcsSize() {
        return getConnections().getAverageRcsSize();
    }

    public void setAverageRcsSize(long averageRcsSize) {
        getConnections().setAverageRcsSize(averageRcsSize);
    }

    public int getAverageCallSize() {
        return getConnections().getAverageCallSize();
    }

    public void setAverageCallSize(int averageCallSize) {
        getConnections().setAverageCallSize(averageCallSize);
    }

    public long getAverageMmsSize() {
        return getConnections().getAverageMmsSize();
    }

    /**
     * Takes an int although getAverageMmsSize returns long, so values above Integer.MAX_VALUE
     * cannot be stored through this method; setAverageRcsSize, by contrast, accepts a long.
     */
    public void setAverageMmsSize(int averageMmsSize) {
        getConnections().setAverageMmsSize(averageMmsSize);
    }

    /**
     * The failed-upload-per-backup limit is a Connections value, not an Upload one, even though it
     * concerns backups.
     */
    public int getMaxFailedUploadPerBackup() {
        return getConnections().getMaxFailedUploadPerBackup();
    }

    public void setMaxFailedUploadPerBackup(int maxFailedUploadPerBackup) {
        getConnections().setMaxFailedUploadPerBackup(maxFailedUploadPerBackup);
    }

    /**
     * The path setters chain through Upload's search paths. Only Upload is created on demand by
     * this class; the search-path and exclude/include objects come from Upload's own getters, so
     * their null handling is decided there.
     */
    public void setLocalExcludePathsPictures(String[] paths) {
        getUpload().getSearchPaths().getExcludePaths().setPictures(paths);
    }

    public void setLocalExcludePathsDocuments(String[] paths) {
        getUpload().getSearchPaths().getExcludePaths().setDocuments(paths);
    }

    public void setLocalExcludePathsMusic(String[] paths) {
        getUpload().getSearchPaths().getExcludePaths().setMusic(paths);
    }

    public void setLocalExcludePathsVideos(String[] paths) {
        getUpload().getSearchPaths().getExcludePaths().setVideos(paths);
    }

    /**
     * Include paths mirror the exclude setters above for the same four media kinds, each array
     * stored separately under getIncludePaths.
     */
    public void setLocalIncludePathsPictures(String[] paths) {
        getUpload().getSearchPaths().getIncludePaths().setPictures(paths);
    }

    public void setLocalIncludePathsDocuments(String[] paths) {
        getUpload().getSearchPaths().getIncludePaths().setDocuments(paths);
    }

    public void setLocalIncludePathsMusic(String[] paths) {
        getUpload().getSearchPaths().getIncludePaths().setMusic(paths);
    }

    public void setLocalIncludePathsVideos(String[] paths) {
        getUpload().getSearchPaths().getIncludePaths().setVideos(paths);
    }

    /**
     * The path getters return the arrays held by the Upload search paths; toString prints them
     * with Arrays.toString, which renders a null array as "null".
     */
    public String[] getLocalExcludePathsPictures() {
        return getUpload().getSearchPaths().getExcludePaths().getPictures();
    }

    public String[] getLocalExcludePathsDocuments() {
        return getUpload().getSearchPaths().getExcludePaths().getDocuments();
    }

    public String[] getLocalExcludePathsMusic() {
        return getUpload().getSearchPaths().getExcludePaths().getMusic();
    }

    public String[] getLocalExcludePathsVideos() {
        return getUpload().getSearchPaths().getExcludePaths().getVideos();
    }

    public String[] getLocalIncludePathsPictures() {
        return getUpload().getSearchPaths().getIncludePaths().getPictures();
    }

    public String[] getLocalIncludePathsDocuments() {
        return getUpload().getSearchPaths().getIncludePaths().getDocuments();
    }

    public String[] getLocalIncludePathsMusic() {
        return getUpload().getSearchPaths().getIncludePaths().getMusic();
    }

    public String[] getLocalIncludePathsVideos() {
        return getUpload().getSearchPaths().getIncludePaths().getVideos();
    }

    /**
     * Backup scheduling values live in Upload; the don't-start delay is in seconds, as the name of
     * its setter's parameter shows.
     */
    public void setBackupDontStartSecs(int backupDontStartSecs) {
        getUpload().setBackupDontStartSecs(backupDontStartSecs);
    }

    public int getBackupDontStartSecs() {
        return getUpload().getBackupDontStartSecs();
    }

    /**
     * The nightly window start and end are kept as two independent ints in Upload; nothing here
     * checks that start precedes end or that either falls within a day.
     */
    public void setNightlyBackupWindowStartSecOfDay(int nightlyBackupWindowStartSecOfDay) {
        getUpload().setNightlyBackupWindowStartSecOfDay(nightlyBackupWindowStartSecOfDay);
    }

    public int getNightlyBackupWindowStartSecOfDay() {
        return getUpload().getNightlyBackupWindowStartSecOfDay();
    }

    public void setNightlyBackupWindowEndSecOfDay(int nightlyBackupWindowEndSecOfDay) {
        getUpload().setNightlyBackupWindowEndSecOfDay(nightlyBackupWindowEndSecOfDay);
    }

    public int getNightlyBackupWindowEndSecOfDay() {
        return getUpload().getNightlyBackupWindowEndSecOfDay();
    }

    /**
     * Upload keeps two separate KB limits: uploadMaxFileSizeKb here and sizeLimitKb, which
     * setUploadSizeLimitKb and getUploadSizeLimitKb read and write under a different name.
     */
    public void setUploadMaxFileSizeKb(long uploadMaxFileSizeKb) {
        getUpload().setUploadMaxFileSizeKb(uploadMaxFileSizeKb);
    }

    public long getUploadMaxFileSizeKb() {
        return getUpload().getUploadMaxFileSizeKb();
    }

    public void setUploadSizeLimitKb(long uploadSizeLimit) {
        getUpload().setSizeLimitKb(uploadSizeLimit);
    }

    public long getUploadSizeLimitKb() {
        return getUpload().getSizeLimitKb();
    }

    /**
     * The cloud revoke URL is stored in Urls, apart from the cloudRevokeApi boolean held directly
     * on Config.
     */
    public void setCloudRevokeUrl(String cloudRevokeUrl) {
        getUrls().setCloudRevokeUrl(cloudRevokeUrl);
    }

    public String getCloudRevokeUrl() {
        return getUrls().getCloudRevokeUrl();
    }

    /**
     * The unversioned config URL is one more Urls value; it is stored and returned like the other
     * URLs here, with no checks.
     */
    public void setUnversionedConfigUrl(String unversionedConfigUrl) {
        getUrls().setUnversionedConfigUrl(unversionedConfigUrl);
    }

    public String getUnversionedConfigUrl() {
        return getUrls().getUnversionedConfigUrl();
    }

    /**
     * The backgrounding interval is a Core value given in milliseconds, as the setter's parameter
     * name shows.
     */
    public void setTimeIntervalForAppBackgrounding(long backgroundTimeIntervalInMilliSec) {
        getCore().setTimeIntervalForAppBackgrounding(backgroundTimeIntervalInMilliSec);
    }

    public long getTimeIntervalForAppBackgrounding() {
        return getCore().getTimeIntervalForAppBackgrounding();
    }

    /**
     * Chunked-upload settings sit two levels deep, in the upload settings of DigitalVault; only
     * DigitalVault is lazily created here, and the nested upload object comes from DigitalVault's
     * getter.
     */
    public int getAsyncUploadMaxFileSizeKb() {
        return getDigitalVault().getUpload().getAsyncUploadMaxFileSizeKb();
    }

    @SuppressWarnings("unused")
    public void setAsyncUploadMaxFileSizeKb(int value) {
        getDigitalVault().getUpload().setAsyncUploadMaxFileSizeKb(value);
    }

    /**
     * The getter is named isChunkOptimizationEnabled while the DigitalVault upload accessor is
     * isChunkOptimization; both refer to the same stored flag.
     */
    public boolean isChunkOptimizationEnabled() {
        return getDigitalVault().getUpload().isChunkOptimization();
    }

    public void setChunkOptimization(boolean value) {
        getDigitalVault().getUpload().setChunkOptimization(value);
    }

    /**
     * Minimum and maximum chunk sizes are stored independently; nothing here checks that the
     * minimum stays at or below the maximum.
     */
    public int getMinChunkSizeKb() {
        return getDigitalVault().getUpload().getMinChunkSizeKb();
    }

    public void setMinChunkSizeKb(int value) {
        getDigitalVault().getUpload().setMinChunkSizeKb(value);
    }

    public int getMaxChunkSizeKb() {
        return getDigitalVault().getUpload().getMaxChunkSizeKb();
    }

    public void setMaxChunkSizeKb(int value) {
        getDigitalVault().getUpload().setMaxChunkSizeKb(value);
    }

    /**
     * Falls back to the page size nested in Connections when the top-level pageSize key was
     * absent, and caches that object in the field. After the first call, later changes to the
     * Connections page size are not seen here; if Connections also returns null, the field stays
     * null and the fallback is tried again on the next call.
     */
    public PageSize getPageSize() {
        if (pageSize == null) {
            pageSize = getConnections().getPageSize();
        }
        return pageSize;
    }

    /**
     * Setting null here makes the next getPageSize call fall back to Connections again.
     */
    public void setPageSize(PageSize pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The number of concurrent chunks lives with the other chunk settings in the DigitalVault
     * upload settings.
     */
    public int getConcurrentChunks() {
        return getDigitalVault().getUpload().getConcurrentChunks();
    }

    public void setConcurrentChunks(int value) {
        getDigitalVault().getUpload().setConcurrentChunks(value);
    }

    /**
     * Setter and getter names differ for the retry settings: setHttpMaxAttempts writes the value
     * this method reads, and setHttpInitialRetryIntervalMilliSecs writes the one
     * getHttpRetryInitialDelayMillis reads.
     */
    public int getHttpRetryLimit() {
        return getCore().getHttpRetryLimit();
    }

    public void setHttpMaxAttempts (int value) {
        getCore().setHttpRetryLimit(value);
    }

    public long getHttpRetryDelayLimitMillis() {
        return getCore().getHttpRetryDelayLimitMillis();
    }

    /**
     * The value passed in becomes Core's HTTP retry delay limit in milliseconds, read back by
     * getHttpRetryDelayLimitMillis.
     */
    public void setHttpRetryDelayLimitMillis(long timeStamp) {
        getCore().setHttpRetryDelayLimitMillis(timeStamp);
    }

    public long getHttpRetryInitialDelayMillis() {
        return getCore().getHttpRetryInitialDelayMillis();
    }

    public void setHttpInitialRetryIntervalMilliSecs(long value) {
        getCore().setHttpRetryInitialDelayMillis(value);
    }

    /**
     * The battery level is kept as a float in Core; nothing here limits its range.
     */
    public float getBatteryLevel() {
        return getCore().getBatteryLevel();
    }

    public void setBatteryLevel(float value) {
        getCore().setBatteryLevel(value);
    }

    /**
     * Paired with setMaxAttemptsForGetRequest; the POST limit below pairs with
     * setMaxAttemptsForPostRequest, and the connection retry delay pairs with
     * setConnectivityRetryIntervalMilliSecs.
     */
    public int getConnectionRetryLimitForGetMethod() {
        return getCore().getConnectionRetryLimitForGetMethod();
    }

    public void setMaxAttemptsForGetRequest(int value) {
        getCore().setConnectionRetryLimitForGetMethod(value);
    }

    public int getConnectionRetryLimitForPostMethod() {
        return getCore().getConnectionRetryLimitForPostMethod();
    }

    public void setMaxAttemptsForPostRequest(int value) {
        getCore().setConnectionRetryLimitForPostMethod(value);
    }

    public long getConnectionRetryDelayMillis() {
        return getCore().getConnectionRetryDelayMillis();
    }

    public void setConnectivityRetryIntervalMilliSecs(long value) {
        getCore().setConnectionRetryDelayMillis(value);
    }

    /**
     * The Chromecast app id and the flags and intervals below are all plain Core values forwarded
     * without checks.
     */
    public String getChromeCastAppId() {
        return getCore().getChromeCastAppId();
    }

    public void setChromeCastAppId(String appId) {
        getCore().setChromeCastAppId(appId);
    }

    public boolean isFullSyncBigRepoOptimisation() {
        return getCore().isFullSyncBigRepoOptimisation();
    }

    public void setFullSyncBigRepoOptimisation(boolean flag) {
        getCore().setFullSyncBigRepoOptimisation(flag);
    }

    public int getGoogleSourceDelayIntervalHours() {
        return getCore().getGoogleSourceDelayIntervalHours();
    }

    public void setGoogleSourceDelayIntervalHours(int value) {
        getCore().setGoogleSourceDelayIntervalHours(value);
    }

    /**
     * Returns long while setRemindMeLaterIntervalHours takes an int, so set values are always
     * within int range.
     */
    public long getRemindMeLaterIntervalHours() {
        return getCore().getRemindMeLaterIntervalHours();
    }

    public void setRemindMeLaterIntervalHours(int value){
        getCore().setRemindMeLaterIntervalHours(value);
    }

    /**
     * Storage sizes and upgrade percentages come from the Storage section, which getStorage
     * creates empty when the JSON has none.
     */
    public long getInitialStorageSize() {
        return getStorage().getInitialStorageSize();
    }

    public void setInitialStorageSize(long value) {
        getStorage().setInitialStorageSize(value);
    }

    public long getUpgradeStoragePercentage() {
        return getStorage().getUpgradeStoragePercentage();
    }

    public void setUpgradeStoragePercentage(long value) {
        getStorage().setUpgradeStoragePercentage(value);
    }

    public long getUpgradeStoragePercentagePersistent() {
        return getStorage().getUpgradeStoragePercentagePersistent();
    }

    public void setUpgradeStoragePercentagePersistent(long value) {
        getStorage().setUpgradeStoragePercentagePersistent(value);
    }

    /**
     * The getter is named getForceMediaStreamOverHttp while Salt exposes
     * isForceMediaStreamOverHttp; both read the same Salt flag.
     */
    public boolean getForceMediaStreamOverHttp() {
        return getSalt().isForceMediaStreamOverHttp();
    }

    public void setForceMediaStreamOverHttp(boolean value) {
        getSalt().setForceMediaStreamOverHttp (value);
    }

    public String getDefaultMusicArtworkUrl ()
    {
        return getConnections().getDefaultMusicArtworkUrl ();
    }

    public void setDefaultMusicArtworkUrl (String value)
    {
        getConnections().setDefaultMusicArtworkUrl (value);
    }

    /**
     * The mobile upload confirmation threshold, in KB, is kept in Upload next to the other upload
     * limits.
     */
    public long getConfirmAfterMobileUploadSizeKb() {
        return getUpload().getConfirmAfterMobileUploadSizeKb();
    }

    public void setConfirmAfterMobileUploadSizeKb(long value) {
        getUpload().setConfirmAfterMobileUploadSizeKb (value);
    }

    /**
     * whenToBackup is stored and returned as a free-form string; no check against the
     * WHEN_TO_BACKUP constants happens here.
     */
    public String getWhenToBackup() {
        return getUpload().getWhenToBackup();
    }

    public void setWhenToBackup(String value) {
        getUpload().setWhenToBackup (value);
    }

    /**
     * OTT payment, plan and registration values forward to Ott, which getOtt creates empty when
     * the ott section is absent.
     */
    public void setOttPaymentURL(String ottPaymentURL) {
        getOtt ().setPaymentURL (ottPaymentURL);
    }

    public String getOttPaymentURL() {
        return getOtt().getPaymentURL();
    }

    public void setOttMyPlanURL(String ottMyPlanURL) {
        getOtt ().setMyPlanURL(ottMyPlanURL);
    }

    public String getOttMyPlanURL() {
        return getOtt().getMyPlanURL();
    }

    @SuppressWarnings("unused")
    public void setOttCloudForLifeEnabled(boolean value) {
        getOtt().setCloudForLifeEnabled (value);
    }

    public boolean getOttCloudForLifeEnabled() {
        return getOtt().isCloudForLifeEnabled();
    }

    @SuppressWarnings ("unused")
    public void setOttResponseUrlPath (String value) {
        getOtt().setResponseUrlPath (value);
    }

    /**
     * The response and registration URL paths are kept apart from the full registration URL; each
     * is its own Ott value.
     */
    public String getOttResponseUrlPath() { return getOtt().getResponseUrlPath (); }

    @SuppressWarnings ("unused")
    public void setOttRegistrationUrlPath (String value) {
        getOtt().setRegistrationUrlPath (value);
    }

    public String getOttRegistrationUrlPath() { return getOtt().getRegistrationUrlPath (); }

    @SuppressWarnings ("unused")
    public void setOttRegistrationURL (String value) {
        getOtt().setRegistrationURL (value);
    }

    public String getOttRegistrationURL() { return getOtt().getRegistrationURL (); }

    /**
     * The SSO login URL is stored in Urls, not in the Saml section, even though the SAML values
     * follow it.
     */
    @SuppressWarnings ("unused")
    public void setSSOLoginURL (String value) {
        getUrls().setSsoLoginURL (value);
    }

    public String getSSOLoginURL() { return getUrls().getSsoLoginURL (); }

    /**
     * The SAML timeout, feature flag and URL paths are forwarded to the Saml section, which
     * getSaml creates when absent.
     */
    public void setSamlTimeoutValue (long value) {
        getSaml().setTimeoutValue (value);
    }

    public long getSamlTimeoutValue() { return getSaml().getTimeoutValue(); }

    public void setSamlFeatureEnabled (boolean value) {
        getSaml().setSamlFeatureEnabled (value);
    }

    public boolean isSamlFeatureEnabled() { return getSaml().isSamlFeatureEnabled(); }

    public void setSamlResponseUrlPath (String value) {
        getSaml().setResponseUrlPath (value);
    }

    public String getSamlResponseUrlPath() { return getSaml().getResponseUrlPath (); }

    public void setSamlLoginUrlPath (String value) {
        getSaml().setLoginUrlPath (value);
    }

    public String getSamlLoginUrlPath() { return getSaml().getLoginUrlPath (); }

    /**
     * Writes the field directly, so setting null makes getCsURL return null again.
     */
    public void setCsURL( String url ) {
        csURL = url;
    }

    public String getCsURL (){
        return csURL;
    }

    /**
     * Writes the same Urls privacy policy value as setPrivacyURL; the two setters are
     * interchangeable.
     */
    public void setPrivpolURL( String FullText  ) {
        getUrls().setPrivacyPolicyUrl (FullText);
    }
    public void setHealthPrivacyNoticeUrl(String url ) {
        getUrls().setHealthPrivacyNoticeUrl(url);
    }
    public String getHealthPrivacyNoticeUrl() {
        return getUrls().getHealthPrivacyNoticeUrl();
    }
    /**
     * The lowercase "c" in this setter's name is not matched by the getter
     * getCaliforniaPrivacyNoticeUrl, though both touch the same Urls value.
     */
    public void setcaliforniaPrivacyNoticeUrl(String url ) {
        getUrls().setCaliforniaPrivacyNoticeUrl(url);
    }
    public String getCaliforniaPrivacyNoticeUrl() {
        return getUrls().getCaliforniaPrivacyNoticeUrl();
    }

    public String getPrivacyPolicyURL (){
        return getUrls().getPrivacyPolicyUrl();
    }

    /**
     * The service URL is a further Urls value, separate from csURL, which is held on Config
     * itself.
     */
    public String getServiceURL() {
        return getUrls().getServiceUrl();
    }

    public void setServiceURL(String value) {
        getUrls().setServiceUrl (value);
    }

    /**
     * Copies only the pin value from the argument into this Config's own Pins, which getPins
     * creates if needed; the object passed in is not stored, and a null argument fails at
     * pins.getPin().
     */
    public void setPins( Pins pins ) {
        getPins().setPin (pins.getPin ());
    }


    /**
     * Transcode limits, MIME types and the transcode recipe name all live in the Salt section,
     * which getSalt creates empty when absent.
     */
    public void setMaxTranscodeSizeKb(long maxTranscodeSizeKb) {
        getSalt().setMaxTranscodeSizeKb (maxTranscodeSizeKb);
    }

    public long getMaxTranscodeSizeKb(){
        return getSalt().getMaxTranscodeSizeKb();
    }

    public void setAudioMimeType(String audioMimeType) {
        getSalt().setAudioMimeType(audioMimeType);
    }

    public String getAudioMimeType(){
        return getSalt().getAudioMimeType();
    }

    public void setVideoMimeType(String videoMimeType) {
        getSalt().setVideoMimeType (videoMimeType);
    }
    public String getVideoMimeType(){
        return getSalt().getVideoMimeType();
    }

    public void setVideoTranscodeRecipe( String videoTranscodeRecipe ) {
        getSalt().setVideoTranscodeRecipe (videoTranscodeRecipe);
    }

    public String getVideoTranscodeRecipe(){
        return getSalt().getVideoTranscodeRecipe();
    }

    /**
     * The days-since values for RCS, MMS and SMS backup are three separate ints in Connections.
     */
    public int getRcsBackupDaysSince() {
        return getConnections().getRcsBackupDaysSince();
    }

    public void setRcsBackupDaysSince(int rcsBackupDaysSince) {
        getConnections().setRcsBackupDaysSince(rcsBackupDaysSince);
    }

    public int getMmsBackupDaysSince() {
        return getConnections().getMmsBackupDaysSince();
    }

    public void setMmsBackupDaysSince(int mmsBackupDaysSince) {
        getConnections().setMmsBackupDaysSince(mmsBackupDaysSince);
    }

    public int getSmsBackupDaysSince() {
        return getConnections().getSmsBackupDaysSince();
    }

    public void setSmsBackupDaysSince(int smsBackupDaysSince) {
        getConnections().setSmsBackupDaysSince(smsBackupDaysSince);
    }

    /**
     * Replaces the recipe list held by Salt; getRecipes below searches whatever list this call
     * stored.
     */
    public void setRecipes( List<Recipe> recipe ){
        getSalt().setRecipes (recipe);
    }

    /**
     * Returns the first recipe in the given list matching width, height and mime type, or null.
     */
    public Recipe getRecipe(int width, int height, String mimeType, List<Recipe> recipes) {
        // Scans in list order and stops at the first hit, so duplicates after it are never
        // returned. With recipes [320x240 video/mp4, 640x480 video/mp4, 640x480 video/mp4], a call
        // with 640, 480, "video/mp4" returns the second entry, and one with "video/3gpp" returns
        // null. Both mimeType and the list must be non-null: the call is on mimeType, so a recipe
        // with a null MIME type simply does not match, while a null list fails at the loop.
        for (Recipe recipe : recipes) {
            if (recipe.getWidth() == width && recipe.getHeight() == height && mimeType.equals(recipe.getMimeType())) {
                return recipe;
            }
        }
        // Also reached on an empty list, so callers must handle null for both "no recipes" and "no
        // match".
        return null;
    }

    /**
     * Applies the search above to Salt's recipe list, so that list must be non-null at call time.
     */
    public Recipe getRecipes(int width, int height, String mimeType) {
        return getRecipe(width, height, mimeType, getSalt().getRecipes());
    }

    /**
     * Reads the field directly, so the true initializer is what callers get unless the JSON or
     * setAppenrichEnabled changed it.
     */
    public boolean isAppenrichEnabled() {
        return appenrichEnabled;
    }

    public void setAppenrichEnabled(boolean value) {
        appenrichEnabled = value;
    }

    /**
     * The download folder is a Download value, forwarded like the maximum download size.
     */
    public String getDownloadFolder() {
        return getDownload().getDownloadFolder();
    }


    public void setDownloadFolder( String downloadFolder ){
        getDownload().setDownloadFolder (downloadFolder);
    }

    /**
     * The upgrade URL is another Urls value, stored and returned with no checks.
     */
    public void setUpgradeUrl( String upgradeUrl ){
        getUrls().setUpgradeUrl (upgradeUrl);

    }

    public String getUpgradeUrl( ){
        return getUrls().getUpgradeUrl();

    }

    /**
     * The saved-stories video URL and the stories notification settings below all live in the
     * Stories section, created empty by getStories when absent.
     */
    public String getSmartAlbumsSavedStoriesVideoUrl() {
        return getStories().getSavedStoriesVideoUrl();
    }

    public void setSmartAlbumsSavedStoriesVideoUrl(String url) {
        getStories().setSavedStoriesVideoUrl(url);
    }

    /**
     * The carousel auto-scroll interval is the only UserExperience value with a flat accessor
     * here.
     */
    public void setCarouselAutoScrollInterval(long carouselAutoScrollInterval) {
        getUserExperience().setCarouselAutoScrollInterval(carouselAutoScrollInterval);
    }

    public long getCarouselAutoScrollInterval() {
        return getUserExperience().getCarouselAutoScrollInterval();
    }

    /**
     * Takes an int while getMessageDateDelta returns long, so stored values stay within int range.
     */
    public void setMessageDateDelta(int messageDateDelta) {
        getConnections().setMessageDateDelta(messageDateDelta);
    }

    public long getMessageDateDelta() {
        return getConnections().getMessageDateDelta();
    }

    /**
     * The contact-notification hours, contact sync randomize time and delete threshold are
     * Connections values; their setters and getters are spread apart but pair up by name.
     */
    public void setNumberOfHoursContactsDisplayNotification(int numberOfHoursContactsDisplayNotification) {
        getConnections().setNumberOfHoursContactsDisplayNotification(numberOfHoursContactsDisplayNotification);
    }


    public int getMaxUpgradeContactSyncRandomizeTime() {
        return getConnections().getMaxUpgradeContactSyncRandomizeTime();
    }

    public void  setMaxUpgradeContactSyncRandomizeTime(int reconnectRandomTime) {
        getConnections().setMaxUpgradeContactSyncRandomizeTime(reconnectRandomTime);
    }

    public int getNumberOfHoursContactsDisplayNotification() {
        return getConnections().getNumberOfHoursContactsDisplayNotification();
    }

    public int getContactsDeleteNotificationThreshold() {
        return getConnections().getContactsDeleteNotificationThreshold();
    }

    public void setContactsDeleteNotificationThreshold(int contactsDeleteNotificationThreshold) {
        getConnections().setContactsDeleteNotificationThreshold (contactsDeleteNotificationThreshold);
    }

    /**
     * The search-and-tag learn-more URL is one more Urls value with a plain setter and getter.
     */
    public void setSearchAndTagLearnMoreURL(final String searchAndTagLearnMoreUrl) {
        getUrls().setSearchAndTagLearnMoreURL(searchAndTagLearnMoreUrl);
    }

    public String getSearchAndTagLearnMoreURL() {
        return getUrls().getSearchAndTagLearnMoreURL();
    }


    /**
     * The notification day and the randomization start and end hours are three independent Stories
     * ints; nothing here checks that start comes before end.
     */
    public void setStoriesNotificationDay(int notificationScheduleDay) {
        getStories().setNotificationDay(notificationScheduleDay);
    }

    public int getStoriesNotificationDay() {
        return getStories().getNotificationDay();
    }

    public void setStoriesNotificationRandomizationEndTime(int randomizationEndHourOfDay) {
        getStories().setRandomizationEndHourOfDay(randomizationEndHourOfDay);
    }

    public int getStoriesNotificationRandomizationEndTime() {
        return getStories().getRandomizationEndHourOfDay();
    }

    public void setStoriesNotificationRandomizationStartTime(int randomizationStartHourOfDay) {
        getStories().setRandomizationStartHourOfDay(randomizationStartHourOfDay);

    }

    public int getStoriesNotificationRandomizationStartTime() {
        return getStories().getRandomizationStartHourOfDay();
    }

    /**
     * The premium storage remind-me interval is a long in Storage.
     */
    public void setPremiumStorageRemindMeInterval(final long premiumStorageRemindMeInterval) {
        getStorage().setPremiumStorageRemindMeInterval(premiumStorageRemindMeInterval);
    }

    public long getPremiumStorageRemindMeInterval() {
        return getStorage().getPremiumStorageRemindMeInterval();
    }

    /**
     * Returns long although setStoriesLocationReminderInterval takes an int; the setter's
     * parameter name is shared with the randomization setter, but the value goes to the location
     * reminder interval.
     */
    public long getStoriesLocationReminderInterval() {
        return getStories().getLocationReminderInterval();
    }
    public void setStoriesLocationReminderInterval(int randomizationStartHourOfDay) {
       getStories().setLocationReminderInterval(randomizationStartHourOfDay);
    }

    /**
     * Returns Collections.emptyList() when no features were parsed, so callers can iterate without
     * a null check, but that list is immutable: adding to it throws UnsupportedOperationException,
     * and it is never stored back into the field.
     */
    public List<Feature> getFeatures() {
        return features == null ? Collections.emptyList() : features;
    }
    /**
     * Stores the given list itself; passing null brings back the empty-list result from
     * getFeatures.
     */
    public void setFeatures(List<Feature> features) {
         this.features = features;
     }

    /**
     * Assigns the same promoCardConfig field as setPromoCardConfig, so the two setters are
     * interchangeable.
     */
    public void setPromoCardContainer(
            PromoCardConfig container) {
        promoCardConfig = container;
    }

    //endregion

    //region Getters and setters to Child class properties

    public UserExperience getUserExperience() {
        // Lazy default pattern repeated by the section getters below: a null field gets a new,
        // empty section object, which is kept, so later calls and setters through this getter
        // share one instance.
        if (userExperience == null) {
            userExperience = new UserExperience();
        }
        return userExperience;
    }

    public Download getDownload() {
        if (download == null) {
            download = new Download();
        }
        return download;
    }

    public RealTimes getRealTimes() {
        if (realTimes == null) {
            realTimes = new RealTimes();
        }
        return realTimes;
    }

    public Stories getStories() {
        if (stories == null) {
            stories = new Stories();
        }
        return stories;
    }

    /**
     * The client logging email recipient, encryption key and timeout accessors near the end of the
     * class all go through this getter.
     */
    public ClientLogging getClientLogging() {
        if (clientLogging == null) {
            clientLogging = new ClientLogging();
        }
        return clientLogging;
    }

    /**
     * Passing null is accepted; the next getClientLogging call then creates a fresh default in its
     * place, and the paired setters below behave the same way.
     */
    public void setClientLogging(ClientLogging clientLogging) {
        this.clientLogging = clientLogging;
    }

    /**
     * DigitalVault holds the repository names and, through its upload settings, the chunk, retry
     * and batch values forwarded elsewhere in this class.
     */
    public DigitalVault getDigitalVault() {
        if (digitalVault == null) {
            digitalVault = new DigitalVault();
        }
        return digitalVault;
    }

    public ShareAs getShareAs() {
        if (shareAs == null) {
            shareAs = new ShareAs();
        }
        return shareAs;
    }

    @SuppressWarnings("unused")
    public void setShareAs(ShareAs shareAs) {
        this.shareAs = shareAs;
    }

    /**
     * Besides its own accessors, Connections supplies the fallback page size used by getPageSize.
     */
    public Connections getConnections() {
        if (connections == null) {
            connections = new Connections();
        }
        return connections;
    }

    public Core getCore() {
        if (core == null) {
            core = new Core();
        }
        return core;
    }

    /**
     * Upload is reached by the search-path, backup window, size-limit and whenToBackup accessors,
     * and by toString.
     */
    public Upload getUpload() {
        if (upload == null) {
            upload = new Upload();
        }
        return upload;
    }
    @SuppressWarnings("unused")
    public void setUpload(Upload upload) {
        this.upload = upload;
    }

    /**
     * Every URL accessor goes through this getter, so replacing the object via setUrls changes
     * what they all return.
     */
    public Urls getUrls() {
        if (urls == null) {
            urls = new Urls();
        }
        return urls;
    }
    @SuppressWarnings("unused")
    public void setUrls( Urls urls ) {
        this.urls = urls;
    }

    /**
     * Info backs the name, service, country, MCC and registration flag accessors at the top of the
     * class.
     */
    public Info getInfo() {
        if ( info == null ) {
            info = new Info();
        }
        return info;
    }

    public Ott getOtt() {
        if (ott == null) {
            ott = new Ott();
        }
        return ott;
    }

    public Pins getPins() {
        if (pins == null) {
            pins = new Pins();
        }
        return pins;
    }

    /**
     * Salt backs the transcode, MIME type, recipe and media-stream accessors; getRecipes depends
     * on the recipe list it returns.
     */
    public Salt getSalt() {
        if (salt == null) {
            salt = new Salt();
        }

        return salt;
    }

    public Saml getSaml() {
        if (saml == null) {
            saml = new Saml();
        }
        return saml;
    }

    /**
     * Atp backs getAtpURL and setAtpUrl only.
     */
    public Atp getAtp() {
        if (atp == null) {
            atp = new Atp();
        }
        return atp;
    }

    public Account getAccount() {
        if (account == null) {
            account = new Account();
        }
        return account;
    }

    public Storage getStorage() {
        if (storage == null) {
            storage = new Storage();
        }
        return storage;
    }

    public DataClasses getDataClasses() {
        if (dataClasses == null) {
            dataClasses = new DataClasses();
        }
        return dataClasses;
    }

    @SuppressWarnings("unused")
    public void setDataClasses( DataClasses dataClasses ) {
        this.dataClasses = dataClasses;
    }

    public void setPromoCardConfig( PromoCardConfig promoCardConfig ) {
        this.promoCardConfig = promoCardConfig;
    }

    /**
     * The getter lazily creates a PromoCardConfig, but toString reads the field directly, so a
     * Config printed before this getter runs shows promoCardConfig as null.
     */
    public PromoCardConfig getPromoCardConfig() {
        if (promoCardConfig == null) {
            promoCardConfig = new PromoCardConfig();
        }
        return promoCardConfig;
    }

    public DataRecovery getDataRecovery() {
        if (dataRecovery == null) {
            dataRecovery = new DataRecovery();
        }
        return dataRecovery;
    }

    /**
     * Passing null is allowed; getDataRecovery then creates a fresh default on its next call.
     */
    public void setDataRecovery( DataRecovery dataRecovery ) {
        this.dataRecovery = dataRecovery;
    }

    public ReferFriend getReferFriend() {
        if (referFriend == null) {
            referFriend = new ReferFriend();
        }
        return referFriend;
    }

    /**
     * toString calls this getter, so printing a Config creates the FileExtensions section if it
     * was missing.
     */
    public FileExtensions getFileExtensions() {
        if (fileExtensions == null)
        {
            fileExtensions = new FileExtensions ();
        }
        return fileExtensions;
    }

    @SuppressWarnings("unused")
    public void setFileExtensions(FileExtensions fileExtensions) {
        this.fileExtensions = fileExtensions;
    }
    
    /**
     * ImageEnrichment supplies the batch size accessors just below.
     */
    public ImageEnrichment getImageEnrichment() {
        if (imageEnrichment == null) {
            imageEnrichment = new ImageEnrichment ();
        }
        return imageEnrichment;
    } 

    /**
     * Returns long while the setter takes int, so stored batch sizes stay within int range.
     */
    public long getImageDimensionEnrichmentBatchSize() {
        return getImageEnrichment().getBatchSize();
    }

    @SuppressWarnings("unused")
    public void setImageDimensionEnrichmentBatchSize(int value){
        getImageEnrichment().setBatchSize(value);
    }

    /**
     * Plain field read with no lazy default; 0 means the value was never set.
     */
    public long getOfflineStorageLimitKb() {
        return offlineStorageLimitKb;
    }

    @SuppressWarnings("unused")
    public void setOfflineStorageLimitKb(long value) {
        offlineStorageLimitKb = value;
    }

    /**
     * Accepts null; getBatteryOptimization then recreates a default on its next call, and
     * getBatteryOptimizationNotificationDuration reads through that getter.
     */
    public void setBatteryOptimization(BatteryOptimization batteryOptimization) {
        this.batteryOptimization = batteryOptimization;
    }
    public BatteryOptimization getBatteryOptimization() {
        if (batteryOptimization == null) {
            batteryOptimization = new BatteryOptimization();
        }
        return batteryOptimization;
    }
    public CollectionManager getCollectionManager() {
        if (collectionManager == null) {
            collectionManager = new CollectionManager();
        }
        return collectionManager;
    }

    public TaggingManager getTaggingManager() {
        if (taggingManager == null) {
            taggingManager = new TaggingManager();
        }
        return taggingManager;
    }
    @SuppressWarnings("unused")
    public void setTaggingManager(TaggingManager taggingManager) {
        this.taggingManager = taggingManager;
    }

    /**
     * Despite the name, returns the whole Feedback section; getFeedbackServerUrl and
     * setMultiFileDownload both read through it.
     */
    public Feedback getFeedbackPoints(){
        if(feedback == null){
            feedback = new Feedback();
        }
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    /**
     * Lazily creates Feedback via getFeedbackPoints, so it returns the URL from a fresh Feedback
     * when the section was absent.
     */
    public String getFeedbackServerUrl(){
        return getFeedbackPoints().getFeedbackUrl();
    }

    public SlideShow getSlideShow() {
        if(slideShow == null) {
            slideShow = new SlideShow();
        }
        return slideShow;
    }

    @SuppressWarnings("unused")
    public void setSlideShow(SlideShow slideShow) {
        this.slideShow = slideShow;
    }

    /**
     * The getter's name ends in "r"; it still lazily creates and returns the highlights section.
     */
    public Highlights getHighlightsr(){
        if(highlights == null) {
            highlights = new Highlights();
        }
        return highlights;
    }

    /**
     * Trash, Sip, Hibernation, Spm, PrivateFolder, PublicShare, PrintService and CloudShare below
     * follow the same lazy default pattern.
     */
    public Trash getTrash(){
        if(trash == null) {
            trash = new Trash();
        }
        return trash;
    }
    public Sip getSip(){
        if(sip == null) {
            sip = new Sip();
        }
        return sip;
    }

    public Hibernation getHibernation() {
        if (hibernation == null) {
            hibernation = new Hibernation();
        }
        return hibernation;
    }

    @SuppressWarnings("unused")
    public void setHibernation(Hibernation hibernation){
        this.hibernation = hibernation;
    }

    public Spm getSpm() {
        if (spm == null) {
            spm = new Spm();
        }
        return spm;
    }

    public PrivateFolder getPrivateFolder() {
        if (privateFolder == null) {
            privateFolder = new PrivateFolder();
        }
        return privateFolder;
    }

    @SuppressWarnings("unused")
    public void setPrivateFolder(PrivateFolder privateFolder){
        this.privateFolder = privateFolder;
    }

    public PublicShare getPublicShare() {
        if (publicShare == null) {
            publicShare = new PublicShare();
        }
        return publicShare;
    }

    public PrintService getPrintService() {
        if (printService == null) {
            printService = new PrintService();
        }
        return printService;
    }

    @SuppressWarnings("unused")
    public void setPrintService(PrintService printService) {
        this.printService = printService;
    }

    public CloudShare getCloudShare() {
        if (cloudShare == null) {
            cloudShare = new CloudShare();
        }
        return cloudShare;
    }

    /**
     * Accepts null; getPai recreates a default on its next call, and toString reads the Pai URL
     * through that getter.
     */
    public void setPai(Pai pai) {
        this.pai = pai;
    }

    public Pai getPai() {
        if (pai == null) {
            pai = new Pai();
        }
        return pai;
    }

    /**
     * Reads the PrintService URL, the same value setFujiPrintServiceBaseUrl writes.
     */
    public String getPrintServiceBaseUrl () {
        return getPrintService ().getUrl ();
    }

    public void setFujiPrintServiceBaseUrl (String printServiceBaseUrl) {
        getPrintService ().setUrl (printServiceBaseUrl);
    }

    /**
     * The maximum photo count is an int on PrintService, paired with getFujiPrintServiceMaxPhotos.
     */
    public void setFujiPrintServiceMaxPhotos(int value) {
        getPrintService().setMaxPhotos(value);
    }

    public int getFujiPrintServiceMaxPhotos() {
        return getPrintService().getMaxPhotos();
    }

    /**
     * The Localytics API key and, below, the smart TV app URL are Connections values with plain
     * forwarding accessors.
     */
    public String getLocalyticsApiKey (){
        return getConnections ().getLocalyticsApiKey ();
    }

    public void setLocalyticsApiKey (final String localyticsApiKey){
        getConnections ().setLocalyticsApiKey (localyticsApiKey);
    }

    /**
     * FeatureCodeReporting has no setter in this class, so it is either parsed from JSON or
     * created empty here.
     */
    public FeatureCodeReporting getFeatureCodeReporting () {
        if (featureCodeReporting == null) {
            featureCodeReporting = new FeatureCodeReporting();
        }
        return featureCodeReporting;
    }

    /**
     * Reads the field directly; its default is true, set by the field initializer.
     */
    public boolean isCloudRevokeApi() {
        return cloudRevokeApi;
    }

    public void setCloudRevokeApi(boolean cloudRevokeApi) {
        this.cloudRevokeApi = cloudRevokeApi;
    }

    public String getSmartTVAppUrl (){
        return getConnections ().getSmartTVAppUrl ();
    }

    public void setSmartTVAppUrl (final String smartTVAppUrl){
        getConnections ().setSmartTVAppUrl (smartTVAppUrl);
    }

    /**
     * Only Feedback is created on demand here; the points object comes from Feedback.getPoints, so
     * what happens when Feedback has no points is decided there.
     */
    @SuppressWarnings("unused")
    public void setMultiFileDownload (String multiFileDownload){
        getFeedbackPoints ().getPoints ().setMultiFileDownload (multiFileDownload);

    }

    /**
     * The 2301 retry count and retry interval are two separate values in the DigitalVault upload
     * settings, forwarded unchanged.
     */
    public void setDvError2301MaxRetries(int value) {
        getDigitalVault().getUpload().setDvError2301MaxRetries(value);
    }

    public int getDvError2301MaxRetries(){
        return getDigitalVault().getUpload().getDvError2301MaxRetries();
    }

    public void setDvError2301RetryIntervalMilliSecs(int value) {
        getDigitalVault().getUpload().setDvError2301RetryIntervalMilliSecs(value);
    }

    public int getDvError2301RetryIntervalMilliSecs() {
        return getDigitalVault().getUpload().getDvError2301RetryIntervalMilliSecs();
    }

    /**
     * The file-create poll count, parallel upload count, batch count and socket timeout are all
     * DigitalVault upload settings.
     */
    public void setMaxFileCreateJobPollCount(int value) {
        getDigitalVault().getUpload().setMaxFileCreateJobPollCount(value);
    }

    public int getMaxFileCreateJobPollCount() {
        return getDigitalVault().getUpload().getMaxFileCreateJobPollCount();
    }

    public void setMaxParallelFileUploadsCount(int value) {  getDigitalVault().getUpload().setMaxParallelFileUploadsCount(value);

    }

    public int getMaxParallelFileUploadsCount() {
        return getDigitalVault().getUpload().getMaxParallelFileUploadsCount();
    }

    /**
     * Unlike its neighbours, the maximum folder create count is kept in Connections.
     */
    public int getMaxFolderCreates() {
        return getConnections().getMaxFolderCreates();
    }

    public void setMaxFolderCreates(int maxFolderCreates) {
        getConnections().setMaxFolderCreates (maxFolderCreates);
    }

    public void setFileCreateSocketTimeoutSecs(int socketTimeOut){
        getDigitalVault().getUpload().setFileCreateSocketTimeoutSecs(socketTimeOut);
    }

    /**
     * Returns long while setFileCreateSocketTimeoutSecs takes an int, so stored timeouts stay
     * within int range.
     */
    public long getFileCreateSocketTimeoutSecs() {
        return getDigitalVault().getUpload().getFileCreateSocketTimeoutSecs();
    }

    public void setFileCreateBatchCount(int batchCount){
        getDigitalVault().getUpload().setFileCreateBatchCount(batchCount);
    }

    public int getFileCreateBatchCount() {
        return getDigitalVault().getUpload().getFileCreateBatchCount();
    }

    /**
     * The background initial sync flag and the timeline-date-unknown value are held directly by
     * DigitalVault, not by its upload settings.
     */
    public boolean isBackgroundInitialSync() {
        return getDigitalVault().isBackgroundInitialSync();
    }

    public void setBackgroundInitialSync(boolean value) {
        getDigitalVault().setBackgroundInitialSync (value);
    }

    public void setTimelineDateUnknown (final long timelineDateUnknown){
        getDigitalVault ().setTimelineDateUnknown (timelineDateUnknown);
    }

    public long getTimelineDateUnknown (){
        return getDigitalVault ().getTimelineDateUnknown ();
    }

    /**
     * The two download rate estimates live in different sections: the Mm rate in Connections, set
     * through an int, and the Dv rate in Download, set through a long.
     */
    public long getEstimatedMmDownloadRate() {
        return getConnections().getEstimatedMmDownloadRate();
    }

    public void setEstimatedMmDownloadRate(int estimatedMmDownloadRate ) {
        getConnections().setEstimatedMmDownloadRate (estimatedMmDownloadRate);

    }
    public long getEstimatedDvDownloadRate() {
        return getDownload().getEstimatedDvDownloadRate();
    }

    public void setEstimatedDvDownloadRate(long estimatedDvDownloadRate ) { getDownload().setEstimatedDvDownloadRate (estimatedDvDownloadRate);

    }

    /**
     * The getter's name does not start with "get", unlike its setter; both use Core's
     * nabGetTokensInterval.
     */
    public long nabGetTokenThrottleTime()
    {
        return getCore ().getNabGetTokensInterval ();
    }

    public void setNabGetTokenThrottleTime (long nabGetTokensInterval){
        getCore ().setNabGetTokensInterval (nabGetTokensInterval);
    }

    /**
     * Client logging values go through getClientLogging, which creates an empty ClientLogging when
     * absent.
     */
    public String getClientLoggingEmailRecipient(){
        return getClientLogging().getEmailRecipient();
    }

    public void setClientLoggingEmailRecipient(final String emailRecipient) {
        getClientLogging().setEmailRecipient(emailRecipient);
    }
    public String getClientLoggingEncryptionKey(){
        return getClientLogging().getEncryptionKey();
    }

    public void setClientLoggingEncryptionKey(String encryptionKey) {
        getClientLogging().setEncryptionKey(encryptionKey);
    }

    public int getClientLoggingTimeOut(){
        return getClientLogging().getTimeOutDays();
    }

    public void setClientLoggingTimeOut(final int timeOutDays){
        getClientLogging().setTimeOutDays(timeOutDays);
    }

    /**
     * The default empty-account usage in bytes is stored in Ott, next to the payment and plan
     * URLs.
     */
    public long getDvDefaultEmptyAccountUsageInBytes(){
        return getOtt().getDvDefaultEmptyAccountUsageInBytes();
    }

    public void setDvDefaultEmptyAccountUsageInBytes(long dvDefaultEmptyAccountUsageInBytes){
        getOtt().setDvDefaultEmptyAccountUsageInBytes(dvDefaultEmptyAccountUsageInBytes);
    }

    /**
     * The battery optimization notification duration and the hibernation reminder duration are
     * read-only here; they come from the parsed sections or from fresh defaults.
     */
    public int getBatteryOptimizationNotificationDuration(){
        return getBatteryOptimization().getNotificationDuration();
    }

    public int getHibernationReminderDuration(){
        return getHibernation().getReminderDuration();
    }

    /**
     * The es_US FAQ and help URLs are separate Urls values from the plain FAQ and help URLs;
     * setting one does not change the other.
     */
    public String getFaqUrl_es_US() {
        return getUrls().getFaqUrl_es_US();
    }

    public void setFaqUrl_es_US(String faqUrl_es_US) {
        getUrls().setFaqUrl_es_US(faqUrl_es_US);
    }

    public String getHelpUrl_es_US() {
        return getUrls().getHelpUrl_es_US();
    }

    public void setHelpUrl_es_US(String helpUrl_es_US) {
        getUrls().setHelpUrl_es_US(helpUrl_es_US);
    }

    @Override
    public String toString() {
        // Most values are read through the lazy getters, so printing a Config creates any missing
        // section it touches and may cache the Connections page size via getPageSize. dataClasses,
        // promoCardConfig, slideShow and features are read directly and print "null" when absent,
        // without being created.
        return "Config [info = " + getInfo() +
                ", URls = " + getUrls() +
                ", atpUrl = " + getAtpURL() +
                ", csURL = " + csURL +
                ", dataClasses = " + dataClasses +
                ", whenToBackup = " + getUpload().getWhenToBackup()+
                ", saml = " + getSaml() +
                ", cloudRevokeApi = " + cloudRevokeApi +
                ", ott = " + getOtt() +
                ", shareAs = " + getShareAs() +
                ", pins = " + getPins() +
                ", maxTranscodeSizeKb = " + getMaxTranscodeSizeKb() +
                ", upgradeStoragePercentagePersistent = " + getUpgradeStoragePercentagePersistent() +
                ", mmsBackupDaysSince = " + getMmsBackupDaysSince() +
                ", recipes = " + getSalt ().getRecipes () +
                ", forceMediaStreamOverHttp = " + getForceMediaStreamOverHttp() +
                ", backupDontStartSecs = " + getBackupDontStartSecs() +
                ", localIncludePathsMusic = " + Arrays.toString(getLocalIncludePathsMusic()) +
                ", localExcludePathsPictures = " + Arrays.toString(getLocalExcludePathsPictures()) +
                ", fileCreateSocketTimeoutSecs = " + getFileCreateSocketTimeoutSecs() +
                ", localExcludePathsMusic = " + Arrays.toString(getLocalExcludePathsMusic()) +
                ", httpRetryDelayMillis = " + getHttpRetryInitialDelayMillis() +
                ", videoMimeType = " + getVideoMimeType() +
                ", batteryLevel = " + getBatteryLevel() +
                ", localIncludePathsVideos = " + Arrays.toString(getLocalIncludePathsVideos()) +
                ", feature = " + features +
                ", fileExtensions = " + getFileExtensions() +
                ", offlineStorageLimitKb = " + getOfflineStorageLimitKb() +
                ", maxDownloadSizeKb = " + getMaxDownloadSizeKb() +
                ", localIncludePathsDocuments = " + Arrays.toString(getLocalIncludePathsDocuments()) +
                ", audioMimeType = " + getAudioMimeType() +
                ", smsBackupDaysSince = " + getSmsBackupDaysSince() +
                ", urls = " + getUrls() +
                ", minChunkSizeKb = " + getMinChunkSizeKb() +
                ", maxChunkSizeKb = " + getMaxChunkSizeKb() +
                ", pageSize = " + getPageSize() +
                ", concurrentChunks = " + getConcurrentChunks() +
                ", nightlyBackupWindowStartSecOfDay = " + getNightlyBackupWindowStartSecOfDay() +
                ", timelineDateUnknown = " + getTimelineDateUnknown() +
                ", nightlyBackupWindowEndSecOfDay = " + getNightlyBackupWindowEndSecOfDay() +
                ", httpRetryLimit = " + getHttpRetryLimit() +
                ", defaultRepositoryName = " + getDefaultRepositoryName() +
                ", defaultTabletRepositoryName = " + getDefaultTabletRepositoryName() +
                ", localIncludePathsPictures = " + Arrays.toString(getLocalIncludePathsPictures()) +
                ", localExcludePathsVideos = " + Arrays.toString(getLocalExcludePathsVideos()) +
                ", videoTranscodeRecipe = " + getVideoTranscodeRecipe() +
                ", confirmAfterMobileUploadSizeKb = " + getConfirmAfterMobileUploadSizeKb() +
                ", localExcludePathsDocuments = " + Arrays.toString(getLocalExcludePathsDocuments()) +
                ", upgradeStoragePercentage = " + getUpgradeStoragePercentage() +
                ", initialStorageSize = " + getInitialStorageSize() +
                ", imageDimensionEnrichmentBatchSize = " + getImageDimensionEnrichmentBatchSize() +
                ", dataRecovery = " + getDataRecovery() +
                ", timeIntervalForAppBackgrounding = " + getTimeIntervalForAppBackgrounding() +
                ", storiesNotificationDay = " + getStoriesNotificationDay() +
                ", storiesNotificationRandomizationEndTime = " + getStoriesNotificationRandomizationEndTime() +
                ", storiesNotificationRandomizationStartTime = " + getStoriesNotificationRandomizationStartTime() +
                ", premiumStorageRemindMeInterval = " + getPremiumStorageRemindMeInterval() +
                ", storiesLocationReminderInterval = " + getStoriesLocationReminderInterval() +
                ", carouselAutoScrollInterval = " + getCarouselAutoScrollInterval() +
                ", smartAlbumsSavedStoriesVideoUrl = " + getSmartAlbumsSavedStoriesVideoUrl() +
                ", cloudRevokeUrl = " + getCloudRevokeUrl() +
                ", fujiPrintServiceBaseUrl = " + getPrintServiceBaseUrl() +
                ", clientLoggingEmailRecipient = " + getClientLoggingEmailRecipient() +
                ", clientLoggingEncryptionKey = " + getClientLoggingEncryptionKey() +
                ", clientLoggingTimeOut = " + getClientLoggingTimeOut() +
                ", fujiPrintServiceMaxPhotos = " + getFujiPrintServiceMaxPhotos() +
                ", contactsDeleteNotificationThreshold = " + getContactsDeleteNotificationThreshold() +
                ", maxUpgradeContactSyncRandomizeTime = " + getMaxUpgradeContactSyncRandomizeTime() +
                ", maxFileCreateJobPollCount = " + getMaxFileCreateJobPollCount() +
                ", numberOfHoursContactsDisplayNotification = " + getNumberOfHoursContactsDisplayNotification() +
                ", backgroundInitialSync = " + isBackgroundInitialSync() +
                ", averageSmsSize = " + getAverageSmsSize() +
                ", averageMmsSize = " + getAverageMmsSize() +
                ", averageCallSize = " + getAverageCallSize() +
                ", estimatedDvDownloadRate = " + getEstimatedDvDownloadRate() +
                ", estimatedMmDownloadRate = " + getEstimatedMmDownloadRate() +
                ", feedbackPoints = " + getFeedbackPoints() +
                ", feedbackServerUrl = " + getFeedbackServerUrl() +
                ", downloadFolder = " + getDownloadFolder() +
                ", promoCardConfig = " + promoCardConfig +
                ", remindMeLaterIntervalHours = " +getRemindMeLaterIntervalHours()+
                ", messageDateDelta = " + getMessageDateDelta()+
                ", maxFolderCreates = " + getMaxFolderCreates()+
                ", maxFailedUploadPerBackup = " + getMaxFailedUploadPerBackup()+
                ", localyticsApiKey = " + getLocalyticsApiKey() +
                ", googleSourceDelayIntervalHours = " + getGoogleSourceDelayIntervalHours() +
                ", carouselAutoScrollInterval = " + getCarouselAutoScrollInterval() +
                ", smartTVAppUrl = " + getSmartTVAppUrl() +
                ", chromeCastAppId = " + getChromeCastAppId() +
                ", defaultMusicArtworkUrl = " + getDefaultMusicArtworkUrl() +
                ", fullSyncBigRepoOptimisation = " + isFullSyncBigRepoOptimisation() +
                ", slideShow = " + slideShow +
                ", features = " + features   +
                ", featureCodeReporting = " + getFeatureCodeReporting() +
                ", privateFolder = " + getPrivateFolder() +
                ", publicShare = " + getPublicShare() +
                ", reminderDuration =" + getHibernation().getReminderDuration() +
                ", notificationDuration =" + getBatteryOptimizationNotificationDuration() +
                ", pai url =" + getPai().getUrl()+
                "]";
    }
    //endregion

}
