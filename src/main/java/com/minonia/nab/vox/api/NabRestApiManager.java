package com.minonia.nab.vox.api;

import android.content.Context;

import androidx.compose.runtime.NabCoreServices;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.retrofit.VoxApi;
import com.minonia.nab.vox.service.AuthenticationService;
import com.minonia.nab.vox.sync.devices.android.AndroidDevice;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

/**
 * NabRestApiManagement.
 *
 * <p>
 * Manages the NAB API urls and the device agent of this device.
 */
public final class NabRestApiManager  {

    private static final String LOG_TAG = "NabRestApiManagement";

    private Logger2 logger;

    NabDeviceAgentsManager deviceAgentManager;

    NabApiUrlsManager urlsManager;

    private final AuthenticationService coreServices;

    public NabRestApiManager(Context context, Logger2 logger,
            AuthenticationService coreServices, VoxApi voxApi, DeviceTools deviceTools) {
        this.logger = logger;
        this.coreServices = coreServices;

        // One API service instance is shared by both managers, so they use the same authentication
        // service and API client.
        NabCoreServices apiService =
                new NabCoreServices(logger, coreServices, voxApi);
        urlsManager = new NabApiUrlsManager(context, logger, apiService);
        // The device id comes from this client id through AndroidDevice, and agent matching on the
        // server depends on it.
        String deviceKey = DeviceTools.getClientId(); // for phone
        logger.d("NabCoreServices", "DeviceTools - getDeviceKey - devicekey = " + deviceKey);
        String deviceId = new AndroidDevice(deviceKey, logger).getDeviceId(context);
        // Built after urlsManager because its constructor reads token preferences through it.
        deviceAgentManager =
                new NabDeviceAgentsManager(context, logger, apiService, urlsManager, deviceId, deviceTools);
    }

    /**
     * Clean.
     */
    public final void clean() {
        logger.d(LOG_TAG, "clean");
        // Only the stored URLs and tokens are cleared; the device agent manager keeps its
        // in-memory tokens.
        urlsManager.clear();
    }

    /**
     * Gets NAB sync ML service URL.
     *
     * @return The NAB SyncMl service URL.
     */
    public final String getSyncMlServiceUrl() {
        return urlsManager.getSyncMlServiceUrl();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // MAIN METHODS
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Retrieves the NabApiUrls if needed and manages the device agent.
     *
     * @throws NabApiException the nab api exception
     */
    public final void init() throws NabApiException {
        logger.d(LOG_TAG, "init");

        // Retrieve NabApiUrls
        if (urlsManager.hasAllUrls() || urlsManager.retrieveNabApiUrls()) {
            deviceAgentManager.manageDeviceAgent();
        }
    }
}
