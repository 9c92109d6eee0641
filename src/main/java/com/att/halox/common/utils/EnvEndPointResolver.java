/*
 * Maps the current project id and environment, both read from static fields of HaloXCommonCore, to
 * one endpoint string per backend operation. Most methods switch on HaloXCommonCore.mProjectId and
 * then walk an if-else chain that compares XEnv constants with HaloXCommonCore.xEnv. For a
 * supported pair they log a hint through LogUtils.d and return the matching getter of
 * GlobalUniqueEndpointsHolder.getEndpointHolder(). Unsupported pairs either throw or, in a few
 * methods, return null. Nothing is stored here, so both static fields must be set before any call,
 * and every call reads them again.
 */
package com.att.halox.common.utils;

import androidx.appcompat.app.h;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.XEnv;

/**
 * Package-private and final, so only code in com.att.halox.common.utils can create it, and nothing
 * can subclass it. It declares no fields and no constructor, so all instances behave the same.
 * Every EnvLogicEndPoint method it implements is final and reads the static selectors on each
 * call. Changing HaloXCommonCore.xEnv or mProjectId at runtime therefore changes the next endpoint
 * returned, with no reset needed here.
 */
final class EnvEndPointResolver implements EnvLogicEndPoint {
    /**
     * Resolves the common-logging endpoint for MK_HALOE and MK_HALOFN. For MK_HALOE, CT, ST, DEV
     * and PROD return a value and IT throws. For MK_HALOFN, only CT and PROD return a value; ST,
     * IT and DEV throw. Example: MK_HALOFN with DEV reaches the h.g branch and throws its result,
     * while MK_HALOE with DEV returns the holder's DEV3 getter.
     */
    @Override
    public final String EndPoint4CommonLogging() {
        // A switch on an enum dereferences it, so a null HaloXCommonCore.mProjectId throws
        // NullPointerException here before any environment test runs. The same holds for every
        // method in this class that switches on mProjectId.
        switch (HaloXCommonCore.mProjectId) {
            // Each test is written as XEnv.X.equals(xEnv), not the reverse. A null xEnv therefore
            // makes every test false and lands in the final else, which throws
            // IllegalArgumentException rather than NullPointerException. The tests compare
            // distinct constants and cannot overlap, so reordering them never changes which branch
            // wins.
            case MK_HALOE:
                // Worked case: with mProjectId = MK_HALOE and xEnv = CT, this first test matches,
                // the hint naming HALOE_commonLogging_CT is logged, and the CT getter's value is
                // returned. That value is passed back with no check, so whatever the holder
                // yields, empty or null, reaches the caller unchanged.
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    // The tag is the class's simple name, EnvEndPointResolver. The hint is logged
                    // before the holder is read, so on this path it appears even if the getter
                    // then throws.
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_commonLogging_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // GlobalUniqueEndpointsHolder.getEndpointHolder() is called anew on every
                    // lookup, so whatever holder it returns at call time decides the endpoint.
                    // This class keeps no copy that could go stale.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_commonLogging_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    // IT is the only MK_HALOE environment refused in this method. The call passes
                    // this class, the hint text and a message to h.g and throws its result, so the
                    // caller gets an exception, not an endpoint.
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_commonLogging_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid in EndPoint4CommonLogging for ");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_commonLogging_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV is answered by the holder's getter with the DEV3 suffix. The same
                    // DEV-to-DEV3 pairing recurs in most MK_HALOE branches of this class that
                    // accept DEV; Endpoint4UpdatePin is the exception, where DEV returns null.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_commonLogging_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_commonLogging_PROD();
                } else {
                    // Reached for any XEnv value not tested above, PREPROD included, and for a
                    // null xEnv. The message names the operation, so this failure can be told
                    // apart from the project-id failure below.
                    throw new IllegalArgumentException("invalid Environment in CommonLogging");
                }

            // MK_HALOFN accepts fewer environments than MK_HALOE here. Only CT and PROD produce an
            // endpoint, so this project running against ST, IT or DEV gets an exception on every
            // common-logging lookup.
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_commonLogging_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_commonLogging_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    // ST, IT and DEV are each refused through h.g with their own message. Only the
                    // CT and PROD branches for MK_HALOFN ever reach the holder.
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_commonLogging_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalide in EndPoint4CommonLogging for ");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_commonLogging_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalide in EndPoint4CommonLogging for ");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_commonLogging_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalide in EndPoint4CommonLogging for ");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_commonLogging_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_commonLogging_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in CommonLogging");
                }

            // Any project id without its own case, CCID and MK_HALOC included, ends here with
            // IllegalArgumentException. Nothing falls through between the cases above, because
            // every branch of each if-else chain returns or throws.
            default:
                throw new IllegalArgumentException("invalid ProjectId in CommonLogging");
        }
    }

    /**
     * Resolves the revoke endpoint for MK_HALOFN and MK_HALOC. MK_HALOFN returns a value for CT,
     * IT and PROD and throws for ST and DEV. MK_HALOC returns a value for CT, IT, DEV, PREPROD and
     * PROD and throws only for ST. Endpoint4LogOut returns the same HALOC revoke getters for
     * MK_HALOC, so a change to those holder values affects both operations.
     */
    @Override
    public final String Endpoint4FirstNetRevoke() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOFN:
                // Worked case: MK_HALOFN with PREPROD matches none of the five tests in this
                // chain, because PREPROD is never tested. It falls to the final else and throws
                // IllegalArgumentException, whereas MK_HALOC with PREPROD resolves below.
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_revoke_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    // ST and DEV are refused for MK_HALOFN by throwing what h.g returns. Unlike
                    // the plain IllegalArgumentException in the final else, this path also passes
                    // h.g the hint text naming the field.
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_revoke_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in FirstNetRevoke");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_revoke_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_revoke_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in FirstNetRevoke");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_revoke_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in FirstNetRevoke");
                }

            // Unlike the MK_HALOFN chain above, this chain tests PREPROD, so five environments
            // resolve and only ST throws. Example: MK_HALOC with PREPROD logs the
            // HALOC_revoke_PREPROD hint and returns getHALOC_revoke_PREPROD().
            case MK_HALOC:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_revoke_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOC_revoke_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in FirstNetRevoke");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_revoke_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_revoke_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_DEV();
                } else if (XEnv.PREPROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_revoke_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PREPROD();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_revoke_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in FirstNetRevoke");
                }

            default:
                // Covers every project id without a case above, MK_HALOE and CCID included.
                // Neither has a revoke entry in this method, so the lookup fails with
                // IllegalArgumentException instead of returning null.
                throw new IllegalArgumentException("invalid ProjectId in Endpoint4FirstNetRevoke");
        }
    }

    /**
     * Resolves the access-token revoke endpoint, for MK_HALOFN only. CT and PROD read the
     * dedicated revoke_AT getters, ST and DEV throw what h.g returns, and any other environment,
     * or a null one, throws IllegalArgumentException. Every other project fails at default.
     */
    @Override
    public final String Endpoint4FirstNetRevokeAccessToken() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_revoke_AT_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_AT_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_revoke_AT_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in Endpoint4FirstNetRevokeAccessToken");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_revoke_AT_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // IT reads getHALOFN_revoke_IT(), not a revoke_AT getter. For MK_HALOFN with
                    // IT, this method and Endpoint4FirstNetRevoke therefore return the same
                    // string, while for CT or PROD they read different getters and may differ.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_revoke_AT_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in Endpoint4FirstNetRevokeAccessToken");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_revoke_AT_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_revoke_AT_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in FirstNetRevokeAccessToken");
                }

            default:
                // MK_HALOC resolves in Endpoint4FirstNetRevoke but has no case here, so it fails
                // with this IllegalArgumentException like any other non-MK_HALOFN project.
                throw new IllegalArgumentException("invalid ProjectId in FirstNetRevokeAccessToken");
        }
    }

    /**
     * Resolves the user-info endpoint for CCID and MK_HALOFN. CCID accepts only IT, so a CCID
     * build pointed at CT, ST, DEV or PROD cannot load user info through this resolver. MK_HALOFN
     * accepts CT, IT and PROD and throws for ST and DEV. Example: CCID with IT logs the
     * CCID_userinfo_IT hint and returns getCCID_userinfo_IT().
     */
    @Override
    public final String Endpoint4loadUserInfor() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                // The CT test comes first but throws. IT, the one accepted CCID environment, is
                // the third test, and every test after it throws as well.
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_userinfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "CT is invalid Environment in loadUserInfor");
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_userinfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in loadUserInfor");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_userinfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_userinfo_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_userinfo_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadUserInfor");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_userinfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in loadUserInfor");
                } else {
                    throw new IllegalArgumentException("invalid Environment in loadUserInfor");
                }

            // MK_HALOFN uses the CT, IT and PROD pattern that most MK_HALOFN branches in this
            // class share; ST and DEV are refused through h.g.
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_userinfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_userinfo_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_userinfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in loadUserInfor");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_userinfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_userinfo_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_userinfo_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadUserInfor");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_userinfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_userinfo_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in loadUserInfor");
                }

            default:
                // MK_HALOE and MK_HALOC have no user-info case, so both reach this
                // IllegalArgumentException.
                throw new IllegalArgumentException("invalid ProjectId in loadUserInfor");
        }
    }

    /**
     * Resolves the authorization-code token endpoint for four projects. MK_HALOE returns CT, ST,
     * DEV (via DEV3) and PROD and throws for IT. CCID returns CT and IT only. MK_HALOC returns CT,
     * IT, DEV, PREPROD and PROD and throws for ST. MK_HALOFN returns CT, IT and PROD. These plain
     * token getters are also read by the IPW and refresh-token methods, so one holder value can
     * serve several grant flows.
     */
    @Override
    public final String Endpoint4loadAccessTokenByCode() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in loadAccessTokenByCode");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // For MK_HALOE with DEV, the token endpoint comes from getHALOE_token_DEV3().
                    // Endpoint4loadAccessTokenByRefreshToken uses the same getter for that pair,
                    // so code exchange and refresh reach one DEV endpoint.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }

            // For CCID, ST, DEV and PROD all throw what h.g returns. This project can exchange a
            // code only in CT or IT. Example: CCID with CT returns getCCID_token_CT().
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in loadAccessTokenByCode");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadAccessTokenByCode");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in loadAccessTokenByCode");
                } else {
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }

            // MK_HALOC's ST is refused in this method but accepted in
            // Endpoint4loadAccessTokenByRefreshToken, which refuses IT instead. Both methods read
            // the same HALOC token getters for the environments they accept.
            case MK_HALOC:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOC_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "it is invalid Environment in loadAccessTokenByCode");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_DEV();
                } else if (XEnv.PREPROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PREPROD();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }

            // MK_HALOFN resolves the same CT, IT and PROD token getters that
            // Endpoint4loadAccessTokenByIPW and Endpoint4loadAccessTokenByRefreshToken return for
            // this project, so all three methods agree for MK_HALOFN.
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "invalid Environment ST in loadAccessTokenByCode");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadAccessTokenByCode");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in loadAccessTokenByCode");
                }

            default:
                // Any project id other than the four handled cases throws
                // IllegalArgumentException. A null id never gets this far, because the switch
                // throws first.
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByCode");
        }
    }

    /**
     * Resolves the endpoint for the IPW token request, for CCID and MK_HALOFN. CCID accepts CT, ST
     * and IT and returns the matching CCID token getter; DEV and PROD throw. MK_HALOFN accepts CT,
     * IT and PROD. MK_HALOE and MK_HALOC have no case and throw from default.
     */
    @Override
    public final String Endpoint4loadAccessTokenByIPW() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    // All three accepted CCID branches log the same hint, naming a CCID_token_POC
                    // field, but each returns a different environment getter. The log line alone
                    // does not show which environment was resolved.
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Worked case: CCID with ST returns getCCID_token_ST() here.
                    // Endpoint4loadAccessTokenByCode never returns that value, because it throws
                    // for CCID with ST.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadAccessTokenByIPW");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in loadAccessTokenByIPW");
                } else {
                    throw new IllegalArgumentException("invalid Environment in AccessTokenByIPW");
                }

            // This MK_HALOFN branch has the same getters and accepted environments as the one in
            // Endpoint4loadAccessTokenByRefreshToken and differs only in exception text. Keeping
            // the two in step keeps both flows on the same token endpoint.
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "it is invalid Environment in loadAccessTokenByIPW");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadAccessTokenByIPW");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in AccessTokenByIPW");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByIPW");
        }
    }

    /**
     * Resolves the token endpoint used for refresh, for four projects. CCID accepts CT, ST and IT,
     * as in IPW. MK_HALOFN accepts CT, IT and PROD. MK_HALOE accepts CT, ST, DEV and PROD and
     * refuses IT. MK_HALOC accepts CT, ST, DEV, PREPROD and PROD and refuses IT. The CCID
     * exception texts and the default text name loadAccessTokenByIPW, so only a stack trace, not
     * the message, identifies this method.
     */
    @Override
    public final String Endpoint4loadAccessTokenByRefreshToken() {
        switch (HaloXCommonCore.mProjectId) {
            // This CCID branch matches the one in Endpoint4loadAccessTokenByIPW getter for getter,
            // so CCID refresh and IPW requests resolve to the same value in each accepted
            // environment.
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_token_POC;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_token_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadAccessTokenByIPW");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in loadAccessTokenByIPW");
                } else {
                    throw new IllegalArgumentException("invalid Environment in AccessTokenByIPW");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "it is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_token_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }

            // MK_HALOE refuses IT in both this method and Endpoint4loadAccessTokenByCode. With IT,
            // this project can neither obtain nor refresh a token through this resolver.
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_token_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }

            // MK_HALOC accepts five environments here, and IT is the only one of the six tested
            // that throws. Example: MK_HALOC with ST returns getHALOC_token_ST(), while the same
            // pair throws in Endpoint4loadAccessTokenByCode.
            case MK_HALOC:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOC_token_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_DEV();
                } else if (XEnv.PREPROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PREPROD();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_token_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_token_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in Endpoint4loadAccessTokenByRefreshToken");
                }

            default:
                // Projects other than CCID, MK_HALOFN, MK_HALOE and MK_HALOC throw
                // IllegalArgumentException.
                throw new IllegalArgumentException("invalid ProjectId in loadAccessTokenByIPW");
        }
    }

    /**
     * Resolves the certificate-based access-token endpoint, for MK_HALOE only. CT, ST, DEV
     * (through the DEV3 getter) and PROD resolve. There is no IT test, and the final else returns
     * null instead of throwing. Other projects still throw IllegalArgumentException from default.
     */
    @Override
    public final String Endpoint4LoadAccessTokenByCertCode() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthAccessToken_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthAccessToken_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_ST();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthAccessToken_DEV3' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthAccessToken_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuthAccessToken_PROD();
                } else {
                    // This null covers MK_HALOE with IT, PREPROD or a null xEnv, and no hint is
                    // logged on this path. Most methods here throw in their final else instead, so
                    // a caller that passes the result straight into a request gets null, not an
                    // error, at this point.
                    return null;
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in LoadAccessTokenByCertCode");
        }
    }

    /**
     * Returns the holder's authorize getters for CCID and MK_HALOFN. CCID accepts only IT, the
     * same rule as Endpoint4loadUserInfor. MK_HALOFN accepts CT, IT and PROD. Example: CCID with
     * PROD throws what h.g returns. MK_HALOE reaches the default IllegalArgumentException, even
     * though other methods read HALOE authorize getters from the holder.
     */
    @Override
    public final String Endpoint4loadAuthorizationCodeByAccessToken() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authorize_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "CT is invalid Environment in AuthorizationCodeByAccessToken");
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authorize_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in AuthorizationCodeByAccessToken");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authorize_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authorize_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authorize_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in AuthorizationCodeByAccessToken");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authorize_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in AuthorizationCodeByAccessToken");
                } else {
                    throw new IllegalArgumentException("invalid Environment in AuthorizationCodeByAccessToken");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authorize_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authorize_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authorize_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in AuthorizationCodeByAccessToken");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authorize_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authorize_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authorize_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in AuthorizationCodeByAccessToken");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authorize_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authorize_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in AuthorizationCodeByAccessToken");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadAuthorizationCodeByAccessToken");
        }
    }

    /**
     * Resolves the device-authentication endpoint for four projects. CCID and MK_HALOFN return
     * their authsvc getters for CT, IT and PROD and throw for ST and DEV. MK_HALOE returns authsvc
     * getters for CT, DEV (DEV3) and PROD and throws for ST and IT. MK_HALOC returns authorize
     * getters for five environments and throws for ST.
     */
    @Override
    public final String Endpoint4DeviceAuthentication() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in DeviceAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in DeviceAuthentication");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in DeviceAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in DeviceAuthentication");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }

            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    // Here the getter runs before the hint is logged, the reverse of most
                    // branches. If the holder call throws, the hint is never written; the returned
                    // value is the same either way.
                    String endpoint = GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authsvc_CT();
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return endpoint;
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    // The exception texts in this MK_HALOE branch, and for ST in the MK_HALOC one
                    // below, name EapAuthentication, not DeviceAuthentication. Searching logs for
                    // this method's name will not find them.
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in EapAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in EapAuthentication");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authsvc_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authsvc_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }

            // MK_HALOC has no authsvc getter call here. Each accepted environment returns the
            // matching getHALOC_authorize_* value, so that holder value moves together with every
            // other lookup that reads it.
            case MK_HALOC:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOC_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in EapAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_DEV();
                } else if (XEnv.PREPROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PREPROD();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            default:
                // Any project id outside CCID, MK_HALOFN, MK_HALOE and MK_HALOC throws
                // IllegalArgumentException.
                throw new IllegalArgumentException("invalid ProjectId in DeviceAuthentication");
        }
    }

    /**
     * Resolves the certificate EAP password endpoint for MK_HALOE only, returning certEapAuth
     * getters for CT, ST, DEV (DEV3) and PROD. Endpoint4LoadAccessTokenByCertCode accepts the same
     * four environments, but this method's final else throws IllegalArgumentException. MK_HALOE
     * with IT therefore fails here with an exception rather than a null.
     */
    @Override
    public final String Endpoint4CertEapPassWDAuthentication() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certEapAuth_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certEapAuth_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_ST();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certEapAuth_DEV3' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certEapAuth_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certEapAuth_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in CertEapPassWDAuthentication");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in CertEapPassWDAuthentication");
        }
    }

    /**
     * Resolves the certificate password endpoint for MK_HALOE and MK_HALOC. It is the one method
     * here whose cases end with break instead of throwing. MK_HALOE returns certAuth getters for
     * CT, ST, DEV (DEV3) and PROD. MK_HALOC returns authorize getters only for DEV, PREPROD and
     * IT. Every break reaches the trailing return null, while an unlisted project still throws.
     */
    @Override
    public final String Endpoint4CertPassWDAuthentication() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_ST();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthsvc_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_certAuthsvc_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_certAuth_PROD();
                }
                // Reached when MK_HALOE's xEnv matched none of the four tests, for example IT,
                // PREPROD or null. The break passes control to the return null after the switch.
                break;

            case MK_HALOC:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authorize_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CT logs its hint and leaves the switch without calling the holder, so the
                    // method returns null for MK_HALOC with CT. ST below behaves the same way.
                    break;
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authorize_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    break;
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authorize_DEV' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // For MK_HALOC with DEV, PREPROD and IT, these are the authorize getters that
                    // Endpoint4DeviceAuthentication and Endpoint4AAIDPassWDAuthentication return
                    // for the same environments.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_DEV();
                } else if (XEnv.PREPROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authorize_PREPROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PREPROD();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authorize_IT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_IT();
                }
                // MK_HALOC with PROD has no test in this chain, so it arrives here along with a
                // null or unlisted environment and also ends with null.
                break;

            default:
                throw new IllegalArgumentException("invalid ProjectId in CertPassWDAuth");
        }

        // Reachable only through one of the break statements above, because the default case
        // throws. The result is null exactly for the MK_HALOE and MK_HALOC pairs that did not
        // return inside the switch.
        return null;
    }

    /**
     * Resolves the XID PIN authentication endpoint for CCID, MK_HALOFN and MK_HALOE. CCID and
     * MK_HALOFN return authsvc getters for CT, IT and PROD, the same values
     * Endpoint4DeviceAuthentication returns for them. MK_HALOE returns authorize getters for CT,
     * DEV (DEV3) and PROD and refuses ST and IT. MK_HALOC has no case and throws from default.
     */
    @Override
    public final String Endpoint4XIDPinAuthentication() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in XIDPinAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in XIDPinAuthentication");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in XIDPinAuthentication");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in XIDPinAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in XIDPinAuthentication");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in XIDPinAuthentication");
                }

            // Endpoint4AAIDPassWDAuthentication reads the same HALOE authorize getters but accepts
            // ST. MK_HALOE with ST resolves there and throws here.
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // The hint names HALOE_authsvc_CT, but the value returned is
                    // getHALOE_authorize_CT(), so it is the authorize holder value that takes
                    // effect for MK_HALOE with CT.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in EapAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in EapAuthentication");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            default:
                throw new IllegalArgumentException("invalid ProjectId in XIDPinAuthentication");
        }
    }

    /**
     * Resolves the IDP configuration endpoint for MK_HALOFN only, using the IDPs_GetConfig getters
     * for CT, IT and PROD. ST and DEV throw what h.g returns. Every other project, and any
     * unlisted environment, throws IllegalArgumentException. Example: MK_HALOFN with IT returns
     * getHALOFN_IDPs_GetConfig_IT().
     */
    @Override
    public final String Endpoint4loadFirstNet_IDPs() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_IDPs_GetConfig_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_IDPs_GetConfig_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_IDPs_GetConfig_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in loadFirstNet_IDPs");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_IDPs_GetConfig_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_IDPs_GetConfig_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_IDPs_GetConfig_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in loadFirstNet_IDPs");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_IDPs_GetConfig_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_IDPs_GetConfig_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in loadFirstNet_IDPs");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in loadFirstNet_IDPs");
        }
    }

    /**
     * Resolves the consent endpoint for MK_HALOFN, accepting only CT and PROD; ST, IT and DEV each
     * throw. EndPoint4ConsentedAppList has the same environment rule and reuses these exception
     * texts. EndPoint4RegisterSFDevice and EndPoint4PendingPush also reuse 'Consent' messages, so
     * message text alone does not identify the source.
     */
    @Override
    public final String Endpoint4Consent() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_Consent_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consent_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_Consent_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalide in EndPoint4Consent for ");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_Consent_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalide in EndPoint4Consent for ");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_Consent_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalide in EndPoint4Consent for ");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_Consent_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consent_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in Consent");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in Consent");
        }
    }

    /**
     * Resolves the credential identity-verification endpoint for CCID, accepting only IT. CT, ST,
     * DEV and PROD throw what h.g returns. No other project has a case, so exactly one project and
     * environment pair resolves in this method.
     */
    @Override
    public final String Endpoint4CredentialVerifiIdentity() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_VerifiIdentity_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in CredentialVerifiIdentity");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_VerifiIdentity_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in CredentialVerifiIdentity");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_credential_VerifiIdentity_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in CredentialVerifiIdentity");
                } else {
                    throw new IllegalArgumentException("invalid Environment in CredentialVerifiIdentity");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in CredentialVerifiIdentity");
        }
    }

    /**
     * Resolves the SF device registration endpoint for MK_HALOFN in CT and PROD only. There are no
     * per-environment h.g branches: ST, IT, DEV, PREPROD and null all go straight to an
     * IllegalArgumentException. Its text matches the one Endpoint4Consent uses, so the message
     * alone does not identify this method.
     */
    @Override
    public final String EndPoint4RegisterSFDevice() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_registerSFDevice_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registerSFDevice_CT();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_registerSFDevice_PROD;' in @EndPointOverWriter based class to overwite this endpoint in PROD version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registerSFDevice_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in Consent");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in RegisterSFDevice");
        }
    }

    /**
     * Returns null for every project and environment without reading HaloXCommonCore or the
     * endpoint holder. A caller of this EnvLogicEndPoint method must handle null as the only
     * result this resolver gives.
     */
    @Override
    public final String Endpoint4RequestToken() {
        return null;
    }


    /**
     * Resolves the change-password endpoint for MK_HALOE, returning changepwd getters for CT, ST,
     * DEV (DEV3) and PROD and throwing for IT. Endpoint4ChangePassword calls the same changepwd
     * getters with the same environment rules in its branch for ordinal 4, so an edit to one
     * mapping needs checking against the other.
     */
    @Override
    public final String Endpoint4ChangePasswordMKHaloE() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_changepwd_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in ChangePasswordMKHaloE");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in ChangePasswordMKHaloE");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in ChangePasswordMKHaloE");
        }
    }
    
    /**
     * Resolves a PIN update endpoint for CCID and MK_HALOFN, using different holder groups. CCID
     * uses the credential_Pin getters and accepts CT and IT, refusing ST, DEV and PROD. MK_HALOFN
     * uses the UpdatePin getters and accepts CT, IT and PROD. Endpoint4UpdatePin, further down and
     * one letter different in name, serves only MK_HALOE.
     */
    @Override
    public final String Endpoint4UpdatelPin() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_FQDN_credential_Pin_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CCID reads the same FQDN credential group as
                    // Endpoint4CredentialVerifiIdentity, but this method also accepts CT. Example:
                    // CCID with CT returns getCCID_FQDN_credential_Pin_CT().
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_Pin_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_credential_Pin_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in CredentialPin");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_FQDN_credential_Pin_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_credential_Pin_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_credential_Pin_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in CredentialPin");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_credential_Pin_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in CredentialPin");
                } else {
                    throw new IllegalArgumentException("invalid Environment in CredentialPin");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_UpdatePin_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_UpdatePin_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_UpdatePin_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in CredentialPin");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_UpdatePin_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_UpdatePin_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_UpdatePin_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in CredentialPin");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_UpdatePin_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_UpdatePin_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in CredentialPin");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in CredentialPin");
        }
    }

    /**
     * Resolves the secret-key endpoint for MK_HALOE only. It returns secretKey getters for CT, ST,
     * DEV (DEV3) and PROD and throws the result of h.g for IT. Example: MK_HALOE with ST returns
     * getHALOE_secretKey_ST(), while MK_HALOFN with any environment throws
     * IllegalArgumentException from default.
     */
    @Override
    public final String EndPoint4SecretKey() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String getHALOE_secretKey_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String EndPoint4SecretKey_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String getHALOE_secretKey_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in EndPoint4SecretKey");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String EndPoint4SecretKey_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String EndPoint4SecretKey_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_secretKey_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in EndPoint4SecretKey");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in EndPoint4SecretKey");
        }
    }

    /**
     * Resolves the consented-app list endpoint for MK_HALOFN in CT and PROD only, through the
     * Consented_APP getters. The ST, IT and DEV refusals pass the same hint and message text as
     * Endpoint4Consent, naming Consent fields, so their exceptions cannot be told apart from
     * consent failures by text.
     */
    @Override
    public final String EndPoint4ConsentedAppList() {
        switch(HaloXCommonCore.mProjectId) {
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_Consented_APP_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consented_APP_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_Consent_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalide in EndPoint4Consent for ");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_Consent_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalide in EndPoint4Consent for ");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_Consent_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalide in EndPoint4Consent for ");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_Consented_APP_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_Consented_APP_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in Consent");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in Consent");
        }
    }

    /**
     * Resolves the registration endpoint for CCID, MK_HALOFN and MK_HALOE, each with its own
     * accepted environments. CCID takes CT and IT. MK_HALOFN takes CT, IT and PROD. MK_HALOE takes
     * CT, ST, DEV (DEV3) and PROD and refuses IT. MK_HALOC has no case and throws from default.
     */
    @Override
    public final String Endpoint4UserRegistration() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_FQDN_registration_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // CCID registration uses the FQDN_registration getters and accepts CT as well
                    // as IT, unlike Endpoint4CredentialVerifiIdentity, which accepts IT alone.
                    // Example: CCID with PROD throws what h.g returns.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_registration_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_registration_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in UserRegistration");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_FQDN_registration_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_FQDN_registration_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_registration_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in UserRegistration");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_FQDN_registration_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "PROD is invalid Environment in UserRegistration");
                } else {
                    throw new IllegalArgumentException("invalid Environment in UserRegistration");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_registration_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registration_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_registration_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in UserRegistration");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_registration_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registration_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_registration_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in UserRegistration");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_registration_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_registration_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in UserRegistration");
                }

            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_registration_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_registration_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_registration_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in UserRegistration");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_registration_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // Worked case: MK_HALOE with DEV logs the HALOE_registration_DEV hint and
                    // returns getHALOE_registration_DEV3(), following the DEV-to-DEV3 pairing used
                    // across MK_HALOE.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_registration_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_registration_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in UserRegistration");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in UserRegistration");
        }

    }

    /**
     * Resolves the AAID password authentication endpoint for four projects. For CCID, MK_HALOFN
     * and MK_HALOC, the getters and accepted environments match Endpoint4DeviceAuthentication. For
     * MK_HALOE, this method reads authorize getters instead of authsvc ones and also accepts ST,
     * refusing only IT.
     */
    @Override
    public final String Endpoint4AAIDPassWDAuthentication() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    // The CCID CT getter is read before the hint is logged, as in the MK_HALOE CT
                    // branch of Endpoint4DeviceAuthentication. If the getter throws, no hint is
                    // written.
                    String endpoint = GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_CT();
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return endpoint;
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in AAIDPassWDAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in AAIDPassWDAuthentication");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_authsvc_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in AAIDPassWDAuthentication");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in AAIDPassWDAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in AAIDPassWDAuthentication");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_authsvc_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in AAIDPassWDAuthentication");
                }

            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // For MK_HALOE, every accepted environment here returns a HALOE authorize
                    // getter, the same group Endpoint4XIDPinAuthentication reads. This method
                    // accepts ST where that one throws.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in EapAuthentication");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_authorize_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }

            case MK_HALOC:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // This MK_HALOC branch has the same getters and the same ST refusal as the
                    // MK_HALOC branch of Endpoint4DeviceAuthentication, including the
                    // EapAuthentication wording in the ST message.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOC_authsvc_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in EapAuthentication");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_DEV();
                } else if (XEnv.PREPROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PREPROD();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_authsvc_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_authorize_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in DeviceAuthentication");
                }
            default:
                throw new IllegalArgumentException("invalid ProjectId in AAIDPassWDAuthentication");
        }
    }

    /**
     * Resolves the logout endpoint for CCID, MK_HALOFN and MK_HALOC. CCID resolves only CT and
     * PROD and throws for ST, IT and DEV. MK_HALOFN uses its LogOut getters for CT, IT and PROD.
     * MK_HALOC returns the HALOC revoke getters for CT, IT, DEV, PREPROD and PROD. MK_HALOE has no
     * case and throws from default.
     */
    @Override
    public final String Endpoint4LogOut() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_logout_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_logout_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_logout_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in LogOut");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_logout_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in LogOut");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String CCID_logout_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in LogOut");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_logout_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // For CCID, PROD resolves through the holder's POC getter, so that holder
                    // value is the one a CCID PROD logout uses.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getCCID_logout_POC();
                } else {
                    throw new IllegalArgumentException("invalid Environment in LogOut");
                }

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_LogOut_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_LogOut_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_LogOut_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in LogOut");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_LogOut_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_LogOut_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_LogOut_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in LogOut");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_LogOut_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_LogOut_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in LogOut");
                }

            case MK_HALOC:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_LogOut_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // MK_HALOC logout with CT returns getHALOC_revoke_CT(), the value
                    // Endpoint4FirstNetRevoke also returns. Changing that holder value moves both
                    // the logout and the revoke endpoints for this project.
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOC_LogOut_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in LogOut");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_LogOut_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_LogOut_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_DEV();
                } else if (XEnv.PREPROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_LogOut_PREPROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PREPROD();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOC_LogOut_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOC_revoke_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in LogOut");
                }
            default:
                throw new IllegalArgumentException("invalid ProjectId in LogOut");
        }
    }

    /**
     * Resolves the pending-push endpoint for MK_HALOE, with getters for CT, PROD, ST and DEV
     * (DEV3). PROD is tested second, but the exclusive equals tests make that order irrelevant.
     * Other projects throw IllegalArgumentException with the 'invalid ProjectId in Consent' text
     * that Endpoint4Consent also uses.
     */
    @Override
    public final String EndPoint4PendingPush() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_pendingPush_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_CT();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_pendingPush_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_PROD();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_pendingPush_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_ST();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_pendingPush_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_pendingPush_DEV3();
                } else {
                    // MK_HALOE with IT, PREPROD or a null xEnv returns null here instead of
                    // throwing, and no hint is logged on this path.
                    return null;
                }
            default:
                throw new IllegalArgumentException("invalid ProjectId in Consent");
        }
    }

    /**
     * Resolves the self push-polling endpoint for MK_HALOE only. CT, ST, DEV (DEV3) and PROD
     * return selfPushPolling getters, IT throws what h.g returns, and the final else throws
     * IllegalArgumentException. The IT message reads like the one in EndPoint4CommonLogging, so a
     * stack trace is needed to tell them apart.
     */
    @Override
    public final String EndPoint4SelfPushPolling() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfPushPolling_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfPushPolling_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_selfPushPolling_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid in EndPoint4CommonLogging for ");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfPushPolling_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfPushPolling_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfPushPolling_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in EndPoint4SelfPushPolling");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in EndPoint4SelfPushPolling");
        }
    }

    /**
     * Has the same project and environment rules as EndPoint4SelfPushPolling but reads the
     * selfApprovalPush getters. The IT refusal also passes the EndPoint4CommonLogging wording.
     * Example: MK_HALOE with DEV returns getHALOE_selfApprovalPush_DEV3(), and MK_HALOFN with any
     * environment throws IllegalArgumentException.
     */
    @Override
    public final String EndPoint4SelfApprovalPush() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfApprovalPush_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfApprovalPush_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_selfApprovalPush_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid in EndPoint4CommonLogging for ");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfApprovalPush_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_selfApprovalPush_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_selfApprovalPush_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in EndPoint4SelfApprovalPush");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in EndPoint4SelfApprovalPush");
        }
    }

    /**
     * Resolves the device-info update endpoint for MK_HALOE and MK_HALOFN. Both accept CT, ST, DEV
     * (via DEV3 getters) and PROD and refuse IT. Example: MK_HALOE with ST returns
     * getHALOE_updateDeviceInfo_ST().
     */
    @Override
    public final String EndPoint4UpdateDeviceInfo() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_UpdateInfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_UpdateInfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_UpdateInfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in EndPoint4SecretKey");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_UpdateInfo_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_UpdateInfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updateDeviceInfo_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in UpdateDeviceInfo");
                }

            // This MK_HALOFN branch is one of the few that accepts ST and DEV and routes DEV to a
            // DEV3 getter; most MK_HALOFN branches in this class refuse both. Example: MK_HALOFN
            // with DEV returns getHALOFN_updateDeviceInfo_DEV3().
            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_updateDeviceInfo_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_updateDeviceInfo_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_updateDeviceInfo_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in EndPoint4UpdateDeviceInfo");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_updateDeviceInfo_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_updateDeviceInfo_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_updateDeviceInfo_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in UpdateDeviceInfo");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in UpdateDeviceInfo");
        }
    }

    /**
     * Resolves the forgot-password OTP endpoint. MK_HALOFN returns the ForgetPasswordOTP getters
     * for CT, IT and PROD and refuses ST and DEV. CCID gets its own case, which throws
     * IllegalArgumentException before any environment test.
     */
    @Override
    public final String Endpoint4FNForgotPwdSendVerifyOTP() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                // Because CCID has its own case, its message differs from the default one, so a
                // caller can tell an explicitly refused CCID from an unknown project. Removing
                // this case would still throw, but from default with the generic text.
                throw new IllegalArgumentException("CCID is not supported in OTP now");

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ForgetPasswordOTP_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordOTP_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_ForgetPasswordOTP_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in SendVerifyOTP");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ForgetPasswordOTP_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordOTP_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_ForgetPasswordOTP_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in SendVerifyOTP");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ForgetPasswordOTP_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordOTP_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in SendVerifyOTP");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in SendVerifyOTP");
        }
    }

    /**
     * Follows the same shape as Endpoint4FNForgotPwdSendVerifyOTP. CCID is refused with its own
     * message. MK_HALOFN resolves the ForgetPasswordApplyChange getters for CT, IT and PROD, and
     * ST and DEV throw what h.g returns. A flow that calls both methods therefore succeeds or
     * fails on the same set of environments.
     */
    @Override
    public final String Endpoint4FNForgotPwdApplyChange() {
        switch (HaloXCommonCore.mProjectId) {
            case CCID:
                throw new IllegalArgumentException("CCID is not supported in FNForgotPwdApplyChange now");

            case MK_HALOFN:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordApplyChange_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in FNForgotPwdApplyChange");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordApplyChange_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in FNForgotPwdApplyChange");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ForgetPasswordApplyChange_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ForgetPasswordApplyChange_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in FNForgotPwdApplyChange");
                }
            default:
                throw new IllegalArgumentException("invalid ProjectId in FNForgotPwdApplyChange");
        }
    }

    /**
     * Unlike the other methods, this switches on the ordinal of HaloXCommonCore.mProjectId rather
     * than on the constant. Its branches depend on the enum's declaration order: inserting or
     * reordering constants changes which branch a project takes, with no compile error. Ordinals
     * 1, 5 and 4 are handled, and any other ordinal throws IllegalArgumentException.
     */
    @Override
    public final String Endpoint4ChangePassword() {
        // ordinal() gives the zero-based position of the constant in its enum declaration. A null
        // mProjectId throws NullPointerException at this call, before the switch.
        int projectId = HaloXCommonCore.mProjectId.ordinal();
        switch (projectId) {
            // The branch for ordinal 1 never calls the holder. CT logs a message and returns null.
            // ST, IT, DEV and PROD throw IllegalArgumentException directly, not through h.g, so no
            // hint text is passed on those paths.
            case 1:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d("", "CT is invalid Environment in ChangePassword");
                    return null;
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw new IllegalArgumentException("ST is invalid Environment in ChangePassword");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw new IllegalArgumentException("IT is invalid Environment in ChangePassword");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw new IllegalArgumentException("DEV is invalid Environment in ChangePassword");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    throw new IllegalArgumentException("PROD is invalid Environment in ChangePassword");
                } else {
                    throw new IllegalArgumentException("invalid Environment in ChangePassword");
                }

            // Ordinal 5 resolves CT, IT and PROD through the HALOFN ChangePassword getters and
            // refuses ST and DEV through h.g. Anything else, null included, reaches the final
            // else.
            case 5:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ChangePassword_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ChangePassword_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_ChangePassword_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "ST is invalid Environment in ChangePassword");
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ChangePassword_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ChangePassword_IT();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOFN_ChangePassword_DEV;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "DEV is invalid Environment in ChangePassword");
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOFN_ChangePassword_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOFN_ChangePassword_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in ChangePassword");
                }

            // Ordinal 4 repeats the getters, environment rules and exception texts of
            // Endpoint4ChangePasswordMKHaloE. For CT, ST, DEV and PROD, this branch and that
            // method read the same holder values.
            case 4:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_ST;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_ST();
                } else if (XEnv.IT.equals(HaloXCommonCore.xEnv)) {
                    throw h.g(EnvEndPointResolver.class, "please add a Field : 'private String HALOE_changepwd_IT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ", "IT is invalid Environment in ChangePasswordMKHaloE");
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_DEV3;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_DEV3();
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_changepwd_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_changepwd_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in ChangePasswordMKHaloE");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in ChangePassword");
        }
    }



    /**
     * Resolves the PIN update endpoint for MK_HALOE only, with updatePin getters for CT, ST and
     * PROD. There is no IT test, so IT, PREPROD and null throw IllegalArgumentException from the
     * final else. CCID and MK_HALOFN are served by Endpoint4UpdatelPin instead and throw from
     * default here.
     */
    @Override
    public final String Endpoint4UpdatePin() {
        switch (HaloXCommonCore.mProjectId) {
            case MK_HALOE:
                if (XEnv.CT.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_updatePin_CT' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updatePin_CT();
                } else if (XEnv.ST.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_updatePin_ST' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updatePin_ST();
                } else if (XEnv.DEV.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_updatePin_DEV3' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    // DEV logs its hint and returns null without calling the holder, unlike most
                    // MK_HALOE DEV branches in this class, which return a DEV3 getter. A caller
                    // must check for null before building a request.
                    return null;
                } else if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
                    LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String HALOE_updatePin_PROD' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                    return GlobalUniqueEndpointsHolder.getEndpointHolder().getHALOE_updatePin_PROD();
                } else {
                    throw new IllegalArgumentException("invalid Environment in Endpoint4UpdatePin");
                }

            default:
                throw new IllegalArgumentException("invalid ProjectId in Endpoint4UpdatePin");
        }
    }

    /**
     * Apart from Endpoint4RequestToken, this is the only method that does not read mProjectId.
     * Every project gets the same Snap API endpoint for a given environment. PROD and CT return
     * the holder's _SnapApi getters.
     */
    @Override
    public final String EndPoint4SnapApi() {
        // A switch on an enum dereferences it, so a null xEnv throws NullPointerException here.
        // The equals-based chains elsewhere instead treat null as no match.
        switch (HaloXCommonCore.xEnv) {
            case PROD:
                LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_SnapApi_PROD;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                // The hint names a CCID field, but no project test comes before this return, so it
                // serves whatever project is current.
                return GlobalUniqueEndpointsHolder.getEndpointHolder().get_SnapApi_PROD();
            case CT:
                LogUtils.d(EnvEndPointResolver.class.getSimpleName(), "please add a Field : 'private String CCID_SnapApi_CT;' in @EndPointOverWriter based class to overwite this endpoint in debug version ");
                return GlobalUniqueEndpointsHolder.getEndpointHolder().get_SnapApi_CT();
            default:
                // CT and PROD are the only environments with a Snap API endpoint. Every other XEnv
                // value lands here with UnsupportedOperationException, which a caller catching
                // only IllegalArgumentException will not intercept.
                throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
