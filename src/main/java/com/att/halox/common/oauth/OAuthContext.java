/*
 * Declares the operations a client app calls on the HaloX library for sign-in, tokens, consents,
 * registration, push approval and account changes. Most methods return void and report back
 * through a listener argument whose methods split success from failure, so results arrive by
 * callback. A few return a helper object or a boolean directly. Many methods come as a pair that
 * differs only by a trailing Map<String, String> named datas, so a change to one usually needs the
 * same change to its twin and to every implementing class.
 */
package com.att.halox.common.oauth;

import android.app.Activity;
import android.content.Context;
import com.att.halox.common.X509CertUtils.WebResponseCallBack;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AppConsentInfoBean;
import com.att.halox.common.beans.AppConsentPermissionBean;
import com.att.halox.common.beans.CertEapPasswordAuthBean;
import com.att.halox.common.beans.CertOAuthATforRTBean;
import com.att.halox.common.beans.CertOAuthInfoBean;
import com.att.halox.common.beans.CertPasswordAuthBean;
import com.att.halox.common.beans.ChangePwdBean;
import com.att.halox.common.beans.ChangePwdMKHaloE;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.ForgotPasswordBean;
import com.att.halox.common.beans.IDPsResponse;
import com.att.halox.common.beans.LogoutRequestBean;
import com.att.halox.common.beans.PushDataBean;
import com.att.halox.common.beans.RemoveAppConsentBean;
import com.att.halox.common.beans.SecretKeyBean;
import com.att.halox.common.beans.SelfApprovalPollingBean;
import com.att.halox.common.beans.SelfApprovalPushBean;
import com.att.halox.common.beans.SendOTPBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.beans.TotpBean;
import com.att.halox.common.beans.UpdateInfoBean;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.beans.UserRegistrationBean;
import com.att.halox.common.beans.UserRegistrationMKBean;
import com.att.halox.common.beans.VerifiIdentityRequestBean;
import com.att.halox.common.beans.XID_PinAuthsvcRequestBean;
import com.att.halox.common.conf.API4HaloE;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.GlobalSessionListener;
import com.att.halox.common.conf.RemoteTimeProvider;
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
import com.att.halox.common.core.TotpListener;
import com.att.halox.common.core.UpdateInfoApiListener;
import com.att.halox.common.core.UpdatePinMKListener;
import com.att.halox.common.core.UserRegistrationListener;
import com.att.halox.common.core.VerifiIdentityListener;
import com.att.halox.common.core.WebViewResponseListener;
import com.att.halox.common.datastore.HaloEncryptedSharedPrefs;
import com.att.halox.common.jwt.HaloJwtVerifier;
import com.att.halox.common.pluginBoss.RemoteConfigurations.HaloXRemoteConfig;
import com.att.halox.common.rsa.HaloXRSA;
import com.att.halox.common.utils.BiometricUtility;
import com.att.halox.common.utils.CorePINHelper;
import java.util.Map;

/**
 * The HaloX sign-in operations a client app calls: tokens by code, password, refresh token,
 * device or certificate, authorization codes, user info, sign-out and revocation, consents,
 * registration, push approval and the other account calls.
 */
public interface OAuthContext {

    /**
     * Which authsvc authentication a request is for; each has its own endpoint.
     */
    enum LOGIC_PART {
        DeviceAuthentication,
        AAIDPassWDAuthentication,
        XID_PinAuthentication
    }

    /**
     * The result comes through AuthsvcRequestListener: onSuccess with an AuthsvcResponse, or
     * onFailed with an AuthsvcError. The datas overload further down takes the same first three
     * arguments.
     */
    void EapAkaDeviceAuthentication(Context context, DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener);

    /**
     * Takes no listener, so the caller gets no success or failure signal from this call; its datas
     * overload is the same.
     */
    void LogOut(String access_token);

    /**
     * Also has no callback; the request goes in as a LogoutRequestBean with a Context, unlike
     * LogOut, which takes only the token.
     */
    void LogOut4HaloC(Context context, LogoutRequestBean logoutRequestBean);

    void XID_PassWordAuthentication(Context context, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener);

    void XID_PinAuthentication(Context context, XID_PinAuthsvcRequestBean xidPinAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener);

    /**
     * Every NoWV method reports through WebResponseCallBack, while certEapIdPwdAuthHaloE further
     * down takes the same bean with a WebViewResponseListener instead.
     */
    void certEapIdPwdAuthHaloENoWV(Activity activity, CertEapPasswordAuthBean certEapPasswordAuthBean, WebResponseCallBack responseListener);

    void certIDPwdAuthenticationHaloENoWV(Activity activity, CertPasswordAuthBean certPasswordAuthBean, WebResponseCallBack responseListener);

    /**
     * The key-set text arrives as a plain String in onSuccess, left for the caller to parse; a
     * failure comes as a YesHttpError.
     */
    void getJsonWebKeySetProperties(Context context, String k, JwksPublicKeyResponseListener jwksPublicKeyResponseListener);

    /**
     * A SnapRequestListener also fits here because it extends AuthsvcRequestListener, but this
     * signature promises only the AuthsvcRequestListener methods.
     */
    void getSnapToken(Context context, DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, SnapApiRequestBean snapApiRequestBean, AuthsvcRequestListener authsvcRequestListener);

    void getSnapToken(Context context, DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, SnapApiRequestBean snapApiRequestBean, AuthsvcRequestListener authsvcRequestListener, Map<String, String> datas);

    /**
     * Takes exactly the argument list of the longer getSnapToken and has no overload without
     * datas.
     */
    void getMSPToken(Context context, DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, SnapApiRequestBean snapApiRequestBean, AuthsvcRequestListener authsvcRequestListener, Map<String, String> datas);

    /**
     * The token result comes through AccessTokenResponse: onTokenSuccess with an AuthsvcResponse,
     * or onTokenFailed with a MyError.
     */
    void loadAccessTokenByCode(Context context, String code, ClientAppInforBean clientAppInforBean, AccessTokenResponse accessTokenResponse);

    void loadAccessTokenByCodeCertOAuth(Activity activity, CertOAuthInfoBean certOAuthInfoBean, WebViewResponseListener responseListener);

    void loadAccessTokenByRTCertOAuthNoWV(Activity activity, CertOAuthATforRTBean certOAuthATforRTBean, WebResponseCallBack responseListener);

    void loadAccessTokenByRefreshToken(Context context, AccessTokenByRTBean accessTokenByRTBean, AccessTokenResponse accessTokenResponse);

    /**
     * Needs no Context; the code string is what AuthorizeResponse.onAuthorizeSuccess receives.
     */
    void loadAuthorizationCode(String access_token, ClientAppInforBean clientAppInforBean, AuthorizeResponse authorizeResponse);

    void loadCodebyTokenauthenticator(Context context, String atsToken, String refreshToken, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener);

    /**
     * EapAkaSIM chooses between production and lab SIMs; the result is an EapAkaToken in onSuccess
     * or an EapAkaError in onFailed.
     */
    void loadEapAkaToken(Context context, EapAkaTokenListener response, EapAkaSIM eapAkaSIM, String sub, String data);

    void EapAkaDeviceAuthentication(Context context, DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener, Map<String, String> datas);

    void LogOut(String access_token, Map<String, String> datas);

    void LogOut4HaloC(Context context, LogoutRequestBean logoutRequestBean, Map<String, String> datas);

    void XID_PassWordAuthentication(Context context, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener, Map<String, String> datas);

    void XID_PinAuthentication(Context context, XID_PinAuthsvcRequestBean xidPinAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener, Map<String, String> datas);

    void getJsonWebKeySetProperties(Context context, String k, JwksPublicKeyResponseListener jwksPublicKeyResponseListener, Map<String, String> datas);

    /**
     * Returns its helper directly rather than through a listener, as the biometric, data-store,
     * JWT, remote-config, security and time-provider getters also do.
     */
    CorePINHelper getPINHelper(Context context, String identifier);

    void loadAccessTokenByCode(Context context, String code, ClientAppInforBean clientAppInforBean, AccessTokenResponse accessTokenResponse, Map<String, String> datas);

    void loadAccessTokenByCodeCertOAuth(Activity activity, CertOAuthInfoBean certOAuthBean, WebViewResponseListener responseListener, Map<String, String> datas);

    void loadAccessTokenByRefreshToken(Context context, AccessTokenByRTBean accessTokenByRTBean, AccessTokenResponse accessTokenResponse, Map<String, String> datas);

    void loadAuthorizationCode(String access_token, ClientAppInforBean clientAppInforBean, AuthorizeResponse authorizeResponse, Map<String, String> datas);

    void loadCodebyTokenauthenticator(Context context, String atsToken, String refreshToken, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, AuthsvcRequestListener authsvcRequestListener, Map<String, String> datas);

    /**
     * Unlike the other overloads, this one adds a String array of URLs and an int timeout instead
     * of a datas map.
     */
    void loadEapAkaToken(Context context, EapAkaTokenListener response, EapAkaSIM eapAkaSIM, String sub, String data, String[] urls, int timeout);

    void certEapIdPwdAuthHaloENoWV(Activity activity, CertEapPasswordAuthBean certEapPasswordAuthBean, WebResponseCallBack responseListener, Map<String, String> datas);

    void certIDPwdAuthenticationHaloENoWV(Activity activity, CertPasswordAuthBean certPasswordAuthBean, WebResponseCallBack responseListener, Map<String, String> datas);

    void loadAccessTokenByRTCertOAuthNoWV(Activity activity, CertOAuthATforRTBean certOAuthATforRTBean, WebResponseCallBack responseListener, Map<String, String> datas);

    /**
     * FNChangePasswordListener.onSuccess carries no data; only a failure brings a body, the
     * FNChangePasswordErrorResponseBean.
     */
    void ChangePasswordFN(ChangePwdBean bean, FNChangePasswordListener response);

    void ChangePasswordMKHaloE(ChangePwdMKHaloE changePwdMKHaloE, MKeChangePasswordListener response);

    /**
     * Success arrives through onResponse and failure through onError, names that differ from the
     * onSuccess/onFailed pattern most listeners here follow.
     */
    void CredentialVerifiIdentity(VerifiIdentityRequestBean bean, VerifiIdentityListener response);

    void ForgetPwdFNApplyChange(ForgotPasswordBean bean, ForgotPasswordListener response);

    /**
     * Shares its failure bean type, FNForgotPwdErrorResponseBean, with ForgetPwdFNApplyChange, so
     * one error handler can serve both steps.
     */
    void ForgetPwdFNSendOTP(SendOTPBean bean, FNOTPListener response);

    /**
     * Neither logging call has a listener, so a caller cannot learn whether the event was sent.
     */
    void HaloXResponseTimeLogging(Context context, String accessToken, String eventType, String userName, long respTime);

    void HaloXUniversalEventLogging(Context context, String bearer_access_token, String eventType, Map<String, String> datas);

    /**
     * Takes the same UpdatePinRequestBean as UpdatePinFirstNetMK but a different listener: failure
     * here is a RegisterationPolicyException.
     */
    void UpdatePin(UpdatePinRequestBean bean, UpdatePinMKListener response);

    /**
     * FNUpdatePinListener has two onFailed overloads, one with a YesHttpError and one with an int
     * response code, and an implementer must handle both.
     */
    void UpdatePinFirstNetMK(UpdatePinRequestBean bean, FNUpdatePinListener response);

    void UserRegistration(UserRegistrationBean bean, UserRegistrationListener response);

    void UserRegistrationMKE(UserRegistrationMKBean userRegistrationMKBean, UserRegistrationListener response);

    void certEapIdPwdAuthHaloE(Activity activity, CertEapPasswordAuthBean certEapPasswordAuthBean, WebViewResponseListener responseListener);

    void certIDPwdAuthenticationHaloE(Activity activity, CertPasswordAuthBean certPasswordAuthBean, WebViewResponseListener responseListener);

    /**
     * ConsentInfoResponseListener has two failure methods, onFailed with a String and onFailure
     * with an Object, so a listener must treat both as failure.
     */
    void checkConsent(Context context, AppConsentInfoBean appConsentBean, ConsentInfoResponseListener responseListener);

    /**
     * ConsentPermissionResponseListener has two onSuccess methods, one with the body String and
     * one with the header map, so a success may arrive in either form.
     */
    void consentRequestPermissionResponse(Context context, AppConsentPermissionBean consentPermissionBean, ConsentPermissionResponseListener responseListener);

    /**
     * ConsentedAppResponseListener likewise has a one-String and a two-String onSuccess besides
     * its two failure methods.
     */
    void consentedAppPermissionList(Context context, String accessToken, ConsentedAppResponseListener responseListener);

    void destroyOAuthContext();

    BiometricUtility getBiometricUtility(Activity context, BiometricResponseListener biometricResponseListener);

    HaloEncryptedSharedPrefs getHaloDataStore(Context context, String prefsName);

    HaloJwtVerifier getHaloJwtVerifier(Context context);

    HaloXRemoteConfig getHaloXRemoteConfig(Context context);

    /**
     * ResponseListener.onSuccess takes two Strings and onFailure takes an Object, so the caller
     * must check the failure object's type before using it.
     */
    void getMCC_MNC(Context context, String serviceProviderName, ResponseListener responseListener);

    void getPendingPushData(Context context, String xId, String clientId, PendingPushListener pendingPushListener, Map<String, String> datas);

    /**
     * The returned provider answers asynchronously: whatTimeNow passes milliseconds since the
     * epoch to HaloXTime.TimeReceiver.
     */
    RemoteTimeProvider getRemoteTimeProvider(Context context);

    void getSecret(Context context, SecretKeyBean secretKeyBean, SecretKeyListener secretKeyListener);

    HaloXRSA getSecurityProvider(Context context);

    /**
     * TotpListener reports a failure as an Exception, not as text.
     */
    void getTOTP(Context context, TotpBean totpBean, TotpListener totpListener);

    /**
     * This and isDeviceSupport return a boolean at once instead of using a callback.
     */
    boolean isCarrierSupport(Context context, String carrierName);

    boolean isDeviceSupport(Context context, String carrierName);

    void loadAccessTokenByCodeCertOAuthNoWV(Activity activity, CertOAuthInfoBean certOAuthBean, WebResponseCallBack responseListener, Map<String, String> datas);

    /**
     * Takes the user id, password and client credentials as bare Strings rather than as a bean,
     * and needs no Context.
     */
    void loadAccessTokenByIPW(String userID, String password, String clientId, String clientSecret, AccessTokenResponse accessTokenResponse);

    void loadAccessTokenByRTCertOAuth(Activity activity, CertOAuthATforRTBean certOAuthATforRTBean, WebViewResponseListener responseListener);

    FirstNetRevoker loadFN_Revoker();

    void loadFirstNet_IDPs(String org, IDPsResponse iDPsResponse);

    void loadGlobalHaloXSessions(Context context, String access_token, GlobalSessionListener globalSessionListener);

    /**
     * API4HaloE receives three calls: whether the certificate is installed, whether it is valid,
     * and the HaloEuserInfor read from it.
     */
    void loadHaloELogic(Activity activity, API4HaloE api4_haloE);

    void loadUserInfor(String access_token, UserInforResponse userInforResponse);

    /**
     * MKFirebaseMessagingService hands its kept token and queued message data to
     * HaloXCommonCore.fireBaseNotificationListener only while that field is non-null. Only the
     * latest token is kept. processReceivedData drains the queue so that each message map goes out
     * once, in arrival order.
     */
    void registerPushNotificationListener(Context context, FireBaseNotificationListener fireBaseNotificationListener);

    /**
     * RegisterSFDeviceListener has a single onComplete(String) for both outcomes, so the caller
     * must tell reply from error text by its content.
     */
    void registerSFDeviceAPI(String devicekey, RegisterSFDeviceListener registerSFDeviceListener);

    void removeConsentedApp(Context context, RemoveAppConsentBean removeAppConsentBean, RemoveConsentResponseListener response);

    /**
     * Gives no callback; only a plugin name, a method name and a value of any type go in.
     */
    void runPlugin(Context context, String pluginName, String methodName, Object mValue);

    void selfPushApproval(Context context, SelfApprovalPushBean pushBean, SelfApprovalPushListener listener);

    void sendPushPolling(Context context, SelfApprovalPollingBean bean, SelfApprovalPollingListener listener);

    void sendPushResponse(Context context, PushDataBean pushDataBean, WebViewResponseListener responseListener);

    /**
     * UpdateInfoApiListener.onSuccess carries no data; a failure gives a String.
     */
    void updateDeviceInfo(Context context, UpdateInfoBean updateInfoBean, UpdateInfoApiListener response);
}
