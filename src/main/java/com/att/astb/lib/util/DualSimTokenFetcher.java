/*
 * Finds active SIM subscriptions that pass the MCC/MNC check and gathers EAP-AKA tokens for them
 * into one JSONArray. collectCtnInfo must run first: it rebuilds the static eligibleCtnList that
 * loadEligibleCtns reads, and a null or empty list makes fetchFirstSimToken answer at once with an
 * empty array. The first token request chains into fetchSecondSimToken from both its success and
 * failure callbacks, and the second passes the same array to SecondSimTokenListener, so every path
 * ends by handing that array to the response handler. loadEligibleCtns also stores the
 * CTNListCallback that other classes read through getCallback.
 */
package com.att.astb.lib.util;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.att.astb.lib.comm.util.beans.HaloCTNInfo;
import com.att.astb.lib.comm.util.handler.CTNListCallback;
import com.att.astb.lib.comm.util.handler.JsonArrayCallback;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.core.EapAkaTokenListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import unnamed.MultiFunctionAdapter;

/**
 * Collects SIM subscriptions whose MCC/MNC passes SystemUtil.isAttMccMnc and fetches an
 * EAP-AKA token for at most the first two of them, one after the other. State is static, so only
 * the last caller's callback and list are kept.
 */
public abstract class DualSimTokenFetcher {
    /**
     * Filled only by collectCtnInfo; it stays null until that method runs.
     */
    private static ArrayList eligibleCtnList;
    /**
     * Overwritten by each loadEligibleCtns call and read back through getCallback.
     */
    private static CTNListCallback callback;

    public static void loadEligibleCtns(CTNListCallback responseHandler) {
        // Stored before the fetch starts, so it is already set when responses arrive.
        callback = responseHandler;

        try {
            // Passes the static list, not a parameter, so the result depends on the last
            // collectCtnInfo call.
            fetchFirstSimToken(eligibleCtnList, new DualSimInfoResponseHandler());
        } catch (Exception e) {
            MultiFunctionAdapter.logException(e, new StringBuilder("DUAL_SIM"
                    + "Error while retrieving eligible CTNs - "));
        }
    }

    public static void fetchFirstSimToken(ArrayList eligibleCtnList, JsonArrayCallback responseHandler) {
        // Created here and captured by the listener, so the second-SIM step appends to the same
        // array the first step filled.
        JSONArray tokenArray = new JSONArray();

        if (eligibleCtnList == null || eligibleCtnList.size() <= 0) {
            responseHandler.onResponse(tokenArray);
            return;
        }

        try {
            // Only element 0 is used here; element 1 is handled by fetchSecondSimToken.
            HaloCTNInfo ctnInfoObj = (HaloCTNInfo) eligibleCtnList.get(0);
            Integer subscriptionId = ctnInfoObj.getSubscriptionId();

            LoginBootstrap.getOAuthContext().loadEapAkaToken(LoginBootstrap.getContext(), new EapAkaTokenListener() {
                @Override
                public void onSuccess(EapAkaToken eapAkaToken) {
                    LogUtil.LogMe("DUAL_SIM"
                            + "EAP token for Sim 1 - " + (eapAkaToken != null ? "received" : "null"));

                    if (eapAkaToken != null) {
                        tokenArray.put(eapAkaToken.getAka_token());
                    }

                    // Moves on to the second SIM whether or not a token came back, so a missing
                    // first token does not stop the second request.
                    fetchSecondSimToken(responseHandler, eligibleCtnList, tokenArray);
                }

                @Override
                public void onFailed(EapAkaError eapAkaError) {
                    LogUtil.LogMe("DUAL_SIM"
                            + "EAP token - EAP token failed for Sim 1");
                    fetchSecondSimToken(responseHandler, eligibleCtnList, tokenArray);
                }

            }, EapAkaSIM.SIM_PROD, null, null, RemoteConfigLoader.loadHSIMPackagesList(LoginBootstrap.getContext()), subscriptionId);
        } catch (Exception e) {
            LogUtil.LogMe("DUAL_SIM"
                    + "Error while retrieving device tokens - " + e.getMessage());
            // Reports the array as it stands, so the caller is still answered when the request
            // cannot be started.
            responseHandler.onResponse(tokenArray);
        }
    }

    static void fetchSecondSimToken(JsonArrayCallback responseHandler, ArrayList eligibleCtnList, JSONArray tokenArray) {
        try {
            // With one eligible SIM, get(1) throws IndexOutOfBoundsException and the catch
            // responds with what the first step gathered; for example, a list of size 1 with a
            // received token gives a one-element array.
            HaloCTNInfo ctnInfoObj = (HaloCTNInfo) eligibleCtnList.get(1);
            Integer subscriptionId = ctnInfoObj.getSubscriptionId();

            // A non-positive subscription id skips the second request and responds right away;
            // unboxing a null id throws and ends in the catch.
            if (subscriptionId > 0) {
                LoginBootstrap.getOAuthContext().loadEapAkaToken(LoginBootstrap.getContext(), new SecondSimTokenListener(tokenArray, responseHandler), EapAkaSIM.SIM_PROD, null, null, RemoteConfigLoader.loadHSIMPackagesList(LoginBootstrap.getContext()), subscriptionId);
            } else {
                responseHandler.onResponse(tokenArray);
            }
        } catch (Exception e) {
            LogUtil.LogMe("DUAL_SIM"
                    + "Error while retrieving device tokens - " + e.getMessage());
            responseHandler.onResponse(tokenArray);
        }
    }

    public static ArrayList collectCtnInfo(Context mContext) {
        // Replaced rather than cleared on each call, so a list returned earlier is not changed by
        // a later call.
        eligibleCtnList = new ArrayList<>();

        try {
            SubscriptionManager mSubscriptionManager = SubscriptionManager.from(mContext);
            if (mSubscriptionManager != null) {
                List<SubscriptionInfo> totalSimList = mSubscriptionManager.getActiveSubscriptionInfoList();
                // If the subscription list is null, this loop throws NullPointerException, and the
                // catch returns the entries added so far.
                for (SubscriptionInfo i : totalSimList) {
                    LogUtil.LogMe("DUAL_SIM" + "subscription info - " + i.toString());
                    String simMccMnc = getSimMccMnc(mContext, i);
                    boolean eligible = SystemUtil.isAttMccMnc(simMccMnc);
                    if (eligible) {
                        HaloCTNInfo ctnInfoObj = new HaloCTNInfo();
                        ctnInfoObj.setSubscriptionInfo(i);
                        ctnInfoObj.setSubscriptionId(i.getSubscriptionId());
                        ctnInfoObj.setMccmnc(simMccMnc);

                        eligibleCtnList.add(ctnInfoObj);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.LogMe("DUAL_SIM"
                    + "Error while retrieving CTN info.");
        }

        return eligibleCtnList;
    }

    private static String getSimMccMnc(Context mContext, SubscriptionInfo subscriptionInfoObj) {
        String mccMnc = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // The manager is bound to this one subscription, so the state and operator read below
            // belong to this SIM rather than the default one.
            telephonyManager = telephonyManager.createForSubscriptionId(subscriptionInfoObj.getSubscriptionId());

            LogUtil.LogMe("DUAL_SIM" + "sim state - " + telephonyManager.getSimState());

            // The operator code is read only when the SIM is ready; in any other state, the
            // initial value is returned.
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                mccMnc = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            LogUtil.LogMe("DUAL_SIM"
                    + "Error while retrieving CTN mccMnc.");
        }

        return mccMnc;
    }

    /**
     * Package-private accessor for the response handlers; it returns null if loadEligibleCtns has
     * not run.
     */
    static CTNListCallback getCallback() {
        return callback;
    }
}
