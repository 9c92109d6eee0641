/*
 * Provides the process-wide OAuthContext: getOAuthContextInstance builds one instance from an
 * XConfig, and every call then checks the inherited mProjectId to decide whether it is allowed and
 * which defaults apply. Most operations check their input and register a job object with
 * TextHtmlTasks, handing on the caller's listener and any extra data. The sign-in flows instead
 * fill in a policy id and response mode on the request bean and run a BaseAuthsvcLogic subclass.
 * The SNAP and MSP token flows first put the process on a cellular network, binding it through
 * ConnectivityManager when needed. They schedule a CellularBindTimeout task to release that
 * binding, then send through submitSnapRequest. destroyOAuthContext clears the instance so the
 * next getOAuthContextInstance call builds a new one.
 */
package com.att.halox.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.X509CertUtils.WebResponseCallBack;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.APIVersion;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AppConsentInfoBean;
import com.att.halox.common.beans.AppConsentPermissionBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.CertEapErrorResponseBean;
import com.att.halox.common.beans.CertEapPasswordAuthBean;
import com.att.halox.common.beans.CertOAuthATforRTBean;
import com.att.halox.common.beans.CertOAuthInfoBean;
import com.att.halox.common.beans.CertPasswordAuthBean;
import com.att.halox.common.beans.ChangePwdBean;
import com.att.halox.common.beans.ChangePwdMKHaloE;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.DeviceType;
import com.att.halox.common.beans.ForgotPasswordBean;
import com.att.halox.common.beans.IDPsResponse;
import com.att.halox.common.beans.LogoutRequestBean;
import com.att.halox.common.beans.ProjectId;
import com.att.halox.common.beans.PushDataBean;
import com.att.halox.common.beans.RemoveAppConsentBean;
import com.att.halox.common.beans.SecretKeyBean;
import com.att.halox.common.beans.SelfApprovalPollingBean;
import com.att.halox.common.beans.SelfApprovalPushBean;
import com.att.halox.common.beans.SendOTPBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.beans.SnapApiResponseBean;
import com.att.halox.common.beans.TotpBean;
import com.att.halox.common.beans.UpdateInfoBean;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.beans.UserRegistrationBean;
import com.att.halox.common.beans.UserRegistrationMKBean;
import com.att.halox.common.beans.VerifiIdentityRequestBean;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.beans.XID_PinAuthsvcRequestBean;
import com.att.halox.common.brv.MKFirebaseMessagingService;
import com.att.halox.common.conf.API4HaloE;
import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.GlobalSessionListener;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.conf.RemoteTimeProvider;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.XConfig;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.BiometricResponseListener;
import com.att.halox.common.core.ConsentInfoResponseListener;
import com.att.halox.common.core.ConsentPermissionResponseListener;
import com.att.halox.common.core.ConsentedAppResponseListener;
import com.att.halox.common.core.EapAkaTokenListener;
import com.att.halox.common.core.FNChangePasswordListener;
import com.att.halox.common.core.FNOTPListener;
import com.att.halox.common.core.FNUpdatePinListener;
import com.att.halox.common.core.FireBaseNotificationListener;
import com.att.halox.common.core.FirstNetRevoker;
import com.att.halox.common.core.ForgotPasswordListener;
import com.att.halox.common.core.JwksPublicKeyResponseListener;
import com.att.halox.common.core.MKeChangePasswordListener;
import com.att.halox.common.core.PendingPushListener;
import com.att.halox.common.core.RegisterSFDeviceListener;
import com.att.halox.common.core.RemoveConsentResponseListener;
import com.att.halox.common.core.ResponseListener;
import com.att.halox.common.core.SecretKeyListener;
import com.att.halox.common.core.SelfApprovalPollingListener;
import com.att.halox.common.core.SelfApprovalPushListener;
import com.att.halox.common.core.SnapApiListener;
import com.att.halox.common.core.SnapRequestListener;
import com.att.halox.common.core.TotpListener;
import com.att.halox.common.core.UpdateInfoApiListener;
import com.att.halox.common.core.UpdatePinMKListener;
import com.att.halox.common.core.UserRegistrationListener;
import com.att.halox.common.core.VerifiIdentityListener;
import com.att.halox.common.core.WebViewResponseListener;
import com.att.halox.common.core.XLogger;
import com.att.halox.common.datastore.HaloDataStore;
import com.att.halox.common.datastore.HaloEncryptedSharedPrefs;
import com.att.halox.common.jwt.HaloJwtVerification;
import com.att.halox.common.jwt.HaloJwtVerifier;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.oauth.AuthorizeResponse;
import com.att.halox.common.oauth.OAuthContext;
import com.att.halox.common.oauth.UserInforResponse;
import com.att.halox.common.pluginBoss.RemoteConfigurations.HaloXRemoteConfig;
import com.att.halox.common.pluginBoss.brv.BrvAction;
import com.att.halox.common.pluginBoss.brv.ReceiveDeviceSessions;
import com.att.halox.common.rsa.HaloXRSA;
import com.att.halox.common.rsa.HaloXSecurityAgent;
import com.dorrira.OpenCarrierDetector.MobileCarrierID;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringBuilderFactory;

public class HaloXCommonPlatform extends HaloXCommonCore implements OAuthContext {
    /**
     * This holds the single instance built by getOAuthContextInstance and cleared by
     * destroyOAuthContext. It is volatile so that the unlocked null check in the double-checked
     * locking sees a fully built object from any thread.
     */
    private static volatile OAuthContext authContext = null;
    /**
     * One provider is shared by all callers. getRemoteTimeProvider returns it whatever context it
     * is given.
     */
    private final RemoteTimeProvider remoteTimeProvider = new SystemTimeProvider();
    /**
     * One revoker, returned by loadFN_Revoker. It keeps no fields of its own, so one instance
     * serves every caller.
     */
    private final FirstNetRevoker firstNetRevoker = new FirstNetRevokerImpl();

    @Override
    public void EapAkaDeviceAuthentication(final Context context, final DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, final AuthsvcRequestListener authsvcRequestListener) {
        // Passes null as the extra data. The four-argument version does the project check and
        // fills in the default policy.
        EapAkaDeviceAuthentication(context, deviceAuthsvcRequestBean, authsvcRequestListener, null);
    }

    @Override
    public void LogOut(final String access_token) {
        // Passes no extra data. The full version accepts only MK_HALOFN and MK_HALOC and rejects
        // an empty token.
        LogOut(access_token, null);
    }

    @Override
    public void LogOut4HaloC(Context context, LogoutRequestBean logoutRequestBean) {
        // Passes no extra data. The full version accepts only MK_HALOC.
        LogOut4HaloC(context, logoutRequestBean, null);
    }

    @Override
    public void XID_PassWordAuthentication(Context context, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener) {
        // Passes no extra data. The policy default and the forced fragment response mode are
        // applied in the four-argument version.
        XID_PassWordAuthentication(context, aaidPwdAuthsvcRequestBean, authsvcRequestListener, null);
    }

    @Override
    public void XID_PinAuthentication(Context context, XID_PinAuthsvcRequestBean xidPinAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener) {
        // Passes no extra data. The full version rejects MK_HALOC, unlike the password flow.
        XID_PinAuthentication(context, xidPinAuthsvcRequestBean, authsvcRequestListener, null);
    }

    @Override
    public void certEapIdPwdAuthHaloENoWV(Activity activity, CertEapPasswordAuthBean certEapPasswordAuthBean, WebResponseCallBack responseListener) {
        // Only MK_HALOE may use this flow. It calls CertAuthHelper itself with null data rather
        // than forwarding to the overload, so both places must be changed together.
        switch (mProjectId) {

            case MK_HALOE: {
                CertAuthHelper.startEapPasswordAuth(activity, certEapPasswordAuthBean, responseListener, null);
                return;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in certEapIdPwdAuthHaloE");
        }
    }

    @Override
    public void certIDPwdAuthenticationHaloENoWV(Activity activity, CertPasswordAuthBean certPasswordAuthBean, WebResponseCallBack responseListener) {
        // Accepts MK_HALOE and MK_HALOC, the same set as the overload that takes extra data.
        switch (mProjectId) {
            case MK_HALOE:
            case MK_HALOC: {
                CertAuthHelper.startPasswordAuth(activity, certPasswordAuthBean, responseListener, null);
                return;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in certIDPwdAuthenticationHaloE");
        }
    }

    @Override
    public void getJsonWebKeySetProperties(Context context, String k, JwksPublicKeyResponseListener jwksPublicKeyResponseListener) {
        // k is passed on unchanged, with null extra data.
        getJsonWebKeySetProperties(context, k, jwksPublicKeyResponseListener, null);
    }

    @Override
    public void getSnapToken(Context context, DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, SnapApiRequestBean snapApiRequestBean, AuthsvcRequestListener authsvcRequestListener) {
        // Passes no extra data. The full version handles the SIM and cellular checks.
        getSnapToken(context, deviceAuthsvcRequestBean, snapApiRequestBean, authsvcRequestListener, null);
    }

    @Override
    public void loadAccessTokenByCode(Context context, String code, ClientAppInforBean clientAppInforBean, AccessTokenResponse accessTokenResponse) {
        loadAccessTokenByCode(context, code, clientAppInforBean, accessTokenResponse, null);
    }

    @Override
    public void loadAccessTokenByCodeCertOAuth(Activity activity, CertOAuthInfoBean certOAuthInfoBean, WebViewResponseListener responseListener) {
        // Passes no extra data. The full version accepts only MK_HALOE.
        loadAccessTokenByCodeCertOAuth(activity, certOAuthInfoBean, responseListener, null);
    }

    @Override
    public void loadAccessTokenByRTCertOAuthNoWV(Activity activity, CertOAuthATforRTBean certOAuthATforRTBean, WebResponseCallBack responseListener) {
        // MK_HALOE only. CertAuthHelper gets the caller's listener and null data.
        switch (mProjectId) {

            case MK_HALOE: {
                CertAuthHelper.startCertOAuthLogin(activity, certOAuthATforRTBean, responseListener, null);
                return;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByRTCertOAuth");
        }

    }

    @Override
    public void loadAccessTokenByRefreshToken(Context context, AccessTokenByRTBean accessTokenByRTBean, AccessTokenResponse accessTokenResponse) {
        // Passes no extra data. Input is checked in the full version before the project is.
        loadAccessTokenByRefreshToken(context, accessTokenByRTBean, accessTokenResponse, null);
    }

    @Override
    public void loadAuthorizationCode(String access_token, ClientAppInforBean clientAppInforBean, AuthorizeResponse authorizeResponse) {
        // Passes no extra data. The full version accepts only CCID and MK_HALOFN.
        loadAuthorizationCode(access_token, clientAppInforBean, authorizeResponse, null);
    }

    @Override
    public void loadCodebyTokenauthenticator(Context context, String atsToken, String refreshToken, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener) {
        // Passes no extra data. The full version accepts all four projects.
        loadCodebyTokenauthenticator(context, atsToken, refreshToken, aaidPwdAuthsvcRequestBean, authsvcRequestListener, null);
    }

    @Override
    public void loadEapAkaToken(Context context, EapAkaTokenListener response, EapAkaSIM eapAkaSIM, String sub, String data) {
        // Passes a null URL list and a timeout of 0. The seven-argument overload passes the
        // caller's values instead.
        EapAkaTokenManager.startEapAkaTokenLogic(context, response, eapAkaSIM, sub, data, null, 0);
    }

    @Override
    public void EapAkaDeviceAuthentication(final Context context, final DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, final AuthsvcRequestListener authsvcRequestListener, final Map<String, String> datas) {
        // MK_HALOFN, CCID and MK_HALOE fall through one another to the break. The first check that
        // finds no policy sets EAPAuth, and the later checks then find it filled. A policy the
        // caller has already set is never replaced.
        switch (mProjectId) {
            case MK_HALOFN: {
                if (null == deviceAuthsvcRequestBean.getPolicyId()) {
                    deviceAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:EAPAuth");
                }
            }
            case CCID:{
                if (null == deviceAuthsvcRequestBean.getPolicyId()) {
                    deviceAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:EAPAuth");
                }
            }
            case MK_HALOE: {
                if (null == deviceAuthsvcRequestBean.getPolicyId()) {
                    deviceAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:EAPAuth");
                }
                break;
            }

            // MK_HALOC's default differs from the others only in letter case (eapAuth), so each
            // string must stay exactly as written.
            case MK_HALOC: {
                if (null == deviceAuthsvcRequestBean.getPolicyId()) {
                    deviceAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:eapAuth");
                }
                break;
            }

            default:
                // Any other project throws before a request is built. A null mProjectId makes the
                // switch itself throw NullPointerException.
                throw new IllegalArgumentException("invalid ProjectId in DeviceAuthentication");
        }

        // DeviceAuthenticationLogic adds only testParameter. The bean, with the policy chosen
        // above and any MSP token set by submitSnapRequest, goes to runSvcLogic together with the
        // listener and extra data.
        new DeviceAuthenticationLogic().runSvcLogic(context, LOGIC_PART.DeviceAuthentication, deviceAuthsvcRequestBean, authsvcRequestListener, datas);

    }

    @Override
    public void LogOut(final String access_token, final Map<String, String> datas) {
        // Only MK_HALOFN and MK_HALOC are accepted. An empty or null token throws before any job
        // is registered. The extra data may be null, as the one-argument overload passes.
        switch (mProjectId) {
            case MK_HALOFN:
            case MK_HALOC: {
                if (com.dalvarel.itool.StringUtils.isEmpty(access_token)) {
                    throw new IllegalArgumentException("access_token is null in LogOut");

                }

                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new LogoutTask(access_token, datas));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in LogOut");
        }
    }

    @Override
    public void LogOut4HaloC(Context context, LogoutRequestBean logoutRequestBean, final Map<String, String> datas) {
        // MK_HALOC only. A null logoutRequestBean fails with NullPointerException at the token
        // check, not with an IllegalArgumentException.
        switch (mProjectId) {

            case MK_HALOC: {
                if (com.dalvarel.itool.StringUtils.isEmpty(logoutRequestBean.getAccess_token())) {
                    throw new IllegalArgumentException("access_token is null in LogOut");

                }

                // RevokeTokenTask gets the whole bean, not only the access token checked above.
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new RevokeTokenTask(logoutRequestBean, datas));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in LogOut");
        }
    }


    @Override
    public void XID_PassWordAuthentication(final Context context, final AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, final AuthsvcRequestListener authsvcRequestListener, final Map<String, String> datas) {
        // The default policy is eapPassAuth for MK_HALOFN, MK_HALOE and CCID, and passAuth for
        // MK_HALOC. MK_HALOE falls into CCID's identical check. A policy the caller has already
        // set is kept.
        switch (mProjectId) {
            case MK_HALOFN: {
                if (null == aaidPwdAuthsvcRequestBean.getPolicyId()) {
                    aaidPwdAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:eapPassAuth");

                }
                break;
            }

            case MK_HALOC: {
                if (null == aaidPwdAuthsvcRequestBean.getPolicyId()) {
                    aaidPwdAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:passAuth");

                }
                break;
            }

            //start MK HaloE
            case MK_HALOE: {

                if (null == aaidPwdAuthsvcRequestBean.getPolicyId()) {
                    aaidPwdAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:eapPassAuth");


                }
            }
            case CCID: {
                if (null == aaidPwdAuthsvcRequestBean.getPolicyId()) {
                    aaidPwdAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:eapPassAuth");

                }
                break;
            }
            //End MK HaloE

            default:
                throw new IllegalArgumentException("invalid ProjectId in AAIDPassWDAuthentication");
        }

        // This runs after the switch for every accepted project and overwrites any response mode
        // the caller set.
        aaidPwdAuthsvcRequestBean.setResponse_mode("fragment");
        // The same bean goes to the AaidPassWordAuthLogic constructor, which reads the user ID and
        // password, and to runSvcLogic as the request.
        new AaidPassWordAuthLogic(aaidPwdAuthsvcRequestBean).runSvcLogic(context, LOGIC_PART.AAIDPassWDAuthentication, aaidPwdAuthsvcRequestBean, authsvcRequestListener, datas);


    }

    @Override
    public void XID_PinAuthentication(final Context context, final XID_PinAuthsvcRequestBean xidPinAuthsvcRequestBean, final AuthsvcRequestListener authsvcRequestListener, final Map<String, String> datas) {
        // MK_HALOFN, MK_HALOE and CCID all default to eapPassAuth, with MK_HALOE falling through
        // into CCID. MK_HALOC throws here, although the password flow accepts it.
        switch (mProjectId) {
            case MK_HALOFN: {
                if (null == xidPinAuthsvcRequestBean.getPolicyId()) {
                    xidPinAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:eapPassAuth");

                }
                break;
            }

            case MK_HALOE: {
                if (null == xidPinAuthsvcRequestBean.getPolicyId()) {
                    xidPinAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:eapPassAuth");
                }
            }

            case CCID: {
                if (null == xidPinAuthsvcRequestBean.getPolicyId()) {
                    xidPinAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:eapPassAuth");

                }
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in xIDPinAuthentication");
        }

        // As in the password flow, the response mode is always overwritten with fragment before
        // XidPinAuthLogic reads the user ID and mkPIN.
        xidPinAuthsvcRequestBean.setResponse_mode("fragment");
        new XidPinAuthLogic(xidPinAuthsvcRequestBean).runSvcLogic(context, LOGIC_PART.XID_PinAuthentication, xidPinAuthsvcRequestBean, authsvcRequestListener, datas);

    }

    @Override
    public void getJsonWebKeySetProperties(Context context, final String k, final JwksPublicKeyResponseListener jwksPublicKeyResponseListener, final Map<String, String> datas) {
        // There is no project check and no null check, and the context is not used.
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new JwksFetchTask(k, jwksPublicKeyResponseListener, datas));

    }

    @Override
    public CorePINHelper getPINHelper(final Context context, final String identifier) {
        // Delegates to CorePINHelper.getInstance with the caller's context and identifier.
        return CorePINHelper.getInstance(context, identifier);
    }

    @Override
    @SuppressLint("MissingPermission")
    public void getSnapToken(final Context context, final DeviceAuthsvcRequestBean bean, final SnapApiRequestBean snapApiBean, final AuthsvcRequestListener authsvcRequestListener, final Map<String, String> addData) {
        // A null context throws at once. Every later problem goes to the listener instead, either
        // as error 101 or as onFailed(null) from the catch block.
        if (context == null) {
            throw new IllegalArgumentException("context is null in sampleSnapApi!");
        }
        try {
            // Without a ready SIM, no network request is made and the listener gets error 101 on
            // the calling thread.
            if (HaloXUtils.isSIMReady(context)) {
                final ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // The request asks for a network with internet capability and cellular transport.
                // It is used only when the active network is not already cellular.
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                Network activeNetwork = connectivityManager.getActiveNetwork();
                // If the active network is already cellular, the request is sent at once, with no
                // binding, callback or timeout. A null result from getNetworkCapabilities here
                // would throw NullPointerException and end in the catch below.
                if (activeNetwork != null && connectivityManager.getNetworkCapabilities(activeNetwork).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    // true makes submitSnapRequest go on into EapAkaDeviceAuthentication after a
                    // successful SNAP call, but only for projects other than MK_HALOE and
                    // MK_HALOFN.
                    final Boolean eapAkaFlow = true;
                    submitSnapRequest(context, bean, snapApiBean, authsvcRequestListener, addData, eapAkaFlow);
                    return;
                }
                final ConnectivityManager.NetworkCallback networkCallback =
                        new ConnectivityManager.NetworkCallback() {
                            @Override
                            public final void onAvailable(final Network network) {
                                // Binding the whole process sends the SNAP request and any later
                                // traffic of this process over cellular until
                                // bindProcessToNetwork(null) runs in CellularBindTimeoutSnap.
                                connectivityManager.bindProcessToNetwork(network);
                                final Boolean eapAkaFlow = true;
                                submitSnapRequest(context, bean, snapApiBean, authsvcRequestListener, addData, eapAkaFlow);
                            }

                            @Override
                            public final void onUnavailable() {
                                // Reports the same error 101 as the no-SIM path, so listeners
                                // cannot tell the two apart by code.
                                LogUtils.e(this.getClass().getSimpleName(), "could not bind to cellular for SNAP calls");
                                AuthsvcError authsvcError = new AuthsvcError();
                                authsvcError.setError_code("101");
                                authsvcError.setError_description("No Cellular Network available");
                                authsvcRequestListener.onFailed(authsvcError);
                            }
                        };
                // The request stays active until networkCallback is unregistered.
                // CellularBindTimeoutSnap does this either right away or 60 seconds after its
                // check.
                connectivityManager.requestNetwork(builder.build(), networkCallback);
                // Each call creates its own single-thread scheduler. It runs the 7-second check
                // and, when bound to cellular, the delayed release.
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                CellularBindTimeoutSnap cellularBindTimeout = new CellularBindTimeoutSnap(connectivityManager, scheduler, networkCallback, authsvcRequestListener);
                // After 7 seconds, CellularBindTimeoutSnap checks whether the process ended up
                // bound to cellular. If not, it unbinds, unregisters and reports error 101.
                scheduler.schedule(cellularBindTimeout, 7, TimeUnit.SECONDS);
            } else {
                LogUtils.e(this.getClass().getSimpleName(), "cellular network not available for SNAP calls");
                AuthsvcError authsvcError = new AuthsvcError();
                authsvcError.setError_code("101");
                authsvcError.setError_description("No Cellular Network available");
                authsvcRequestListener.onFailed(authsvcError);
            }
        } catch (Exception ex) {
            // Any exception from the steps above is logged and reported as onFailed with a null
            // error, so the listener must accept null.
            LogUtils.e(this.getClass().getSimpleName(), "exception invoking SNAP: " + ex.getMessage());
            authsvcRequestListener.onFailed(null);
        }
    }


    @Override
    public void loadAccessTokenByCode(Context context, String code, ClientAppInforBean clientAppInforBean, AccessTokenResponse accessTokenResponse, Map<String, String> datas) {
        // All four projects share one body through fall-through. A null bean or response only logs
        // and returns, with no callback, while a null code throws. Because the checks run in that
        // order, a null bean hides a null code.
        switch (mProjectId) {

            case CCID: {
                //Go Down
            }

            case MK_HALOFN: {
                //Go Down;
            }

            case MK_HALOC:
                //Go down
            case MK_HALOE: {
                if (null == clientAppInforBean) {
                    LogUtils.e(getClass().getSimpleName(), "appInforBean is null in loadAccessToken!");
                    return;
                }
                if (null == accessTokenResponse) {
                    LogUtils.e(getClass().getSimpleName(), "tokenResponse is null in loadAccessToken!");
                    return;
                }
                if (null == code) {
                    throw new IllegalArgumentException("appInforBean.getCode() is null.");
                }

                // The code goes to the task separately from the bean, together with the extra
                // data, which may be null.
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new AccessTokenTask(clientAppInforBean, accessTokenResponse, code, datas));
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByCode");
        }
    }

    @Override
    public void loadAccessTokenByCodeCertOAuth(Activity activity, CertOAuthInfoBean certOAuthBean, WebViewResponseListener responseListener, Map<String, String> datas) {
        switch (mProjectId) {

            case MK_HALOE: {
                String strUrl = null;
                // A non-empty request URL on the bean overrides the endpoint chosen by EnvSelector
                // for the current environment.
                if (!TextUtils.isEmpty(certOAuthBean.getRequestUrl())) {
                    strUrl = certOAuthBean.getRequestUrl();
                } else {
                    strUrl = EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();
                }
                // If both are empty, the call only writes a debug log and the listener gets no
                // callback.
                if (!TextUtils.isEmpty(strUrl)) {
                    // Unlike the NoWV variant, the extra data map is not passed to the task.
                    com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new CertIdPwdOauthTask(certOAuthBean, activity, strUrl, responseListener));
                } else {
                    yeslog.debug("========= Invalid URL");
                }
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByCodeCertOAuth");
        }
    }

    @Override
    public void loadAccessTokenByRefreshToken(Context context, AccessTokenByRTBean accessTokenByRTBean, AccessTokenResponse accessTokenResponse, Map<String, String> datas) {
        // Input is checked before the project, so bad input throws even for an unsupported
        // project. A null accessTokenByRTBean throws NullPointerException here rather than the
        // message below.
        if (null == accessTokenResponse || com.dalvarel.itool.StringUtils.isEmpty(accessTokenByRTBean.getRefreshToken()) || com.dalvarel.itool.StringUtils.isEmpty(accessTokenByRTBean.getClient_id())) {
            throw new IllegalArgumentException("refreshToken, client_id, client_secret,or accessTokenResponse may null!");
        }

        switch (mProjectId) {

            case CCID: {
                // CCID must also supply a client secret. It then falls through to the shared
                // registration.
                if (com.dalvarel.itool.StringUtils.isEmpty(accessTokenByRTBean.getClient_secret())) {
                    throw new IllegalArgumentException("refreshToken, client_id, client_secret,or accessTokenResponse may null !");
                }
            }

            // MK_HALOFN, MK_HALOE and MK_HALOC, and CCID after its extra check, all register a
            // FileAction with the bean, the response and the extra data.
            case MK_HALOFN:
                //Go down
            case MK_HALOE:
                //Go down
            case MK_HALOC:
                //Go down
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new FileAction(accessTokenByRTBean, accessTokenResponse, datas));
                break;
            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessToken by refreshToken");
        }
    }

    @Override
    public void loadAuthorizationCode(String access_token, final ClientAppInforBean clientAppInforBean, final AuthorizeResponse authorizeResponse, final Map<String, String> datas) {
        // CCID falls into MK_HALOFN's body. A missing token, response or bean only logs and
        // returns, with no callback.
        switch (mProjectId) {
            case CCID: {
                //Go down;
            }

            case MK_HALOFN: {
                if (com.dalvarel.itool.StringUtils.isEmpty(access_token) || null == authorizeResponse || null == clientAppInforBean) {
                    LogUtils.e(getClass().getSimpleName(), "access_token or authorizeResponse or clientConfiguration is null in loadAuthorizationCodeByAccessToken!");
                    return;
                }

                // Overwrites the caller's response types with CODE alone, and the bean stays
                // changed after the call.
                clientAppInforBean.setResponse_type(new ResponseType[]{ResponseType.ResponseType_CODE});
                // One headers map is shared by the redirect handler, the error listener and the
                // request, so each sees the headers the others record.
                final HashMap<String, String> responseHeaders = new HashMap<>();
                final AuthorizeRedirectHandler redirectHandler = new AuthorizeRedirectHandler(authorizeResponse, responseHeaders);
                final AuthorizationCodeRequest request = new AuthorizationCodeRequest(HttpMethod.GET, EnvSelector.endPoint.Endpoint4loadAuthorizationCodeByAccessToken(), new TextResponseLogger(), new GainCodeErrorListener(authorizeResponse, responseHeaders), yeslog, access_token, datas, clientAppInforBean, redirectHandler, responseHeaders);
                // Turns off automatic redirects so AuthorizeRedirectHandler can read the code from
                // the redirect itself. This setting is static and affects every HttpURLConnection
                // in the process, so the earlier value is put back once the request is done.
                final boolean followRedirects = HttpURLConnection.getFollowRedirects();
                HttpURLConnection.setFollowRedirects(false);
                try {
                    // The request runs inside this try, so the finally block restores the redirect
                    // setting even when execute throws.
                    new com.dalvarel.YesHttp.core.HttpEngine().execute(request);
                } finally {
                    HttpURLConnection.setFollowRedirects(followRedirects);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAuthorizationCodeByAccessToken");
        }
    }

    @Override
    public void loadCodebyTokenauthenticator(Context context, String atsToken, String refreshToken, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener, Map<String, String> datas) {
        // All four projects fall through to MK_HALOC's body. The default policy is
        // tokenAuthenticator, and the response mode is always set to fragment.
        switch (mProjectId) {

            case CCID: {
                //Go down;
            }

            case MK_HALOFN: {
                //Go down;
            }

            case MK_HALOE: {
                //Go down;
            }

            case MK_HALOC: {
                if (null == aaidPwdAuthsvcRequestBean.getPolicyId()) {
                    aaidPwdAuthsvcRequestBean.setPolicyId("urn:ibm:security:authentication:asf:tokenAuthenticator");
                }
                aaidPwdAuthsvcRequestBean.setResponse_mode("fragment");
                // The logic's constructor takes the refresh token before the ATS token, the
                // reverse of this method's parameter order. The run uses
                // LOGIC_PART.AAIDPassWDAuthentication, the same part as the password flow.
                new TokenAuthenticatorLogic(aaidPwdAuthsvcRequestBean, refreshToken, atsToken).runSvcLogic(context, LOGIC_PART.AAIDPassWDAuthentication, aaidPwdAuthsvcRequestBean, authsvcRequestListener, datas);
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in loadCodebyTokenauthenticator");
        }
    }

    @Override
    public void loadEapAkaToken(Context context, EapAkaTokenListener response, EapAkaSIM eapAkaSIM, String sub, String data, String[] urls, int timeout) {
        // The caller's URL list and timeout are passed through unchanged.
        EapAkaTokenManager.startEapAkaTokenLogic(context, response, eapAkaSIM, sub, data, urls, timeout);
    }

    @Override
    public void certEapIdPwdAuthHaloENoWV(Activity activity, CertEapPasswordAuthBean certEapPasswordAuthBean, WebResponseCallBack responseListener, Map<String, String> datas) {
        // MK_HALOE only, as in the three-argument overload, but the caller's extra data is passed
        // on.
        switch (mProjectId) {

            case MK_HALOE: {
                CertAuthHelper.startEapPasswordAuth(activity, certEapPasswordAuthBean, responseListener, datas);
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in certEapIdPwdAuthHaloE");
        }

    }

    @Override
    public void certIDPwdAuthenticationHaloENoWV(Activity activity, CertPasswordAuthBean certPasswordAuthBean, WebResponseCallBack responseListener, Map<String, String> datas) {
        // MK_HALOE falls through to MK_HALOC's call, which passes the extra data.
        switch (mProjectId) {

            case MK_HALOE: {
                //Go down
            }
            case MK_HALOC: {
                CertAuthHelper.startPasswordAuth(activity, certPasswordAuthBean, responseListener, datas);
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in certIDPwdAuthenticationHaloE");
        }

    }

    @Override
    public void loadAccessTokenByRTCertOAuthNoWV(Activity activity, CertOAuthATforRTBean certOAuthATforRTBean, WebResponseCallBack responseListener, Map<String, String> datas) {
        // MK_HALOE only. The extra data goes to CertAuthHelper.
        switch (mProjectId) {

            case MK_HALOE: {
                CertAuthHelper.startCertOAuthLogin(activity, certOAuthATforRTBean, responseListener, datas);
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByRTCertOAuth");
        }
    }

    /**
     * Private, so instances exist only through getOAuthContextInstance.
     */
    private HaloXCommonPlatform(final Context context, final ProjectId projectId, final XEnv xEnv, final XLogger logger, final CCLanguage ccLanguage, final XConfig xConfig) {
        super(context, projectId, xEnv, logger, ccLanguage, xConfig);
    }

    public static OAuthContext getOAuthContextInstance(final XConfig oAuthConfig) {
        if (null == oAuthConfig) {
            throw new IllegalArgumentException("xConfig is null!");
        }

        oAuthConfig.ConfigContext();
        if (null == oAuthConfig.ConfigProjectId()) {
            throw new IllegalArgumentException("xConfig.ConfigProjectId() is null!");
        }

        if (null == oAuthConfig.appInformation()) {
            throw new IllegalArgumentException("xConfig.appInformation() is null!");
        }

        // Double-checked locking: the outer check skips the lock once an instance exists, and the
        // inner check stops two threads from both building one. Only the first config is used.
        // Later configs pass the checks above but are ignored until destroyOAuthContext clears the
        // instance.
        if (null == authContext) {
            synchronized (HaloXCommonPlatform.class) {
                if (null == authContext) {
                    // haloAppInfor is a static from HaloXCommonCore. It is set only when a new
                    // instance is built.
                    haloAppInfor = oAuthConfig.appInformation();
                    authContext = new HaloXCommonPlatform(oAuthConfig.ConfigContext(), oAuthConfig.ConfigProjectId(), oAuthConfig.ConfigXEnv(), oAuthConfig.ConfigXLogger(), oAuthConfig.appInformation().getCurrentLanguage(), oAuthConfig);
                    // The API version is handed back to the config only on the call that builds
                    // the instance.
                    oAuthConfig.RcvHaloXCommonAPIVersion(new APIVersion());
                }
            }
        }

        return authContext;
    }

    private void submitSnapRequest(final Context context, final DeviceAuthsvcRequestBean bean, final SnapApiRequestBean snapApiBean, final AuthsvcRequestListener authsvcRequestListener, final Map<String, String> addData, final Boolean eapAkaFlow) {

        // The success path depends first on the project and only then on eapAkaFlow. The failure
        // path always reports to authsvcRequestListener.
        SnapApiListener snapApiListener = new SnapApiListener() {
            @Override
            public final void onSuccess(final SnapApiResponseBean snapApiResponseBean) {
                LogUtils.i(this.getClass().getSimpleName(), "Snap call success");
                // Project checks come before eapAkaFlow, so MK_HALOE and MK_HALOFN never chain
                // into device authentication, even from getSnapToken. For MK_HALOE the caller's
                // listener must implement SnapRequestListener, or the cast throws
                // ClassCastException.
                if (ProjectId.MK_HALOE.equals(HaloXCommonCore.mProjectId)) {
                    ((SnapRequestListener) authsvcRequestListener).onSuccess(snapApiResponseBean);
                } else if (ProjectId.MK_HALOFN.equals(HaloXCommonCore.mProjectId)) {
                    yeslog.debug(">>SnapAPI Success");
                    // JSONObject.put with a null value removes the key. If status, nonce and data
                    // are all null, the object stays empty and no success callback is made.
                    JSONObject snapApiResObject = new JSONObject();
                    try {
                        snapApiResObject.put("status", snapApiResponseBean.getStatus());
                        snapApiResObject.put("nonce", snapApiResponseBean.getNonce());
                        snapApiResObject.put("data", snapApiResponseBean.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (snapApiResObject.length() != 0) {
                        AuthsvcResponse authsvcResponse = new AuthsvcResponse();
                        authsvcResponse.setFullSuccessResponse(snapApiResObject.toString());
                        authsvcRequestListener.onSuccess(authsvcResponse);
                    }
                } else if (eapAkaFlow) {
                    // The SNAP data becomes the MSP token and any EAP token is cleared. Device
                    // authentication then runs with the same bean, listener and extra data, so the
                    // caller gets no separate SNAP success.
                    String token = snapApiResponseBean.getData();
                    bean.setMspToken(token);
                    bean.setEapToken(null);
                    EapAkaDeviceAuthentication(context, bean, authsvcRequestListener, addData);
                    return;
                } else {
                    // Same JSON response as for MK_HALOFN. Other projects reach it from
                    // getMSPToken, where eapAkaFlow is false.
                    yeslog.debug(">>SnapAPI Success");
                    JSONObject snapApiResObject = new JSONObject();
                    try {
                        snapApiResObject.put("status", snapApiResponseBean.getStatus());
                        snapApiResObject.put("nonce", snapApiResponseBean.getNonce());
                        snapApiResObject.put("data", snapApiResponseBean.getData());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (snapApiResObject.length() != 0) {
                        AuthsvcResponse authsvcResponse = new AuthsvcResponse();
                        authsvcResponse.setFullSuccessResponse(snapApiResObject.toString());
                        authsvcRequestListener.onSuccess(authsvcResponse);
                    }
                }
            }

            @Override
            public final void onFailure(final Object error) {
                // The error must be a YesHttpError, or the cast throws ClassCastException. Its
                // message fills both the description and the full failed response, and no error
                // code is set.
                final YesHttpError yesHttpError = (YesHttpError) error;
                yeslog.debug(">>SnapAPI Failure: " + yesHttpError.getMessage());
                AuthsvcError authsvcError = new AuthsvcError();
                authsvcError.setError_description(yesHttpError.getMessage());
                authsvcError.setFullFailedResponse(yesHttpError.getMessage());
                authsvcRequestListener.onFailed(authsvcError);
            }
        };
        // The SNAP request bean and the device bean both go to SnapApiSender along with the
        // listener built above.
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new SnapApiSender(snapApiBean, bean, snapApiListener));
    }

    @Override
    public void ChangePasswordFN(final ChangePwdBean bean, final FNChangePasswordListener response) {
        // A null bean throws before the project check. MK_HALOFN then falls through to MK_HALOE.
        if (null == bean) {
            throw new IllegalArgumentException("changePwdBean is null in ChangePassword flow");
        }

        switch (mProjectId) {
            case MK_HALOFN: {
                //Go down
            }

            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new FNChangePasswordTask(bean, response));
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in ChangePasswordFN");
        }
    }

    @Override
    public void ChangePasswordMKHaloE(ChangePwdMKHaloE changePwdMKHaloE, MKeChangePasswordListener response) {
        if (null == changePwdMKHaloE) {
            throw new IllegalArgumentException("changePwdMKHaloE is null in ChangePasswordMKHaloE flow");
        }

        // MK_HALOE only. A null bean has already thrown above.
        switch (mProjectId) {

            //start MK-HALOE flow
            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new ChangePasswordTask(changePwdMKHaloE, response));
                break;
            }
            //end MK-HALOE flow
            default:
                throw new IllegalArgumentException("invalid ProjectId in ChangePasswordMKHaloE");
        }
    }

    @Override
    public void CredentialVerifiIdentity(final VerifiIdentityRequestBean bean, final VerifiIdentityListener response) {
        // CCID only. Neither the bean nor the listener is checked for null.
        switch (mProjectId) {
            case CCID: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new VerifiIdentityTask(bean, response));
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in CredentialVerifiIdentity");
        }
    }

    @Override
    public void ForgetPwdFNApplyChange(final ForgotPasswordBean bean, final ForgotPasswordListener response) {
        // There is no project check, so any project may run this. Only a null bean is rejected.
        if (null == bean) {
            throw new IllegalArgumentException("forgotPasswordBean is null in ForgetPwdFNApplyChange flow");
        }

        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new ForgotPasswordTask(bean, response));
    }

    @Override
    public void ForgetPwdFNSendOTP(final SendOTPBean bean, final FNOTPListener response) {
        // As with ForgetPwdFNApplyChange, there is no project check and only a null bean is
        // rejected.
        if (null == bean) {
            throw new IllegalArgumentException("sendOTPBean is null in ForgetPwdFNOTP flow");
        }

        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new SendOtpTask(bean, response));
    }

    @Override
    public void HaloXResponseTimeLogging(Context context, String accessToken, String eventType, String userName, long respTime) {
        // The map always has two entries, so it passes the empty check in
        // HaloXUniversalEventLogging even when userName is null. For example, a respTime of 250 is
        // sent as the string 250.
        Map<String, String> respTimeData = new HashMap<>();
        respTimeData.put("respTime", String.valueOf(respTime));
        respTimeData.put("usrName", userName);
        HaloXUniversalEventLogging(context, accessToken, eventType, respTimeData);
    }

    @Override
    public void HaloXUniversalEventLogging(final Context context, final String bearer_access_token, final String eventType, final Map<String, String> datas) {
        // Null or empty data only writes a debug log, and nothing is sent.
        if (null == datas || datas.isEmpty()) {
            yeslog.debug("datas is null in doUniversalEventLogging");
            return;
        }

        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UniversalEventLoggingTask(bearer_access_token, eventType, datas));
    }

    @Override
    public void UpdatePin(final UpdatePinRequestBean bean, final UpdatePinMKListener response) {

        // MK_HALOE only. The bean and listener are not checked.
        switch (mProjectId) {

            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UpdatePinMKTask(bean, response));
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in UpdatePin");
        }

    }

    @Override
    public void UpdatePinFirstNetMK(final UpdatePinRequestBean bean, final FNUpdatePinListener response) {
        // The project is checked before the bean, so a wrong project throws even when the bean is
        // also null.
        if (!ProjectId.MK_HALOFN.equals(mProjectId)) {
            throw new IllegalArgumentException("invalid ProjectId in UpdatePinFirstNetMK");
        }

        if (null == bean) {
            throw new IllegalArgumentException("UpdatePinRequestBean is null in UpdatePinFirstNetMK");
        }

        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UpdatePinTask(bean, response));
    }

    @Override
    public void UserRegistration(final UserRegistrationBean bean, final UserRegistrationListener response) {
        // A switch on a null enum would throw NullPointerException, so this check turns a missing
        // project into an IllegalArgumentException first.
        if (null == mProjectId) {
            throw new IllegalArgumentException("invalid ProjectId in UserRegistration");
        }

        // MK_HALOFN falls through to MK_HALOE. Other projects throw.
        switch (mProjectId) {
            case MK_HALOFN: {
                //Go down
            }

            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UserRegistrationTask(bean, response));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in UserRegistration");

        }
    }

    @Override
    public void UserRegistrationMKE(final UserRegistrationMKBean userRegistrationMKBean, final UserRegistrationListener response) {
        // Same null-project guard as UserRegistration, before the switch.
        if (null == mProjectId) {
            throw new IllegalArgumentException("invalid ProjectId in UserRegistrationMKE");
        }

        switch (mProjectId) {
            case MK_HALOFN: {
                //Go down
            }

            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UserRegistrar(userRegistrationMKBean, response));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in UserRegistrationMKE");

        }
    }


    @Override
    public void certEapIdPwdAuthHaloE(Activity activity, CertEapPasswordAuthBean certEapPasswordAuthBean, WebViewResponseListener responseListener) {
        switch (mProjectId) {

            case MK_HALOE: {
                String strUrl = null;
                // The bean's request URL wins over the environment endpoint.
                if (!TextUtils.isEmpty(certEapPasswordAuthBean.getRequestUrl())) {
                    strUrl = certEapPasswordAuthBean.getRequestUrl();
                } else {
                    strUrl = EnvSelector.endPoint.Endpoint4CertEapPassWDAuthentication();
                }

                if (!TextUtils.isEmpty(strUrl)) {
                    // The post URL is appended with no separator. For example, a base of A/b with
                    // a post URL of /c gives A/b/c.
                    final String requestUrl = StringBuilderFactory.create(strUrl).append(certEapPasswordAuthBean.getPostUrl()).toString();
                    yeslog.debug("Bean is : " + certEapPasswordAuthBean.toString());
                    yeslog.debug("Redirect URI is: " + certEapPasswordAuthBean.getRedirect_uri());

                    com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new CertAuthTask(certEapPasswordAuthBean, activity, requestUrl, responseListener));
                } else {
                    yeslog.debug("=========== Invalid URL");
                    // An empty URL is reported to the listener as onFailure with Invalid URL,
                    // unlike certIDPwdAuthenticationHaloE, which only logs.
                    responseListener.onFailure("Invalid URL");
                }
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in certEapIdPwdAuthHaloE");
        }
    }

    @Override
    public void certIDPwdAuthenticationHaloE(Activity activity, CertPasswordAuthBean certPasswordAuthBean, WebViewResponseListener responseListener) {
        switch (mProjectId) {

            // MK_HALOE falls through to MK_HALOC's body.
            case MK_HALOE: {
                // Go down
            }

            case MK_HALOC: {
                String strUrl = null;
                if (!TextUtils.isEmpty(certPasswordAuthBean.getRequestUrl())) {
                    strUrl = certPasswordAuthBean.getRequestUrl();
                } else {
                    strUrl = EnvSelector.endPoint.Endpoint4CertPassWDAuthentication();
                }
                if (!TextUtils.isEmpty(strUrl)) {
                    // The base URL and the post URL are joined directly, as in
                    // certEapIdPwdAuthHaloE.
                    final String requestUrl = StringBuilderFactory.create(strUrl).append(certPasswordAuthBean.getPostUrl()).toString();
                    com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new CertPasswordAuthTask(certPasswordAuthBean, activity, requestUrl, responseListener));
                } else {
                    // An empty URL gives only a debug log and no listener callback.
                    yeslog.debug("=========== Invalid URL");
                }
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in certIDPwdAuthenticationHaloE");
        }
    }

    @Override
    public void checkConsent(Context context, AppConsentInfoBean appConsentBean, ConsentInfoResponseListener responseListener) {
        // MK_HALOFN only. The project is checked before the bean, and the context is not used.
        if (!ProjectId.MK_HALOFN.equals(mProjectId)) {
            throw new IllegalArgumentException("invalid ProjectId in CheckConsentFirstNetMK");
        }

        if (null == appConsentBean) {
            throw new IllegalArgumentException("appConsentListBean is null in checkConsent");
        }


        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new CheckConsentTask(appConsentBean, responseListener));

    }

    @Override
    public void consentRequestPermissionResponse(Context context, AppConsentPermissionBean consentPermissionBean, ConsentPermissionResponseListener responseListener) {
        // MK_HALOFN only, with the project checked before the bean.
        if (!ProjectId.MK_HALOFN.equals(mProjectId)) {
            throw new IllegalArgumentException("invalid ProjectId in CheckConsentFirstNetMK");
        }

        if (null == consentPermissionBean) {
            throw new IllegalArgumentException("appConsentListBean is null in checkConsent");
        }
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new ConsentPermissionTask(consentPermissionBean, responseListener));

    }

    @Override
    public void consentedAppPermissionList(Context context, String accessToken, ConsentedAppResponseListener responseListener) {
        if (!ProjectId.MK_HALOFN.equals(mProjectId)) {
            throw new IllegalArgumentException("invalid ProjectId in CheckConsentFirstNetMK");
        }

        // Only null is rejected. An empty token string is passed on.
        if (null == accessToken) {
            throw new IllegalArgumentException("accessToken is null in checkConsent");
        }
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new ConsentedAppListFetcher(responseListener, accessToken));
    }


    @Override
    public void destroyOAuthContext() {
        // Clearing the static reference lets the next getOAuthContextInstance build a new instance
        // from a new config.
        authContext = null;
        if (ReleaseID.DROID_SMART_DEVICE.equals(SdkConfiguration.make_Release)) {
            // Runs only for the DROID_SMART_DEVICE release, and the returned manager is not kept.
            HaloXPluginManagerImpl.getInstance(mContext);
        }
        // onCleanApp from HaloXCommonCore runs for every release type.
        onCleanApp();
    }

    @Override
    public BiometricUtility getBiometricUtility(Activity context, BiometricResponseListener biometricResponseListener) {
        // A new BiometricUtility is made on each call.
        return new BiometricUtility(context, biometricResponseListener);
    }

    @Override
    public HaloEncryptedSharedPrefs getHaloDataStore(Context context, String prefsName) {

        return HaloDataStore.getInstance(context, prefsName);
    }

    @Override
    public HaloJwtVerifier getHaloJwtVerifier(Context context) {
        return HaloJwtVerification.getInstance(context);
    }

    @Override
    public HaloXRemoteConfig getHaloXRemoteConfig(Context context) {
        return HaloXRemoteConfigImpl.getInstance(context);
    }

    @Override
    public void getMCC_MNC(Context context, String serviceProviderName, ResponseListener responseListener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null in isDeviceSupport!");
        }
        DeviceType deviceType = DeviceType.getDeviceType(context);
        switch (mProjectId) {
            case MK_HALOE: {
                // Only MK_HALOE on a mobile or tablet returns here. Every other project or device
                // type leaves the switch and hits the throw at the end, so an MK_HALOE call from
                // another device type is also reported as an invalid project.
                if (DeviceType.MOBILE.equals(deviceType) || DeviceType.TABLET.equals(deviceType)) {
                    String id = HaloXUtils.getMCC_MNC(serviceProviderName);
                    if (com.dalvarel.itool.StringUtils.isEmpty(id)) {
                        // An empty lookup result is reported as onFailure with an empty message.
                        responseListener.onFailure("");
                    } else {
                        // The ID needs at least 6 characters: the first 3 are the MCC and the next
                        // 3 the MNC. For example, 1234567 gives 123 and 456, and the 7 is dropped.
                        // A shorter ID throws StringIndexOutOfBoundsException.
                        String mcc = id.substring(0, 3);
                        String mnc = id.substring(3, 6);
                        responseListener.onSuccess(mcc, mnc);
                    }
                    return;
                }
                break;
            }

            default:
                break;
        }
        throw new IllegalArgumentException("invalid ProjectId in getMCC_MNC");
    }

    @Override
    @SuppressLint("MissingPermission")
    public void getMSPToken(final Context context, final DeviceAuthsvcRequestBean bean, final SnapApiRequestBean snapApiBean, final AuthsvcRequestListener authsvcRequestListener, final Map<String, String> addData) {
        if (context == null) {
            throw new IllegalArgumentException("context is null in sampleSnapApi!");
        }
        try {
            // Same cellular handling as getSnapToken, but eapAkaFlow is false and the timeout runs
            // CellularBindTimeoutMSP. On success, projects other than MK_HALOE and MK_HALOFN get
            // the JSON response instead of a device authentication.
            if (HaloXUtils.isSIMReady(context)) {
                final ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

                Network activeNetwork = connectivityManager.getActiveNetwork();
                // If the active network is already cellular, the request is sent at once, with no
                // bind, callback or timeout.
                if (activeNetwork != null && connectivityManager.getNetworkCapabilities(activeNetwork).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    final Boolean eapAkaFlow = false;
                    submitSnapRequest(context, bean, snapApiBean, authsvcRequestListener, addData, eapAkaFlow);
                    return;
                }
                final ConnectivityManager.NetworkCallback networkCallback =
                        new ConnectivityManager.NetworkCallback() {
                            @Override
                            public final void onAvailable(final Network network) {
                                // Binds the whole process to the new cellular network before
                                // sending.
                                connectivityManager.bindProcessToNetwork(network);
                                final Boolean eapAkaFlow = false;
                                submitSnapRequest(context, bean, snapApiBean, authsvcRequestListener, addData, eapAkaFlow);
                            }

                            @Override
                            public final void onUnavailable() {
                                // Gives the same error 101 as the no-SIM path.
                                LogUtils.e(this.getClass().getSimpleName(), "could not bind to cellular for SNAP calls");
                                AuthsvcError authsvcError = new AuthsvcError();
                                authsvcError.setError_code("101");
                                authsvcError.setError_description("No Cellular Network available");
                                authsvcRequestListener.onFailed(authsvcError);
                            }
                        };
                // The request and binding are released by CellularBindTimeoutMSP at 7 seconds if
                // the process is not then on cellular, or 60 seconds after that check if it is.
                connectivityManager.requestNetwork(builder.build(), networkCallback);
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                CellularBindTimeoutMSP cellularBindTimeout = new CellularBindTimeoutMSP(connectivityManager, scheduler, networkCallback, authsvcRequestListener);
                scheduler.schedule(cellularBindTimeout, 7, TimeUnit.SECONDS);
            } else {
                LogUtils.e(this.getClass().getSimpleName(), "cellular network not available for SNAP calls");
                AuthsvcError authsvcError = new AuthsvcError();
                authsvcError.setError_code("101");
                authsvcError.setError_description("No Cellular Network available");
                authsvcRequestListener.onFailed(authsvcError);
            }
        } catch (Exception ex) {
            // Any exception ends as onFailed(null), as in getSnapToken.
            LogUtils.e(this.getClass().getSimpleName(), "exception invoking SNAP: " + ex.getMessage());
            authsvcRequestListener.onFailed(null);
        }
    }

    @Override
    public void getPendingPushData(Context context, String xId, String clientId, PendingPushListener pendingPushListener, Map<String, String> datas) {
        // MK_HALOE only. The IDs and the listener are not checked.
        if (!ProjectId.MK_HALOE.equals(mProjectId)) {
            throw new IllegalArgumentException("invalid ProjectId in getPendingPushData");
        }

        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new PendingPushSender(clientId, pendingPushListener, xId, datas));


    }

    @Override
    public RemoteTimeProvider getRemoteTimeProvider(Context context) {
        // The context is not used, and every caller gets the same SystemTimeProvider.
        return remoteTimeProvider;
    }

    @Override
    public void getSecret(Context context, SecretKeyBean secretKeyBean, SecretKeyListener secretKeyListener) {
        switch (mProjectId) {

            case MK_HALOE: {
                // MK_HALOE only. The bean and listener are not checked.
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new SecretKeyTask(secretKeyBean, secretKeyListener));
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in getTOTP");
        }
    }

    @Override
    public HaloXRSA getSecurityProvider(Context context) {
        return HaloXSecurityAgent.getHaloXRSAInstance(context);
    }

    @Override
    public void getTOTP(final Context context, TotpBean totpBean, final TotpListener totpListener) {
        switch (mProjectId) {

            case MK_HALOE: {
                // MK_HALOE only. TotpGenerateTask reports the code or the error to the listener.
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new TotpGenerateTask(totpBean, totpListener));
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in getTOTP");
        }

    }

    @Override
    public boolean isCarrierSupport(Context context, String carrierName) {
        // Strings shorter than 6 characters return false before any lookup. Only the first 6
        // characters are looked up, so 123456789 looks up 123456.
        if (com.dalvarel.itool.StringUtils.isEmpty(carrierName) || carrierName.length() < 6) {
            return false;
        }
        // The context is only checked for null and is otherwise unused.
        if (null == context) {
            return false;
        }
        com.dorrira.OpenCarrierDetector.CarrierLookup carrierLookup;
        // For CCID, any carrier the lookup recognises counts as supported. Every other project
        // requires the result to be US_ATT.
        if (ProjectId.CCID.equals(mProjectId)) {
            carrierLookup = new com.dorrira.OpenCarrierDetector.CarrierLookup();
            MobileCarrierID mobileCarrierID = carrierLookup.findCarrier(carrierName.substring(0, 6));
            if (mobileCarrierID != null) {
                return true;
            }
            return false;
        } else {
            carrierLookup = new com.dorrira.OpenCarrierDetector.CarrierLookup();
            MobileCarrierID mobileCarrierID = carrierLookup.findCarrier(carrierName.substring(0, 6));

            // Calling equals on the constant turns a null lookup result into false.
            return MobileCarrierID.US_ATT.equals(mobileCarrierID);
        }
    }

    @Override
    public boolean isDeviceSupport(Context context, String carrierName) {
        if (context == null) {
            throw new IllegalArgumentException("context is null in isDeviceSupport!");
        }
        DeviceType deviceType = DeviceType.getDeviceType(context);
        // CCID accepts only phones. MK_HALOFN accepts phones and tablets and then asks
        // HaloXUtils.isFNDevice. Every other project or device type gives false.
        switch (mProjectId) {
            case CCID: {
                if (DeviceType.MOBILE.equals(deviceType)) {
                    return true;
                }
                break;
            }
            case MK_HALOFN: {
                if (DeviceType.MOBILE.equals(deviceType) || DeviceType.TABLET.equals(deviceType)) {
                    return HaloXUtils.isFNDevice(context, carrierName);
                } else {
                    break;
                }
            }
            default:
        }

        return false;
    }

    @Override
    public void loadAccessTokenByCodeCertOAuthNoWV(Activity activity, CertOAuthInfoBean certOAuthBean, WebResponseCallBack responseListener, Map<String, String> datas) {
        switch (mProjectId) {
            case MK_HALOE: {
                // Uses the same URL choice as loadAccessTokenByCodeCertOAuth, but the extra data
                // goes to the task and an empty URL is reported to the listener.
                String strUrl = null;
                if (!TextUtils.isEmpty(certOAuthBean.getRequestUrl())) {
                    strUrl = certOAuthBean.getRequestUrl();
                } else {
                    strUrl = EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();
                }
                if (!TextUtils.isEmpty(strUrl)) {
                    com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new CertOAuthLoginTask(strUrl, certOAuthBean, activity, responseListener, datas));
                } else {
                    yeslog.debug("========= Invalid URL");
                    // The failure reaches the listener as a CertEapErrorResponseBean whose result
                    // is Invalid URL.
                    CertEapErrorResponseBean certEapErrorResponseBeanFail = new CertEapErrorResponseBean();
                    certEapErrorResponseBeanFail.setResult("Invalid URL");
                    responseListener.onFailure(certEapErrorResponseBeanFail);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByCodeCertOAuth");
        }
    }

    @Override
    public void loadAccessTokenByIPW(String userID, String password, String clientId, String clientSecret, AccessTokenResponse accessTokenResponse) {
        // There is no project check, and the client ID and secret are not checked. A missing user
        // ID, password or response only logs, with no callback.
        if (com.dalvarel.itool.StringUtils.isEmpty(userID) || com.dalvarel.itool.StringUtils.isEmpty(password) || null == accessTokenResponse) {
            LogUtils.e(getClass().getSimpleName(), "userid or passwd or accessTokenResponse or accessTokenConfiguration is null in loadAccessTokenByIPW!");
            return;
        } else {
            com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new AccessTokenRequest(clientId, clientSecret, userID, password, accessTokenResponse));
        }

    }

    @Override
    public void loadAccessTokenByRTCertOAuth(Activity activity, CertOAuthATforRTBean certOAuthATforRTBean, WebViewResponseListener responseListener) {
        switch (mProjectId) {

            case MK_HALOE: {

                String strUrl = null;
                // Falls back to the same cert-code endpoint as the code flow. An empty URL only
                // logs.
                if (!TextUtils.isEmpty(certOAuthATforRTBean.getRequestUrl())) {
                    strUrl = certOAuthATforRTBean.getRequestUrl();
                } else {
                    strUrl = EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();
                }
                if (!TextUtils.isEmpty(strUrl)) {

                    com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new CertIdPwdOauthATforRTTask(certOAuthATforRTBean, activity, strUrl, responseListener));


                } else {
                    yeslog.debug("========= Invalid URL");
                }
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByRTCertOAuth");
        }
    }

    @Override
    public FirstNetRevoker loadFN_Revoker() {
        // Always returns the single shared revoker held in the field.
        return firstNetRevoker;
    }

    @Override
    public void loadFirstNet_IDPs(String org, final IDPsResponse iDPsResponse) {
        // MK_HALOFN only. org is passed on without checks.
        if (!ProjectId.MK_HALOFN.equals(mProjectId)) {
            throw new IllegalArgumentException("invalid ProjectId in loadFirstNet_IDPs");
        }

        if (null == iDPsResponse) {
            throw new IllegalArgumentException("iDPsResponse is null in loadFN_IDPs");
        }

        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new IdpsFetchTask(org, iDPsResponse));
    }

    @Override
    public void loadGlobalHaloXSessions(Context context, String access_token, GlobalSessionListener globalSessionListener) {
        // The listener is stored in a static field before the broadcast is sent. Each call
        // replaces the previous listener.
        ReceiveDeviceSessions.setGlobalSessionListener(globalSessionListener);
        Intent intent = new Intent("com.att.halox.common.DefaultBroadCastReceiver");
        // Lets the broadcast reach apps that are installed but stopped, which Android skips by
        // default.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The extras carry the access token, the load-sessions action code and this app's package
        // name.
        intent.putExtra("MY_CREDENTIAL", access_token);
        intent.putExtra("LOGIC_ACTION", BrvAction.LOAD_SESSIONS.getValue());
        intent.putExtra("REQUESTER_PKGNAME", context.getPackageName());
        // Only receivers that hold this permission get the broadcast. There is no project check.
        context.sendBroadcast(intent, "com.att.csoiam.mobilekey.permission.ICCA");
    }

    @Override
    public void loadHaloELogic(Activity activity, API4HaloE api4_haloE) {
        switch (mProjectId) {
            case MK_HALOE: {
                // A null activity or API4HaloE throws, but only after the project check has
                // passed.
                if (null != activity && null != api4_haloE) {
                    HaloXUtils.processHaloELogic(activity, api4_haloE);

                } else {
                    throw new IllegalArgumentException("activity or API4HaloE instance is null!");
                }
                break;
            }
            default:
                throw new IllegalArgumentException("invalid ProjectId in loadHaloELogic");
        }
    }

    @Override
    public void loadUserInfor(String access_token, UserInforResponse userInforResponse) {
        switch (mProjectId) {
            // CCID falls into MK_HALOFN's body. A null token or response only logs and returns.
            case CCID: {
                //GO DOWN
            }
            case MK_HALOFN: {
                if (null == access_token) {
                    LogUtils.e(getClass().getSimpleName(), "accessToken is null in loadUserInfor!");
                    return;
                }

                if (null == userInforResponse) {
                    LogUtils.e(getClass().getSimpleName(), "userInforResponse is null in loadUserInfor!");
                    return;
                }
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UserInfoFetcher(access_token, userInforResponse));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadUserInfor");
        }
    }

    /**
     * Keeps the device's push token where the sign-in requests read it from (the SDK's default
     * preferences).
     */
    public static void saveToken(Context context, String token) {
        // A null context or token leaves the stored value unchanged. The token is trimmed first,
        // so ' abc ' is stored as 'abc', and apply() writes to disk in the background.
        if (context != null && token != null) {
            context.getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).edit().putString("push_token_in_local", token.trim()).apply();
        }
    }

    @Override
    public void registerPushNotificationListener(final Context context, final FireBaseNotificationListener fireBaseNotificationListener) {
        // A null listener returns early and leaves any earlier listener in place.
        if (null == fireBaseNotificationListener) {
            return;
        }

        // The listener is stored in the static field before the two MKFirebaseMessagingService
        // calls run.
        HaloXCommonCore.fireBaseNotificationListener = fireBaseNotificationListener;
        MKFirebaseMessagingService.processRefreshedToken();
        MKFirebaseMessagingService.processReceivedData();
    }

    @Override
    public void registerSFDeviceAPI(String devicekey, RegisterSFDeviceListener registerSFDeviceListener) {
        switch (mProjectId) {
            case MK_HALOFN: {
                // MK_HALOFN only. The device key is not checked.
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new RegisterSFDeviceTask(devicekey, registerSFDeviceListener));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in registerSFDevice");
        }
    }

    @Override
    public void removeConsentedApp(Context context, RemoveAppConsentBean removeAppConsentBean, RemoveConsentResponseListener response) {
        // MK_HALOFN only, with the project checked before the bean.
        if (!ProjectId.MK_HALOFN.equals(mProjectId)) {
            throw new IllegalArgumentException("invalid ProjectId in removeConsentedApp");
        }

        if (null == removeAppConsentBean) {
            throw new IllegalArgumentException("appConsentBean is null in removeConsentedApp");
        }

        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new RemoveConsentTask(removeAppConsentBean, response));
    }

    @Override
    public void runPlugin(Context context, String pluginName, String methodName, Object mValue) {


        // There are no project or argument checks. The context is kept in the job and used when
        // the job executes.
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new PluginInvokeTask(context, pluginName, methodName, mValue));

    }

    @Override
    public void selfPushApproval(Context context, SelfApprovalPushBean pushBean, SelfApprovalPushListener listener) {
        // MK_HALOFN falls through to MK_HALOE. Other projects throw.
        switch (mProjectId) {
            case MK_HALOFN:
                // Go Down
            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new SelfApprovalPushRequest(pushBean, listener));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in selfPushApproval");
        }
    }

    @Override
    public void sendPushPolling(Context context, SelfApprovalPollingBean bean, SelfApprovalPollingListener listener) {
        // MK_HALOFN falls through to MK_HALOE, as in selfPushApproval.
        switch (mProjectId) {
            case MK_HALOFN:
                // Go Down
            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new SelfApprovalPollingRequest(bean, listener));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in selfPushApproval");
        }
    }

    @Override
    public void sendPushResponse(Context context, PushDataBean pushDataBean, WebViewResponseListener responseListener) {
        // MK_HALOFN falls through to MK_HALOE. The listener goes to PushAckSender.
        switch (mProjectId) {
            case MK_HALOFN:
                // Go Down
            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new PushAckSender(pushDataBean, responseListener));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in sendPushResponse");
        }
    }

    @Override
    public void updateDeviceInfo(Context context, UpdateInfoBean updateInfoBean, UpdateInfoApiListener response) {
        // MK_HALOFN falls through to MK_HALOE. Other projects throw.
        switch (mProjectId) {
            case MK_HALOFN:
                // Go Down
            case MK_HALOE: {
                com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UpdateDeviceInfoTask(updateInfoBean, response));
                break;
            }

            default:
                throw new IllegalArgumentException("invalid ProjectId in getTOTP");
        }
    }

}
