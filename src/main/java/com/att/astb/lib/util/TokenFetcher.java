/*
 * Gathers network tokens in a fixed chain. fetchTokens starts the MSP request, and both its
 * success and its failure handlers move on to the SIM token step. That step's callback then hands
 * the shared map to the caller, so the two steps of one fetch run one after the other. Request
 * fields come from the device build, DeviceMetadataUtil, SystemUtil and the stored endpoint URLs.
 * The SNAP call carries the headers built from the ShapeSecurity instance.
 */
package com.att.astb.lib.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.handler.JsonArrayCallback;
import com.att.astb.lib.comm.util.handler.MapResponseCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device's network tokens: the MSP token of the SNAP call (key "MSP_TOKEN") and the
 * EAP-AKA tokens of the eligible SIMs (key "EAPAKA_TOKEN"). A token that cannot be had is left
 * out; the callback is answered once, after both steps.
 */
public class TokenFetcher {
    private final String clientId;
    private final boolean qrFlow;
    private final MapResponseCallback callback;
    private final ShapeSecurity shapeSecurity;
    /**
     * Filled by both steps and handed whole to the callback. A key is present only when its token
     * was obtained, so the map may be empty.
     */
    private final HashMap<String, JSONArray> tokens = new HashMap<String, JSONArray>();

    /**
     * @param qrFlow whether the tokens are for a QR sign-in request
     */
    public TokenFetcher(String clientId, boolean qrFlow, MapResponseCallback callback, ShapeSecurity shapeSecurity) {
        this.clientId = clientId;
        this.qrFlow = qrFlow;
        this.callback = callback;
        this.shapeSecurity = shapeSecurity;
    }

    /**
     * The result arrives only through the callback passed to the constructor, after the MSP step
     * and the SIM step have both finished.
     */
    public void fetchTokens() {
        fetchMspToken();
    }

    private void fetchMspToken() {
        ResponseType[] responseTypes = new ResponseType[]{ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
        ScopeItem[] scopeItems = new ScopeItem[]{ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email};
        DeviceAuthsvcRequestBean authsvcRequestBean = new DeviceAuthsvcRequestBean(
                "",
                "",
                null,
                Build.MANUFACTURER,
                Build.MODEL,
                DeviceMetadataUtil.getDeviceType(),
                DeviceMetadataUtil.getDeviceIdentifier(),
                "Android",
                String.valueOf(Build.VERSION.SDK_INT),
                DeviceMetadataUtil.getPushToken(),
                IntentConstants.mkUUId,
                "1.0.097",
                "1.0.097",
                SystemUtil.getCcLanguage(),
                responseTypes,
                clientId,
                IntentConstants.redirectUri,
                scopeItems,
                SystemUtil.generateShortRandomString(),
                SystemUtil.generateShortRandomString(),
                "",
                "");
        // The authorize URL is read from the stored endpoint configuration. It is the empty string
        // until a configuration has been stored.
        authsvcRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginBootstrap.getContext()));

        SnapApiRequestBean snapApiRequestBean = new SnapApiRequestBean(
                "identity",
                1,
                "https://client.example",
                "https://client.example",
                SystemUtil.generateShortRandomString());
        snapApiRequestBean.setRequestUrl(EndpointsManager.getRequestUrlForSnap(LoginBootstrap.getContext()));

        // Both listener paths end in fetchEapAkaTokens, so an MSP failure never stops the SIM step
        // or the final callback.
        LoginBootstrap.getOAuthContext().getMSPToken(LoginBootstrap.getContext(), authsvcRequestBean, snapApiRequestBean,
                new AuthsvcRequestListener() {
                    @Override
                    public void onSuccess(AuthsvcResponse response) {
                        // The SNAP answer is JSON; its data is the MSP token.
                        try {
                            // optString gives "" when data is absent, and the emptiness check
                            // keeps that out of the map. For example, {"data":"abc"} stores
                            // ["abc"] under MSP_TOKEN, while {} stores nothing.
                            String mspToken = new JSONObject(response.getFullSuccessResponse()).optString("data");
                            if (!TextUtils.isEmpty(mspToken)) {
                                tokens.put("MSP_TOKEN", new JSONArray().put(mspToken));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only costs the MSP token; the chain
                            // still goes on to the SIM step below.
                            LogUtil.LogMe("TokenFetcher: MSP token response not readable - " + e.getMessage());
                        }
                        fetchEapAkaTokens();
                    }

                    @Override
                    public void onFailed(AuthsvcError error) {
                        LogUtil.LogMe("TokenFetcher: MSP token not received");
                        fetchEapAkaTokens();
                    }
                }, SystemUtil.getShapeHeaders(shapeSecurity));
    }

    private void fetchEapAkaTokens() {
        Context context = LoginBootstrap.getContext();
        // The SIM details gathered through the app context go to DualSimTokenFetcher, whose
        // callback is what answers this fetch.
        DualSimTokenFetcher.fetchFirstSimToken(DualSimTokenFetcher.collectCtnInfo(context), new JsonArrayCallback() {
            @Override
            public void onResponse(JSONArray eapAkaTokens) {
                // An empty array adds no key, so the caller can tell from the key alone whether
                // any SIM token came back.
                if (eapAkaTokens.length() > 0) {
                    tokens.put("EAPAKA_TOKEN", eapAkaTokens);
                }
                // This is the only place the caller is answered. It receives the live map held by
                // this fetcher, not a copy.
                callback.onResponse(tokens);
            }
        });
    }
}
