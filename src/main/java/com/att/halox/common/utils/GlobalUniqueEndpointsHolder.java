/*
 * Holds one process-wide instance whose private String fields each name an endpoint by a group
 * prefix (CCID, HALOC, HALOE, HALOFN or _SnapApi), a kind and an environment suffix, and each
 * field is read through a getter of the same name. The class has no setters and assigns no field
 * itself, so every getter returns null until something outside the class writes that field.
 * Callers get the instance from getEndpointHolder and should treat null as an endpoint that was
 * never supplied.
 */
package com.att.halox.common.utils;

/**
 * The one set of HaloX endpoints of the process. Every endpoint starts empty; an endpoint provider
 * plugin fills the fields by name (see EndPointObject2BeanCopy), and what it does not name stays
 * empty.
 */
public final class GlobalUniqueEndpointsHolder {

    /**
     * Built eagerly when the class is initialised, which the JVM does once, so every
     * getEndpointHolder caller sees this same object.
     */
    private static final GlobalUniqueEndpointsHolder HOLDER = new GlobalUniqueEndpointsHolder();

    /**
     * Only some CCID kind and suffix pairs exist: credential_Pin, credential_VerifiIdentity and
     * registration have CT and IT, while authorize and userinfo have IT alone.
     */
    private String CCID_FQDN_credential_Pin_CT;
    private String CCID_FQDN_credential_Pin_IT;
    private String CCID_FQDN_credential_VerifiIdentity_CT;
    private String CCID_FQDN_credential_VerifiIdentity_IT;
    private String CCID_FQDN_registration_CT;
    private String CCID_FQDN_registration_IT;
    private String CCID_authorize_IT;
    private String CCID_authsvc_CT;
    private String CCID_authsvc_IT;
    private String CCID_authsvc_PROD;
    /**
     * logout is the only kind in the class with a POC suffix, and it has no IT or PROD field.
     */
    private String CCID_logout_CT;
    private String CCID_logout_POC;
    /**
     * CCID token has CT, IT and ST but no PROD field.
     */
    private String CCID_token_CT;
    private String CCID_token_IT;
    private String CCID_token_ST;
    private String CCID_userinfo_IT;
    /**
     * DEV and PREPROD suffixes appear only in this HALOC group. authorize and revoke have CT, DEV,
     * IT, PREPROD and PROD, and token adds ST.
     */
    private String HALOC_authorize_CT;
    private String HALOC_authorize_DEV;
    private String HALOC_authorize_IT;
    private String HALOC_authorize_PREPROD;
    private String HALOC_authorize_PROD;
    private String HALOC_revoke_CT;
    private String HALOC_revoke_DEV;
    private String HALOC_revoke_IT;
    private String HALOC_revoke_PREPROD;
    private String HALOC_revoke_PROD;
    private String HALOC_token_CT;
    private String HALOC_token_DEV;
    private String HALOC_token_IT;
    private String HALOC_token_PREPROD;
    private String HALOC_token_PROD;
    private String HALOC_token_ST;
    /**
     * HALOE uses CT, DEV3, PROD and ST, with no IT anywhere. authorize has all four suffixes,
     * while authsvc has no ST.
     */
    private String HALOE_authorize_CT;
    private String HALOE_authorize_DEV3;
    private String HALOE_authorize_PROD;
    private String HALOE_authorize_ST;
    private String HALOE_authsvc_CT;
    private String HALOE_authsvc_DEV3;
    private String HALOE_authsvc_PROD;
    /**
     * certAuthAccessToken, certAuth and certEapAuth are three separate kinds, each with all four
     * HALOE suffixes.
     */
    private String HALOE_certAuthAccessToken_CT;
    private String HALOE_certAuthAccessToken_DEV3;
    private String HALOE_certAuthAccessToken_PROD;
    private String HALOE_certAuthAccessToken_ST;
    private String HALOE_certAuth_CT;
    private String HALOE_certAuth_DEV3;
    private String HALOE_certAuth_PROD;
    private String HALOE_certAuth_ST;
    private String HALOE_certEapAuth_CT;
    private String HALOE_certEapAuth_DEV3;
    private String HALOE_certEapAuth_PROD;
    private String HALOE_certEapAuth_ST;
    private String HALOE_changepwd_CT;
    private String HALOE_changepwd_DEV3;
    private String HALOE_changepwd_PROD;
    private String HALOE_changepwd_ST;
    private String HALOE_commonLogging_CT;
    private String HALOE_commonLogging_DEV3;
    private String HALOE_commonLogging_PROD;
    private String HALOE_commonLogging_ST;
    /**
     * pendingPush, selfApprovalPush and selfPushPolling are three distinct kinds with four
     * suffixes each.
     */
    private String HALOE_pendingPush_CT;
    private String HALOE_pendingPush_DEV3;
    private String HALOE_pendingPush_PROD;
    private String HALOE_pendingPush_ST;
    private String HALOE_registration_CT;
    private String HALOE_registration_DEV3;
    private String HALOE_registration_PROD;
    private String HALOE_registration_ST;
    private String HALOE_secretKey_CT;
    private String HALOE_secretKey_DEV3;
    private String HALOE_secretKey_PROD;
    private String HALOE_secretKey_ST;
    private String HALOE_selfApprovalPush_CT;
    private String HALOE_selfApprovalPush_DEV3;
    private String HALOE_selfApprovalPush_PROD;
    private String HALOE_selfApprovalPush_ST;
    private String HALOE_selfPushPolling_CT;
    private String HALOE_selfPushPolling_DEV3;
    private String HALOE_selfPushPolling_PROD;
    private String HALOE_selfPushPolling_ST;
    private String HALOE_token_CT;
    private String HALOE_token_DEV3;
    private String HALOE_token_PROD;
    private String HALOE_token_ST;
    private String HALOE_updateDeviceInfo_CT;
    private String HALOE_updateDeviceInfo_DEV3;
    private String HALOE_updateDeviceInfo_PROD;
    private String HALOE_updateDeviceInfo_ST;
    /**
     * updatePin has CT, PROD and ST but no DEV3, unlike the HALOE kinds above it.
     */
    private String HALOE_updatePin_CT;
    private String HALOE_updatePin_PROD;
    private String HALOE_updatePin_ST;
    /**
     * HALOFN mostly uses CT, IT and PROD. Kind names here mix case, such as ChangePassword beside
     * authorize, and the getters keep that case.
     */
    private String HALOFN_ChangePassword_CT;
    private String HALOFN_ChangePassword_IT;
    private String HALOFN_ChangePassword_PROD;
    /**
     * Consent and Consented_APP are distinct kinds, each with CT and PROD only.
     */
    private String HALOFN_Consent_CT;
    private String HALOFN_Consent_PROD;
    private String HALOFN_Consented_APP_CT;
    private String HALOFN_Consented_APP_PROD;
    private String HALOFN_ForgetPasswordApplyChange_CT;
    private String HALOFN_ForgetPasswordApplyChange_IT;
    private String HALOFN_ForgetPasswordApplyChange_PROD;
    private String HALOFN_ForgetPasswordOTP_CT;
    private String HALOFN_ForgetPasswordOTP_IT;
    private String HALOFN_ForgetPasswordOTP_PROD;
    private String HALOFN_IDPs_GetConfig_CT;
    private String HALOFN_IDPs_GetConfig_IT;
    private String HALOFN_IDPs_GetConfig_PROD;
    private String HALOFN_LogOut_CT;
    private String HALOFN_LogOut_IT;
    private String HALOFN_LogOut_PROD;
    private String HALOFN_UpdatePin_CT;
    private String HALOFN_UpdatePin_IT;
    private String HALOFN_UpdatePin_PROD;
    private String HALOFN_authorize_CT;
    private String HALOFN_authorize_IT;
    private String HALOFN_authorize_PROD;
    private String HALOFN_authsvc_CT;
    private String HALOFN_authsvc_IT;
    private String HALOFN_authsvc_PROD;
    /**
     * commonLogging and registerSFDevice have CT and PROD only, with no IT field.
     */
    private String HALOFN_commonLogging_CT;
    private String HALOFN_commonLogging_PROD;
    private String HALOFN_registerSFDevice_CT;
    private String HALOFN_registerSFDevice_PROD;
    private String HALOFN_registration_CT;
    private String HALOFN_registration_IT;
    private String HALOFN_registration_PROD;
    /**
     * revoke_AT is its own kind with CT and PROD, kept apart from revoke, which has CT, IT and
     * PROD.
     */
    private String HALOFN_revoke_AT_CT;
    private String HALOFN_revoke_AT_PROD;
    private String HALOFN_revoke_CT;
    private String HALOFN_revoke_IT;
    private String HALOFN_revoke_PROD;
    private String HALOFN_token_CT;
    private String HALOFN_token_IT;
    private String HALOFN_token_PROD;
    /**
     * updateDeviceInfo is the only HALOFN kind with DEV3 and ST, matching the HALOE suffixes
     * instead of IT.
     */
    private String HALOFN_updateDeviceInfo_CT;
    private String HALOFN_updateDeviceInfo_DEV3;
    private String HALOFN_updateDeviceInfo_PROD;
    private String HALOFN_updateDeviceInfo_ST;
    private String HALOFN_userinfo_CT;
    private String HALOFN_userinfo_IT;
    private String HALOFN_userinfo_PROD;
    /**
     * _SnapApi has no group prefix before its underscore and has only CT and PROD fields.
     */
    private String _SnapApi_CT;
    private String _SnapApi_PROD;

    /**
     * Private so that HOLDER stays the only instance.
     */
    private GlobalUniqueEndpointsHolder() {
    }

    /**
     * Returns the shared HOLDER: never a new object, and never null.
     */
    public static GlobalUniqueEndpointsHolder getEndpointHolder() {
        return HOLDER;
    }

    /**
     * Every getter below only returns its field and does no lookup, trimming or environment
     * choice. It gives null for an endpoint nothing has written, and the caller picks which suffix
     * to read.
     */
    public String getCCID_FQDN_credential_Pin_CT() {
        return CCID_FQDN_credential_Pin_CT;
    }

    public String getCCID_FQDN_credential_Pin_IT() {
        return CCID_FQDN_credential_Pin_IT;
    }

    public String getCCID_FQDN_credential_VerifiIdentity_CT() {
        return CCID_FQDN_credential_VerifiIdentity_CT;
    }

    public String getCCID_FQDN_credential_VerifiIdentity_IT() {
        return CCID_FQDN_credential_VerifiIdentity_IT;
    }

    public String getCCID_FQDN_registration_CT() {
        return CCID_FQDN_registration_CT;
    }

    public String getCCID_FQDN_registration_IT() {
        return CCID_FQDN_registration_IT;
    }

    /**
     * CCID authorize has only an IT getter, with no CT or PROD counterpart to fall back on.
     */
    public String getCCID_authorize_IT() {
        return CCID_authorize_IT;
    }

    /**
     * authsvc is the only CCID kind with a PROD field.
     */
    public String getCCID_authsvc_CT() {
        return CCID_authsvc_CT;
    }

    public String getCCID_authsvc_IT() {
        return CCID_authsvc_IT;
    }

    public String getCCID_authsvc_PROD() {
        return CCID_authsvc_PROD;
    }

    public String getCCID_logout_CT() {
        return CCID_logout_CT;
    }

    /**
     * This is the only POC getter in the class.
     */
    public String getCCID_logout_POC() {
        return CCID_logout_POC;
    }

    public String getCCID_token_CT() {
        return CCID_token_CT;
    }

    public String getCCID_token_IT() {
        return CCID_token_IT;
    }

    public String getCCID_token_ST() {
        return CCID_token_ST;
    }

    public String getCCID_userinfo_IT() {
        return CCID_userinfo_IT;
    }

    /**
     * HALOC getters start here. getHALOC_authorize_DEV reads the DEV field, because HALOC has no
     * DEV3 fields.
     */
    public String getHALOC_authorize_CT() {
        return HALOC_authorize_CT;
    }

    public String getHALOC_authorize_DEV() {
        return HALOC_authorize_DEV;
    }

    public String getHALOC_authorize_IT() {
        return HALOC_authorize_IT;
    }

    public String getHALOC_authorize_PREPROD() {
        return HALOC_authorize_PREPROD;
    }

    public String getHALOC_authorize_PROD() {
        return HALOC_authorize_PROD;
    }

    public String getHALOC_revoke_CT() {
        return HALOC_revoke_CT;
    }

    public String getHALOC_revoke_DEV() {
        return HALOC_revoke_DEV;
    }

    public String getHALOC_revoke_IT() {
        return HALOC_revoke_IT;
    }

    public String getHALOC_revoke_PREPROD() {
        return HALOC_revoke_PREPROD;
    }

    public String getHALOC_revoke_PROD() {
        return HALOC_revoke_PROD;
    }

    public String getHALOC_token_CT() {
        return HALOC_token_CT;
    }

    public String getHALOC_token_DEV() {
        return HALOC_token_DEV;
    }

    public String getHALOC_token_IT() {
        return HALOC_token_IT;
    }

    public String getHALOC_token_PREPROD() {
        return HALOC_token_PREPROD;
    }

    public String getHALOC_token_PROD() {
        return HALOC_token_PROD;
    }

    /**
     * ST exists for HALOC token only, not for authorize or revoke.
     */
    public String getHALOC_token_ST() {
        return HALOC_token_ST;
    }

    /**
     * HALOE getters start here. None of them reads an IT field, so there is no getter to call for
     * an IT endpoint in this group.
     */
    public String getHALOE_authorize_CT() {
        return HALOE_authorize_CT;
    }

    public String getHALOE_authorize_DEV3() {
        return HALOE_authorize_DEV3;
    }

    public String getHALOE_authorize_PROD() {
        return HALOE_authorize_PROD;
    }

    public String getHALOE_authorize_ST() {
        return HALOE_authorize_ST;
    }

    public String getHALOE_authsvc_CT() {
        return HALOE_authsvc_CT;
    }

    public String getHALOE_authsvc_DEV3() {
        return HALOE_authsvc_DEV3;
    }

    public String getHALOE_authsvc_PROD() {
        return HALOE_authsvc_PROD;
    }

    /**
     * These certAuthAccessToken getters read different fields from the certAuth getters, although
     * the names start the same.
     */
    public String getHALOE_certAuthAccessToken_CT() {
        return HALOE_certAuthAccessToken_CT;
    }

    public String getHALOE_certAuthAccessToken_DEV3() {
        return HALOE_certAuthAccessToken_DEV3;
    }

    public String getHALOE_certAuthAccessToken_PROD() {
        return HALOE_certAuthAccessToken_PROD;
    }

    public String getHALOE_certAuthAccessToken_ST() {
        return HALOE_certAuthAccessToken_ST;
    }

    public String getHALOE_certAuth_CT() {
        return HALOE_certAuth_CT;
    }

    public String getHALOE_certAuth_DEV3() {
        return HALOE_certAuth_DEV3;
    }

    public String getHALOE_certAuth_PROD() {
        return HALOE_certAuth_PROD;
    }

    public String getHALOE_certAuth_ST() {
        return HALOE_certAuth_ST;
    }

    public String getHALOE_certEapAuth_CT() {
        return HALOE_certEapAuth_CT;
    }

    public String getHALOE_certEapAuth_DEV3() {
        return HALOE_certEapAuth_DEV3;
    }

    public String getHALOE_certEapAuth_PROD() {
        return HALOE_certEapAuth_PROD;
    }

    public String getHALOE_certEapAuth_ST() {
        return HALOE_certEapAuth_ST;
    }

    /**
     * HALOE changepwd and HALOFN ChangePassword are separate fields with different suffix sets;
     * these getters read changepwd.
     */
    public String getHALOE_changepwd_CT() {
        return HALOE_changepwd_CT;
    }

    public String getHALOE_changepwd_DEV3() {
        return HALOE_changepwd_DEV3;
    }

    public String getHALOE_changepwd_PROD() {
        return HALOE_changepwd_PROD;
    }

    public String getHALOE_changepwd_ST() {
        return HALOE_changepwd_ST;
    }

    /**
     * commonLogging exists in both HALOE and HALOFN, and these four getters read the HALOE fields
     * only.
     */
    public String getHALOE_commonLogging_CT() {
        return HALOE_commonLogging_CT;
    }

    public String getHALOE_commonLogging_DEV3() {
        return HALOE_commonLogging_DEV3;
    }

    public String getHALOE_commonLogging_PROD() {
        return HALOE_commonLogging_PROD;
    }

    public String getHALOE_commonLogging_ST() {
        return HALOE_commonLogging_ST;
    }

    public String getHALOE_pendingPush_CT() {
        return HALOE_pendingPush_CT;
    }

    public String getHALOE_pendingPush_DEV3() {
        return HALOE_pendingPush_DEV3;
    }

    public String getHALOE_pendingPush_PROD() {
        return HALOE_pendingPush_PROD;
    }

    public String getHALOE_pendingPush_ST() {
        return HALOE_pendingPush_ST;
    }

    public String getHALOE_registration_CT() {
        return HALOE_registration_CT;
    }

    public String getHALOE_registration_DEV3() {
        return HALOE_registration_DEV3;
    }

    public String getHALOE_registration_PROD() {
        return HALOE_registration_PROD;
    }

    public String getHALOE_registration_ST() {
        return HALOE_registration_ST;
    }

    public String getHALOE_secretKey_CT() {
        return HALOE_secretKey_CT;
    }

    public String getHALOE_secretKey_DEV3() {
        return HALOE_secretKey_DEV3;
    }

    public String getHALOE_secretKey_PROD() {
        return HALOE_secretKey_PROD;
    }

    public String getHALOE_secretKey_ST() {
        return HALOE_secretKey_ST;
    }

    public String getHALOE_selfApprovalPush_CT() {
        return HALOE_selfApprovalPush_CT;
    }

    public String getHALOE_selfApprovalPush_DEV3() {
        return HALOE_selfApprovalPush_DEV3;
    }

    public String getHALOE_selfApprovalPush_PROD() {
        return HALOE_selfApprovalPush_PROD;
    }

    public String getHALOE_selfApprovalPush_ST() {
        return HALOE_selfApprovalPush_ST;
    }

    public String getHALOE_selfPushPolling_CT() {
        return HALOE_selfPushPolling_CT;
    }

    public String getHALOE_selfPushPolling_DEV3() {
        return HALOE_selfPushPolling_DEV3;
    }

    public String getHALOE_selfPushPolling_PROD() {
        return HALOE_selfPushPolling_PROD;
    }

    public String getHALOE_selfPushPolling_ST() {
        return HALOE_selfPushPolling_ST;
    }

    public String getHALOE_token_CT() {
        return HALOE_token_CT;
    }

    public String getHALOE_token_DEV3() {
        return HALOE_token_DEV3;
    }

    public String getHALOE_token_PROD() {
        return HALOE_token_PROD;
    }

    public String getHALOE_token_ST() {
        return HALOE_token_ST;
    }

    public String getHALOE_updateDeviceInfo_CT() {
        return HALOE_updateDeviceInfo_CT;
    }

    public String getHALOE_updateDeviceInfo_DEV3() {
        return HALOE_updateDeviceInfo_DEV3;
    }

    public String getHALOE_updateDeviceInfo_PROD() {
        return HALOE_updateDeviceInfo_PROD;
    }

    public String getHALOE_updateDeviceInfo_ST() {
        return HALOE_updateDeviceInfo_ST;
    }

    /**
     * There is no getHALOE_updatePin_DEV3.
     */
    public String getHALOE_updatePin_CT() {
        return HALOE_updatePin_CT;
    }

    public String getHALOE_updatePin_PROD() {
        return HALOE_updatePin_PROD;
    }

    public String getHALOE_updatePin_ST() {
        return HALOE_updatePin_ST;
    }

    /**
     * HALOFN getters start here and keep the case of the kind name, for example
     * getHALOFN_ChangePassword_CT beside getHALOFN_authorize_CT.
     */
    public String getHALOFN_ChangePassword_CT() {
        return HALOFN_ChangePassword_CT;
    }

    public String getHALOFN_ChangePassword_IT() {
        return HALOFN_ChangePassword_IT;
    }

    public String getHALOFN_ChangePassword_PROD() {
        return HALOFN_ChangePassword_PROD;
    }

    public String getHALOFN_Consent_CT() {
        return HALOFN_Consent_CT;
    }

    public String getHALOFN_Consent_PROD() {
        return HALOFN_Consent_PROD;
    }

    public String getHALOFN_Consented_APP_CT() {
        return HALOFN_Consented_APP_CT;
    }

    public String getHALOFN_Consented_APP_PROD() {
        return HALOFN_Consented_APP_PROD;
    }

    public String getHALOFN_ForgetPasswordApplyChange_CT() {
        return HALOFN_ForgetPasswordApplyChange_CT;
    }

    public String getHALOFN_ForgetPasswordApplyChange_IT() {
        return HALOFN_ForgetPasswordApplyChange_IT;
    }

    public String getHALOFN_ForgetPasswordApplyChange_PROD() {
        return HALOFN_ForgetPasswordApplyChange_PROD;
    }

    public String getHALOFN_ForgetPasswordOTP_CT() {
        return HALOFN_ForgetPasswordOTP_CT;
    }

    public String getHALOFN_ForgetPasswordOTP_IT() {
        return HALOFN_ForgetPasswordOTP_IT;
    }

    public String getHALOFN_ForgetPasswordOTP_PROD() {
        return HALOFN_ForgetPasswordOTP_PROD;
    }

    public String getHALOFN_IDPs_GetConfig_CT() {
        return HALOFN_IDPs_GetConfig_CT;
    }

    public String getHALOFN_IDPs_GetConfig_IT() {
        return HALOFN_IDPs_GetConfig_IT;
    }

    public String getHALOFN_IDPs_GetConfig_PROD() {
        return HALOFN_IDPs_GetConfig_PROD;
    }

    public String getHALOFN_LogOut_CT() {
        return HALOFN_LogOut_CT;
    }

    public String getHALOFN_LogOut_IT() {
        return HALOFN_LogOut_IT;
    }

    public String getHALOFN_LogOut_PROD() {
        return HALOFN_LogOut_PROD;
    }

    public String getHALOFN_UpdatePin_CT() {
        return HALOFN_UpdatePin_CT;
    }

    public String getHALOFN_UpdatePin_IT() {
        return HALOFN_UpdatePin_IT;
    }

    public String getHALOFN_UpdatePin_PROD() {
        return HALOFN_UpdatePin_PROD;
    }

    public String getHALOFN_authorize_CT() {
        return HALOFN_authorize_CT;
    }

    public String getHALOFN_authorize_IT() {
        return HALOFN_authorize_IT;
    }

    public String getHALOFN_authorize_PROD() {
        return HALOFN_authorize_PROD;
    }

    public String getHALOFN_authsvc_CT() {
        return HALOFN_authsvc_CT;
    }

    public String getHALOFN_authsvc_IT() {
        return HALOFN_authsvc_IT;
    }

    public String getHALOFN_authsvc_PROD() {
        return HALOFN_authsvc_PROD;
    }

    public String getHALOFN_commonLogging_CT() {
        return HALOFN_commonLogging_CT;
    }

    public String getHALOFN_commonLogging_PROD() {
        return HALOFN_commonLogging_PROD;
    }

    public String getHALOFN_registerSFDevice_CT() {
        return HALOFN_registerSFDevice_CT;
    }

    public String getHALOFN_registerSFDevice_PROD() {
        return HALOFN_registerSFDevice_PROD;
    }

    public String getHALOFN_registration_CT() {
        return HALOFN_registration_CT;
    }

    public String getHALOFN_registration_IT() {
        return HALOFN_registration_IT;
    }

    public String getHALOFN_registration_PROD() {
        return HALOFN_registration_PROD;
    }

    /**
     * The revoke_AT getters read their own fields, so getHALOFN_revoke_CT returns a different
     * value.
     */
    public String getHALOFN_revoke_AT_CT() {
        return HALOFN_revoke_AT_CT;
    }

    public String getHALOFN_revoke_AT_PROD() {
        return HALOFN_revoke_AT_PROD;
    }

    public String getHALOFN_revoke_CT() {
        return HALOFN_revoke_CT;
    }

    public String getHALOFN_revoke_IT() {
        return HALOFN_revoke_IT;
    }

    public String getHALOFN_revoke_PROD() {
        return HALOFN_revoke_PROD;
    }

    /**
     * HALOFN token has CT, IT and PROD. HALOE token has CT, DEV3, PROD and ST, and HALOC token has
     * CT, DEV, IT, PREPROD, PROD and ST. Each is read through its own getter.
     */
    public String getHALOFN_token_CT() {
        return HALOFN_token_CT;
    }

    public String getHALOFN_token_IT() {
        return HALOFN_token_IT;
    }

    public String getHALOFN_token_PROD() {
        return HALOFN_token_PROD;
    }

    /**
     * These are the only HALOFN getters for DEV3 and ST.
     */
    public String getHALOFN_updateDeviceInfo_CT() {
        return HALOFN_updateDeviceInfo_CT;
    }

    public String getHALOFN_updateDeviceInfo_DEV3() {
        return HALOFN_updateDeviceInfo_DEV3;
    }

    public String getHALOFN_updateDeviceInfo_PROD() {
        return HALOFN_updateDeviceInfo_PROD;
    }

    public String getHALOFN_updateDeviceInfo_ST() {
        return HALOFN_updateDeviceInfo_ST;
    }

    public String getHALOFN_userinfo_CT() {
        return HALOFN_userinfo_CT;
    }

    public String getHALOFN_userinfo_IT() {
        return HALOFN_userinfo_IT;
    }

    public String getHALOFN_userinfo_PROD() {
        return HALOFN_userinfo_PROD;
    }

    /**
     * The getter name is get followed by the field name, keeping its leading underscore.
     */
    public String get_SnapApi_CT() {
        return _SnapApi_CT;
    }

    public String get_SnapApi_PROD() {
        return _SnapApi_PROD;
    }
}
