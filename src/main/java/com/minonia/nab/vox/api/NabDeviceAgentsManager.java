package com.minonia.nab.vox.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.compose.runtime.NabCoreServices;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.retrofit.model.deviceagent.DeviceAgent;
import com.minonia.nab.vox.retrofit.model.deviceagent.DeviceAgentRequest;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.util.List;

/**
 * Finds or registers this device's agent on the server and keeps its push token in step,
 * persisting tokens through NabApiUrlsManager preferences.
 */
public final class NabDeviceAgentsManager {

    private static final String LOG_TAG = "NabDeviceAgentsManagement";
    private static final String URL_DEVICE_AGENT_ADDRESS_TOKEN = "nabApiAddressToken";
    private static final String URL_DEVICE_AGENT_PUSH_TOKEN = "nabApiPushToken";

    private Logger2 logger;

    private Context context;

    private final DeviceTools deviceTools;

    private NabCoreServices apiService;

    private NabApiUrlsManager urlsManager;

    private String deviceId;

    private String addressToken;

    private String pushToken;

    /**
     * Guards only token updates; manageDeviceAgent locks on the instance instead, so the two locks
     * are independent.
     */
    private final Object lock = new Object();

    public NabDeviceAgentsManager(Context context, Logger2 logger,
            NabCoreServices apiService, NabApiUrlsManager urlsManager,
            String deviceId, DeviceTools deviceTools) {
        this.context = context;
        this.logger = logger;
        this.deviceTools = deviceTools;
        this.apiService = apiService;
        this.urlsManager = urlsManager;
        this.deviceId = deviceId;
        readPref();
    }

    /**
     * Read device agent infos in application preferences.
     */
    private void readPref() {
        logger.d(LOG_TAG, "> readPref");
        // The address token is the push token last accepted by the server; the push token is one
        // still waiting to be sent.
        addressToken = urlsManager.readPref(URL_DEVICE_AGENT_ADDRESS_TOKEN);
        pushToken = urlsManager.readPref(URL_DEVICE_AGENT_PUSH_TOKEN);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // API
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Manage NAB device agent. Create device agent if needed.
     *
     * @return true if the device is registered.
     * @throws NabApiException the nab api exception
     */
    public final boolean manageDeviceAgent() throws NabApiException {
        logger.d(LOG_TAG, "manageDeviceAgent");
        // Serialises the check-then-create sequence so concurrent callers cannot both register an
        // agent.
        synchronized (this) {
            if (isDeviceAgentExist()) {
                logger.d(LOG_TAG, "manageDeviceAgent - device agent already created");
                return true;
            } else {
                logger.d(LOG_TAG, "manageDeviceAgent - create device agent");
                return createDeviceAgent();
            }
        }
    }

    /**
     * Check if device agent exist.
     *
     * @return true, if successful.
     * @throws NabApiException the nab api exception
     */
    private boolean isDeviceAgentExist() throws NabApiException {
        logger.d(LOG_TAG, "isDeviceAgentExist");

        DeviceAgent deviceAgentOnServer = null;
        // The saved agent URL is tried first; only if it is missing or gives no agent is the full
        // list searched by device id.
        if (!isDeviceAgentExistOnServer()) {
            // Assumes the list response is non-null; a null result throws NullPointerException
            // here.
            List<DeviceAgent> devices = apiService.getDeviceAgents(urlsManager.getDeviceAgentUrl()).getDeviceAgents();
            deviceAgentOnServer = findDeviceAgentOnServer(devices);
            if (deviceAgentOnServer == null) {
                logger.d(LOG_TAG, "isDeviceAgentExist deviceAgentOnServer is null");
                return false;
            }
            // Saving the found agent's URI lets the next call take the cheaper direct lookup.
            urlsManager.setSelectedDeviceAgentUrl(deviceAgentOnServer.getUri());
        }
        return true;
    }

    /**
     * Find device agent on server.
     *
     * @param devices the device agents known by the server.
     * @return the device agent on server.
     */
    private DeviceAgent findDeviceAgentOnServer(List<DeviceAgent> devices) {
        DeviceAgent deviceOnServer = null;
        // With an empty device id nothing can match, so null is returned and the caller goes on to
        // create an agent.
        if (!TextUtils.isEmpty(deviceId) && devices != null && !devices.isEmpty()) {
            //find device agent in list of device to see if we have the same device id in a device agent
            for (DeviceAgent device : devices) {
                // Device ids compare case-insensitively; the first match wins if the server lists
                // duplicates.
                if (deviceId.equalsIgnoreCase(device.getDeviceId())) {
                    deviceOnServer = device;
                    break;
                }
            }
        } else {
            logger.d(LOG_TAG, "isDeviceAgentExist deviceId is empty");
        }
        return deviceOnServer;
    }

    /**
     * Check if device agent exist on server from saved device agent uri.
     *
     * @return true, if successful.
     * @throws NabApiException the nab api exception
     */
    private boolean isDeviceAgentExistOnServer() throws NabApiException {
        boolean deviceAgentExist = false;
        logger.d(LOG_TAG, "isDeviceAgentExistOnServer");
        if (urlsManager.hasSelectedDeviceAgentUrl()) {
            //refresh the data of this device agent from the server
            DeviceAgent deviceAgent = apiService.getDeviceAgent(urlsManager.getSelectedDeviceAgentUrl());
            if (deviceAgent != null) {
                // the device agent exists, so send a pending push token if there is one
                if (!TextUtils.isEmpty(pushToken)) {
                    updateDeviceAgent(pushToken);
                }
                deviceAgentExist = true;
            } else {
                logger.d(LOG_TAG, "isDeviceAgentExistOnServer deviceAgent is null");
            }
        } else {
            logger.d(LOG_TAG, "isDeviceAgentExistOnServer url is empty");
        }
        return deviceAgentExist;
    }

    /**
     * Create device agent.
     *
     * @return true, if successful.
     * @throws NabApiException the nab api exception
     */
    private boolean createDeviceAgent() throws NabApiException {
        logger.d(LOG_TAG, "createDeviceAgent");
        // Starts true so an ALREADY_EXIST error is still reported as registered.
        boolean isDeviceCreated = true;
        String selectedDevicAgentUrl;
        try {
            String xVoxKey = DeviceTools.getXVoxKey(context, logger);
            String msisdn = apiService.getMsisdn(urlsManager.getDmServiceUrl(), xVoxKey);
            // The pending push token goes in the creation request, so it is cleared below once
            // creation succeeds.
            DeviceAgent deviceAgent = new DeviceAgent(context.getPackageName(), msisdn, deviceId, pushToken);
            DeviceAgentRequest agentRequestFirst = new DeviceAgentRequest(deviceAgent);
            selectedDevicAgentUrl = apiService.createDeviceAgent(urlsManager.getDeviceAgentUrl(), agentRequestFirst);
            if (!TextUtils.isEmpty(selectedDevicAgentUrl)) {
                logger.d(LOG_TAG, "createDeviceAgent - device agent created");
                //reset push code
                pushToken = null;
                // Saving null removes the stored push token key.
                urlsManager.savePref(URL_DEVICE_AGENT_PUSH_TOKEN, pushToken);
                urlsManager.setSelectedDeviceAgentUrl(selectedDevicAgentUrl);

            } else {
                isDeviceCreated = false;
            }
        } catch (NabApiException exception) {
            logger.e(LOG_TAG, "createDeviceAgent NabApiException: ", exception);
            // An existing agent counts as success, but no agent URL is saved, so the next call
            // must find it by device id.
            if (exception.getErrorType() == NabApiException.ALREADY_EXIST) {
                logger.d(LOG_TAG, "createDeviceAgent - device agent already created");
            } else {
                throw exception;
            }
        }
        return isDeviceCreated;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // NOTIFICATION HANDLING
    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Update device agent with push token (code).
     *
     * @throws NabApiException the nab api exception
     */
    private void updateDeviceAgent(String pushCode) throws NabApiException {
        logger.d(LOG_TAG, "updateDeviceAgent");
        synchronized (lock) {
            //if the push code is already the known address token don't send the request again.
            //when the request failed last time the push code is persisted so it is attempted again.
            boolean isOk = false;
            // Skips the request when the token matches the one the server already has, compared
            // case-insensitively, or is empty.
            if (!TextUtils.isEmpty(pushCode) && !pushCode.equalsIgnoreCase(addressToken)) {
                try {
                    //if we have a device agent uri push the new token to it
                    if (urlsManager.hasSelectedDeviceAgentUrl()) {
                        DeviceAgent deviceAgentToUpdate = new DeviceAgent(pushCode);
                        DeviceAgentRequest agentRequest = new DeviceAgentRequest(deviceAgentToUpdate);
                        apiService.updateDeviceAgent(urlsManager.getSelectedDeviceAgentUrl(), agentRequest);
                        // With no selected agent URL, isOk stays false and the token is kept as
                        // pending for the next attempt.
                        isOk = true;
                    }
                } finally {
                    if (isOk) {
                        logger.d(LOG_TAG, "updateDeviceAgent succeed");
                        addressToken = pushCode;
                        urlsManager.savePref(URL_DEVICE_AGENT_ADDRESS_TOKEN, addressToken);
                        pushToken = null;
                        urlsManager.savePref(URL_DEVICE_AGENT_PUSH_TOKEN, pushToken);
                    } else {
                        logger.d(LOG_TAG, "updateDeviceAgent failed, we persist push token");
                        pushToken = pushCode;
                        urlsManager.savePref(URL_DEVICE_AGENT_PUSH_TOKEN, pushToken);
                    }
                }
            } else {
                logger.d(LOG_TAG, "updateDeviceAgent - push token: %s or this push token already on server", pushCode);
            }
        }
    }
}
