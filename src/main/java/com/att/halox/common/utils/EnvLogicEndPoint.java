/*
 * Declares one getter per HaloX endpoint. EnvSelector.endPoint holds the implementation that
 * callers use, and FNChangePasswordTask asks it for Endpoint4ChangePassword when the bean has no
 * URL of its own.
 */
package com.att.halox.common.utils;

/**
 * The HaloX endpoints, each resolved for the current project and environment.
 */
interface EnvLogicEndPoint {
    String EndPoint4CommonLogging();

    String Endpoint4FirstNetRevoke();

    /**
     * Separate from Endpoint4FirstNetRevoke; an implementation answers each one.
     */
    String Endpoint4FirstNetRevokeAccessToken();

    String Endpoint4loadUserInfor();

    String Endpoint4loadAccessTokenByCode();

    String Endpoint4loadAccessTokenByIPW();

    String Endpoint4loadAccessTokenByRefreshToken();

    String Endpoint4LoadAccessTokenByCertCode();

    String Endpoint4loadAuthorizationCodeByAccessToken();

    String Endpoint4DeviceAuthentication();

    String Endpoint4CertEapPassWDAuthentication();

    String Endpoint4CertPassWDAuthentication();

    String Endpoint4XIDPinAuthentication();

    String Endpoint4loadFirstNet_IDPs();

    String Endpoint4Consent();

    String Endpoint4CredentialVerifiIdentity();

    String EndPoint4RegisterSFDevice();

    String Endpoint4RequestToken();

    /**
     * Separate from Endpoint4ChangePassword further down; both must be supplied.
     */
    String Endpoint4ChangePasswordMKHaloE();

    /**
     * Endpoint4UpdatelPin and Endpoint4UpdatePin are two different methods, and an implementation
     * must provide both.
     */
    String Endpoint4UpdatelPin();

    String EndPoint4SecretKey();

    String EndPoint4ConsentedAppList();

    String Endpoint4UserRegistration();

    String Endpoint4AAIDPassWDAuthentication();

    String Endpoint4LogOut();

    String EndPoint4PendingPush();

    String EndPoint4SelfPushPolling();

    String EndPoint4SelfApprovalPush();

    String EndPoint4UpdateDeviceInfo();

    String Endpoint4FNForgotPwdSendVerifyOTP();

    String Endpoint4FNForgotPwdApplyChange();

    String Endpoint4ChangePassword();

    String Endpoint4UpdatePin();

    String EndPoint4SnapApi();
}
