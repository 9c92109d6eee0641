package com.minonia.nab.vox.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.compose.runtime.NabCoreServices;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.retrofit.model.DeploymentResponse;
import com.minonia.nab.vox.retrofit.model.ServiceUrls;
import com.minonia.nab.vox.retrofit.model.UriResponse;
import com.minonia.nab.vox.retrofit.model.servicesuser.ServicesUser;
import com.minonia.nab.vox.retrofit.model.servicesuser.UserUris;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the three NAB service URLs and the selected device agent URL in memory, mirrored in the
 * "GeneralPref" shared preferences so they survive restarts.
 */
public final class NabApiUrlsManager {

    private static final String LOG_TAG = "NabApiUrlsManagement";
    private static final String GENERAL_PREF = "GeneralPref";
    private static final String URL_KEY_SELECTED_DEVICE_AGENT_NAB = "nabApiUrlSelectedDeviceAgent";
    private static final String URL_KEY_DEVICE_AGENT_NAB = "nabApiUrlDeviceAgent";
    private static final String URL_KEY_DM_SERVICE_NAB = "nabApiUrlDmService";
    private static final String URL_KEY_SYNCML_SERVICE_NAB = "nabApiUrlSyncMlService";
    private static final String URL_DEVICE_AGENT_ADDRESS_TOKEN = "nabApiAddressToken";
    private static final String URL_DEVICE_AGENT_PUSH_TOKEN = "nabApiPushToken";

    private Logger2 logger;

    private Context context;

    private NabCoreServices apiService;

    private String syncMlServiceUrl;

    private String deviceAgentUrl;

    private String dmServiceUrl;

    private String selectedDeviceAgentUrl;

    public NabApiUrlsManager(Context context, Logger2 logger, NabCoreServices apiService) {
        this.context = context;
        this.logger = logger;
        this.apiService = apiService;
        // Fields load from preferences at construction, so a URL saved in an earlier run counts
        // without a network call.
        readPref();
    }

    /**
     * Read url preference in application preferences.
     */
    private void readPref() {
        logger.d(LOG_TAG, "> readPref");

        // Mode 0 is MODE_PRIVATE; every method here opens the same "GeneralPref" file.
        SharedPreferences preference = context.getSharedPreferences(GENERAL_PREF, Context.MODE_PRIVATE);
        selectedDeviceAgentUrl = preference.getString(URL_KEY_SELECTED_DEVICE_AGENT_NAB, null);
        deviceAgentUrl = preference.getString(URL_KEY_DEVICE_AGENT_NAB, null);
        dmServiceUrl = preference.getString(URL_KEY_DM_SERVICE_NAB, null);
        syncMlServiceUrl = preference.getString(URL_KEY_SYNCML_SERVICE_NAB, null);
    }

    /**
     * Reads a string value from the application preferences.
     *
     * @param key The preference key.
     *
     * @return The preference value corresponding to requested key.
     */
    public final String readPref(String key) {
        logger.d(LOG_TAG, "> readPref %s", key);
        SharedPreferences preference = context.getSharedPreferences(GENERAL_PREF, Context.MODE_PRIVATE);
        // Returns null when the key was never saved or was removed by clear.
        return preference.getString(key, null);
    }

    /**
     * Saves url values in application preferences.
     *
     * @param urlsMap urls to save in preferences.
     */
    private void savePrefs(HashMap<String, String> urlsMap) {
        logger.d(LOG_TAG, "> savePref");
        SharedPreferences preference = context.getSharedPreferences(GENERAL_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        for (Map.Entry<String, String> entry : urlsMap.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }

        // apply writes to disk in the background; the values are visible to reads on this
        // preferences object at once.
        editor.apply();
    }

    /**
     * Saves a string value in the application preferences.
     *
     * @param key The preference key.
     * @param value The preference value.
     */
    public final void savePref(String key, String value) {
        logger.d(LOG_TAG, "> savePref");
        SharedPreferences preference = context.getSharedPreferences(GENERAL_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // A null value makes the editor remove the key, which is how callers reset a token.
        editor.putString(key, value);
        editor.apply();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // API
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Delete all url preferences.
     */
    public final void clear() {
        logger.d(LOG_TAG, "clearNabUrlPreferences");
        // Reset URLS
        selectedDeviceAgentUrl = null;
        deviceAgentUrl = null;
        dmServiceUrl = null;
        syncMlServiceUrl = null;

        // Clear preference info
        SharedPreferences preference = context.getSharedPreferences(GENERAL_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.remove(URL_KEY_DEVICE_AGENT_NAB); //deviceAgentUrl
        editor.remove(URL_KEY_SELECTED_DEVICE_AGENT_NAB); // selectedDeviceAgentUrl
        editor.remove(URL_KEY_DM_SERVICE_NAB); //dmServiceUrl
        editor.remove(URL_KEY_SYNCML_SERVICE_NAB); //syncMlServiceUrl
        // The device agent token keys belong to NabDeviceAgentsManager but share this file, so a
        // clean also wipes them; that manager's in-memory copies stay as they were.
        editor.remove(URL_DEVICE_AGENT_ADDRESS_TOKEN);
        editor.remove(URL_DEVICE_AGENT_PUSH_TOKEN);
        editor.apply();
        logger.d(LOG_TAG, "clearNabUrlPreferences cleared");
    }

    /**
     * Gets NAB sync ML service URL.
     *
     * @return the NAB sync service URL.
     */
    public final String getSyncMlServiceUrl() {
        return this.syncMlServiceUrl;
    }

    /**
     * Gets NAB DM service URL.
     *
     * @return the NAB DM service URL.
     */
    public final String getDmServiceUrl() {
        return this.dmServiceUrl;
    }

    /**
     * Gets NAB device agent URL (to get list of device).
     *
     * @return the NAB device agent URL.
     */
    public final String getDeviceAgentUrl() {
        return this.deviceAgentUrl;
    }

    /**
     * Gets NAB device agent URL with device agent uri.
     *
     * @return the NAB device agent URL.
     */
    public final String getSelectedDeviceAgentUrl() {
        return this.selectedDeviceAgentUrl;
    }

    /**
     * Check if all nab urls are available (device agent, dm service, sync ml service).
     *
     * @return true if all nab urls have a value.
     */
    public final boolean hasAllUrls() {
        boolean hasAllUrls = false;

        // The selected device agent URL is not part of this check; it is set later by device agent
        // handling.
        if (!TextUtils.isEmpty(deviceAgentUrl) && !TextUtils.isEmpty(syncMlServiceUrl) && !TextUtils.isEmpty(dmServiceUrl)) {
            hasAllUrls = true;
        }
        return hasAllUrls;
    }

    /**
     * Check is device agent url is available
     *
     * @return true is this url is not empty
     */
    public final boolean hasSelectedDeviceAgentUrl() {
        return !TextUtils.isEmpty(selectedDeviceAgentUrl);
    }

    /**
     * Store device agent url in shared pref.
     *
     * @param url the device agent URL.
     */
    public final void setSelectedDeviceAgentUrl(String url) {
        logger.d(LOG_TAG, "setNabApiUrlSelectedDeviceAgent");
        // Stored without validation; a null or empty URL makes hasSelectedDeviceAgentUrl false.
        selectedDeviceAgentUrl = url;
        savePref(URL_KEY_SELECTED_DEVICE_AGENT_NAB, selectedDeviceAgentUrl);
    }

    /**
     * Retrieve NAB api url.
     *
     * @return whether NAB api urls were successfully read.
     * @throws NabApiException the nab api exception
     */
    public final boolean retrieveNabApiUrls() throws NabApiException {
        logger.d(LOG_TAG, "retrievalNabApiUrls");

        // Network calls happen only when at least one of the three URLs is missing or empty.
        if (!hasAllUrls()) {
            logger.d(LOG_TAG, "retrievalNabApiUrls retrieval NabApiUrls");
            try {
                // Deployment, root user directory and user services are fetched in order; the user
                // services call needs the URI from the second response.
                DeploymentResponse deploymentResponse = apiService.getDeployment();
                if (deploymentResponse == null) {
                    throw new NabApiException(logger, NabApiException.INVALID_RESPONSE, "no urls deployement");
                }
                UriResponse response = apiService.getUri();
                if (response == null || TextUtils.isEmpty(response.getUri())) {
                    throw new NabApiException(logger, NabApiException.INVALID_RESPONSE, "root user directory");
                }
                String uri = response.getUri();
                ServicesUser userUrls = apiService.getServicesUser(uri);
                if (userUrls == null) {
                    throw new NabApiException(logger, NabApiException.INVALID_RESPONSE, "no user service");
                }
                ServiceUrls serviceUrls = deploymentResponse.getUrls();
                if (serviceUrls == null) {
                    throw new NabApiException(logger, NabApiException.INVALID_RESPONSE, "no model urls");
                }
                UserUris userUris = userUrls.getUserUris();
                if (userUris == null) {
                    throw new NabApiException(logger, NabApiException.INVALID_RESPONSE, "no user model uris");
                }
                // Fields are assigned before the completeness check, so on a partial result memory
                // holds the new values while preferences keep the old ones.
                syncMlServiceUrl = serviceUrls.getSyncMlService();
                dmServiceUrl = serviceUrls.getDmService();
                deviceAgentUrl = userUris.getDeviceAgent();

                if (!hasAllUrls()) {
                    logger.d(LOG_TAG, "retrievalNabApiUrls NabApiUrls not retrieved");
                    return false;
                } else {
                    // Only the three service URLs are persisted here; the selected device agent
                    // URL is saved separately.
                    HashMap<String, String> urlsMap = new HashMap<>();
                    urlsMap.put(URL_KEY_DEVICE_AGENT_NAB, deviceAgentUrl);
                    urlsMap.put(URL_KEY_DM_SERVICE_NAB, dmServiceUrl);
                    urlsMap.put(URL_KEY_SYNCML_SERVICE_NAB, syncMlServiceUrl);
                    savePrefs(urlsMap);
                    logger.d(LOG_TAG, "retrievalNabApiUrls NabApiUrls retrieved and persist");
                }
            } catch (NabApiException e) {
                logger.e(LOG_TAG, "retrievalNabApiUrls NabApiException: ", e);
                // Authentication and invalid-response errors reach the caller, including all five
                // null checks above; other API errors become a plain false.
                if (e.getErrorType() == NabApiException.AUTHENTICATION_ERROR || e.getErrorType() == NabApiException.INVALID_RESPONSE) {
                    throw e;
                }
                return false;
            }
        } else {
            logger.d(LOG_TAG, "retrievalNabApiUrls NabApiUrls already retrieved");
        }
        return true;
    }
}
