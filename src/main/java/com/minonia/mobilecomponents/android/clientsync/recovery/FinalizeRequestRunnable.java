/*
 * Sends the restore-finalize POST for one repo and reports the outcome to RecoveryManager.
 * configure must be called before run, because run reads repoId and recoveryManager. The request
 * headers come from config, and only non-empty values are put into a map. They are then read back
 * from the map, so a missing value reaches Retrofit as null. The body is an empty JSON object,
 * "{}".
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import android.text.TextUtils;

import com.minonia.android.analytics.service.group.AnalyticsDependencyFactory;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.preferences.ClientSyncLocalePreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;

public final  class FinalizeRequestRunnable implements Runnable{

    private final AnalyticsDependencyFactory analyticsGroup;
    private final ClientSyncLocalePreferences preferences;
    private final ClientSyncConfigurable config;

    private String repoId;
    /**
     * Package-visible so that RecoveryManager.startNext can clear it once the queue has no more
     * work.
     */
    RecoveryManager recoveryManager;

    public FinalizeRequestRunnable(AnalyticsDependencyFactory analyticsGroup
            , ClientSyncConfigurable config, ClientSyncLocalePreferences preferences) {
        this.analyticsGroup = analyticsGroup;
        this.config = config;
        this.preferences = preferences;
    }

    /**
     * Binds the repo key and the manager that receives onRequestSucceeded or onRequestFailed;
     * RecoveryManager calls this just before it starts the thread.
     */
    public void configure(String repoKey, RecoveryManager manager){
        recoveryManager = manager;
        repoId = repoKey;
    }

    @Override
    public void run() {
        Map<String, String> headers = new HashMap();
        String acceptEncoding = "gzip, deflate";
        if (!TextUtils.isEmpty(acceptEncoding)) {
            headers.put("Accept-encoding", acceptEncoding);
        }
        String platform = config.getClientPlatform();
        if (!TextUtils.isEmpty(platform)) {
            headers.put("X-Client-Platform", platform);
        }
        String clientIdentifier = config.getClientIdentifier();
        if (!TextUtils.isEmpty(clientIdentifier)) {
            headers.put("X-Client-Identifier", clientIdentifier);
        }
        String userAgent = config.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        String featurePlatform = config.getFeatureCode();
        if (!TextUtils.isEmpty(featurePlatform)) {
            headers.put("Feature-Code", featurePlatform);
        }
        String xClientPlatform = headers.get("X-Client-Platform");
        String xClientId = headers.get("X-Client-Identifier");
        String acceptEnc = headers.get("Accept-encoding");
        String xUserAgent = headers.get("User-Agent");
        String locale = preferences.getLcid();
        // Nothing is inserted between the base URL and "restore/finalize/", so getBaseUrl is
        // expected to end with "/". With locale "1033" and repo "r1", the URL ends in
        // "restore/finalize/1033/r1".
        String url = this.config.getBaseUrl() + "restore/finalize/" + locale + "/" + repoId;
        JSONObject postData = new JSONObject();
        RequestBody requestBody = RequestBody.create(MediaType.Companion.parse("application/json"), postData.toString());
        try {
            // The object from analyticsGroup is cast to the Retrofit service. The Authorization
            // value has the form NWB token="<short-lived token>" authVersion="1.0".
            Call<ResponseBody> call = ((RestoreFinalizeService) analyticsGroup.get()).postFinalize(url,
                    xClientPlatform, xClientId, acceptEnc, config.getHeaderAcceptValueDv(),
                    "NWB token=\"" + config.getShortLivedToken() + "\" authVersion=\"1.0\"",
                    xUserAgent, requestBody);
            // Retrofit's execute returns a response for any HTTP status, so every response,
            // whatever its code, leads to onRequestSucceeded.
            call.execute();
            recoveryManager.onRequestSucceeded();
        } catch (RuntimeException | IOException e) {
            // Network errors and runtime errors, including a failed cast, are both reported as
            // failure; in either case the manager moves on to the next repo.
            recoveryManager.onRequestFailed();
        }
    }
}
