/*
 * Classifies the current account as one of nine types, each with a numeric code and an analytics
 * label, using the sign-up object, the server-side prepaid check, the stored auth type and the
 * stored dvAccountStatusCode. resolveUserType derives the main type in a fixed order (prepaid,
 * then OTT, then the sign-up feature) and uses the status code only to spot 4552 among prepaid
 * users. resolveErrorUserType maps only the status codes 4546, 4548 and 4552. The public
 * predicates combine these two results, while getLocalyticsValue runs its own sequence in which a
 * status code overrides the sign-up-based types. When no case matches, a lookup yields null, which
 * getCode turns into -1.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;

public enum UserType {
    FREE_USER(0, "Free User"),
    CONTACT_ONLY_FREE_USER(1, "Contacts Only Free User"),
    PREMIUM_USER(2, "Premium User"),
    SFO_BLOCKED_USER(3, "SFO Block"),
    CONTACTS_ONLY_PREPAID_USER(4, "Prepaid - Contacts Only Free User"),
    GOVERNMENT_ACCOUNT_USER(5, "Government Account"),
    OTT_USER(6, "OTT User"),
    PREMIUM_PREPAID_USER(7, "Prepaid - Premium User"),
    PREMIUM_BUNDLED_USER(8, "Premium Bundled");

    /**
     * Subtype value that marks a premium feature as bundled; it is compared without regard to
     * case.
     */
    static final String HEXAGON = "Hexagon";
    private String localyticsValue;
    /**
     * Numeric code returned by getCode and getUserCode; the codes run from 0 to 8 in declaration
     * order, and -1 stands for no type.
     */
    private int userCode;

    public String getLocalyticsValue() {
        return localyticsValue;
    }

    UserType(int code, String localyticsValue) {
        this.localyticsValue = localyticsValue;
        this.userCode = code;
    }

    /**
     * Returns null when the account is not prepaid with a valid sign-up object, is not OTT, and
     * has an invalid sign-up object. Example: for a non-prepaid, non-OTT account, a charge of
     * "9.99" that is not Hexagon premium gives PREMIUM_USER, while a charge of "0" with isPremium
     * false gives FREE_USER. A non-numeric charge makes Float.valueOf throw NumberFormatException.
     */
    private static UserType resolveUserType(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        UserType type = null;
        // the order below is important. check prepaid first, then ottuser.
        if (cloudAppNabUtil.isPrepaidBasedOnServerCall() && isSignUpObjectValid(signUpObject)) {
            // prepaid and contact-only
            if (isPrepayContactOnlyUser(signUpObject, cloudAppNabUtil)) {
                // Contact-only here means either a contacts-only feature or a stored status of
                // 4552.
                type = CONTACTS_ONLY_PREPAID_USER;
            }
            else {
                type = PREMIUM_PREPAID_USER;
            }
        }
        // is ott user
        else if (isOTTUser(cloudAppNabUtil)) {
            type = OTT_USER;
        }
        // is signup object valid?
        else if (isSignUpObjectValid(signUpObject)) {
            // isPremiumBundledUser dereferences the existing feature, which isSignUpObjectValid
            // has just confirmed is non-null.
            if (isPremiumBundledUser(signUpObject)) {
                // is premium bundled user
                type = PREMIUM_BUNDLED_USER;
                // is premium user
            } else if ((signUpObject.getExistingFeature().getCharge() != null
                    && Float.valueOf(signUpObject.getExistingFeature().getCharge()) > 0) || signUpObject.getExistingFeature().isPremium()) {
                type =  PREMIUM_USER;
            }
            // is free user
            else {
                type = FREE_USER;
            }
        }
        return type;
    }

    /**
     * Reads the stored status, which defaults to 0 when absent; any value other than the three
     * listed gives null, meaning no error type.
     */
    private static UserType resolveErrorUserType(NabUtil nabUtil) {
        UserType errorType = null;
        int dvAccountStatusCode = nabUtil.getNabPreferences().getInt("dvAccountStatusCode",
                0);
        if (4546 == dvAccountStatusCode) {
            errorType = CONTACT_ONLY_FREE_USER;
        }
        // is sfo blocked user
        else if (4548 == dvAccountStatusCode) {
            errorType = SFO_BLOCKED_USER;
        }
        // is government/prepay account
        else if (4552 == dvAccountStatusCode) {
            errorType = GOVERNMENT_ACCOUNT_USER;
        }
        return errorType;
    }

    /**
     * Unlike resolveUserType, once the prepaid and OTT checks fail, the stored status codes take
     * precedence over the sign-up feature. Example: a non-prepaid, non-OTT account with status
     * 4548 and a premium feature yields "SFO Block" here, while getUserTypeCode still reports
     * PREMIUM_USER's code 2. Returns null when nothing matches, such as an invalid sign-up object
     * with no listed status.
     */
    public static String getLocalyticsValue(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        int dvAccountStatusCode = cloudAppNabUtil.getNabPreferences().getInt("dvAccountStatusCode",
                0);
        UserType type = null;
        // the order below is important. check prepaid first, then ottuser.
        if (cloudAppNabUtil.isPrepaidBasedOnServerCall() && isSignUpObjectValid(signUpObject)) {
            // prepaid and contact-only
            if (isPrepayContactOnlyUser(signUpObject, cloudAppNabUtil)) {
                type = CONTACTS_ONLY_PREPAID_USER;
            }
            else {
                type = PREMIUM_PREPAID_USER;
            }
        }
        // is ott user
        else if (isOTTUser(cloudAppNabUtil)) {
            type = OTT_USER;
        } else {
            // is free but contact-only user
            if (4546 == dvAccountStatusCode) {
                    type = CONTACT_ONLY_FREE_USER;
            }
            // is sfo blocked user
            else if (4548 == dvAccountStatusCode) {
                type = SFO_BLOCKED_USER;
            }
            // is government/prepay account
            else if (4552 == dvAccountStatusCode) {
                type = GOVERNMENT_ACCOUNT_USER;
            } else {
                // is signup object valid?
                if (isSignUpObjectValid(signUpObject)) {
                    if (isPremiumBundledUser(signUpObject)) {
                        // is premium bundled user
                        type = PREMIUM_BUNDLED_USER;
                        // is premium user
                    } else if ((signUpObject.getExistingFeature().getCharge() != null
                            && Float.valueOf(signUpObject.getExistingFeature().getCharge()) > 0) || signUpObject.getExistingFeature().isPremium()) {
                        type =  PREMIUM_USER;
                    }
                    // is free user
                    else {
                        type = FREE_USER;
                    }
                }
            }
        }
        return type != null ? type.getLocalyticsValue() : null;
    }

    /**
     * -1 marks an unresolved type, so a code comparison against any real type fails for null.
     */
    public static int getCode(UserType userType) {
        return userType != null ? userType.userCode : -1;
    }

    /**
     * Maps the stored status to 1, 3 or 5 for 4546, 4548 or 4552, and to -1 for anything else.
     */
    static int getUserTypeErrorCode(NabUtil nabUtil) {
        return getCode(resolveErrorUserType(nabUtil));
    }

    /**
     * checks the stored account status for a contact-only user whose media upgrade is allowed.
     * @return true - contact-only user and media upgrade allowed
     */
    public static boolean isContactOnlyUserButMediaUpgradeAllowed(NabUtil nabUtil) {
            int dvAccountStatusCode = nabUtil.getNabPreferences().getInt("dvAccountStatusCode",
                    0);
            return 4546 == dvAccountStatusCode;
    }
    /**
     * True when the account resolves as contacts-only prepaid, or else when the stored status is
     * 4548 or 4552; a stored 4546 alone does not count. Because cloudAppNabUtil is passed where a
     * NabUtil is expected, CloudAppNabUtil must be a NabUtil.
     */
    public static boolean isContactOnlyUserButMediaUpgradeNotAllowed(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        if (getUserTypeCode(signUpObject, cloudAppNabUtil) == CONTACTS_ONLY_PREPAID_USER.getUserCode()) {
            return true;
        }
        int userTypeErrorCode = getUserTypeErrorCode(cloudAppNabUtil);
        return (userTypeErrorCode == SFO_BLOCKED_USER.getUserCode())
                || (userTypeErrorCode == GOVERNMENT_ACCOUNT_USER.getUserCode());
    }

    /**
     * check whether a signupobject is valid for usetype evaluation.
     * @param signUpObject the object
     * @return signUpObject is not null and has existing feature
     */
    public static boolean isSignUpObjectValid(SignUpObject signUpObject) {
        return (signUpObject != null && signUpObject.getExistingFeature() != null);
    }

    /**
     * Requires a valid sign-up object; null or a missing feature gives false.
     */
    public static boolean isContactOnlyUser(SignUpObject signUpObject) {
        return isSignUpObjectValid(signUpObject) && signUpObject.getExistingFeature().isContactsOnly();
    }

    /**
     * Status 4546 alone is not enough: an account that resolves as contacts-only prepaid is
     * excluded.
     */
    public static boolean isMediaUpgradeAllowableContactOnlyUser(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        return (isContactOnlyUserButMediaUpgradeAllowed(cloudAppNabUtil) && !isContactsOnlyPrepaidUser(signUpObject, cloudAppNabUtil));
    }

    /**
     * A free resolved type still gives false when any of the status codes 4546, 4548 or 4552 is
     * stored.
     */
    public static boolean isFreeUserAndNotDvDeactivatedNorSfoNorGov(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        return (getUserTypeCode(signUpObject, cloudAppNabUtil) == FREE_USER.getUserCode() && resolveErrorUserType(cloudAppNabUtil) == null);
    }

    /**
     * Counts the three premium-like codes from resolveUserType only, so stored status codes do not
     * affect the answer.
     */
    public static boolean isPremiumUser(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        int userCode = getUserTypeCode(signUpObject, cloudAppNabUtil);
        return userCode == UserType.PREMIUM_USER.getUserCode() || userCode == PREMIUM_PREPAID_USER.getUserCode() || userCode == PREMIUM_BUNDLED_USER.getUserCode();
    }

    /**
     * returns true if user is PLAIN_PREMIUM.
     * @return true if the signup object is valid, there is no error user type, the user is not VZT
     * and the user type is premium or premium bundled
     */
    public static boolean isPlainPremiumUser(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        boolean isPlainPremiumUser = false;
        if (isSignUpObjectValid(signUpObject) // signUpObject is legit
                && resolveErrorUserType(cloudAppNabUtil) == null // has no error
                && !isVZTUser(cloudAppNabUtil)) { // is not VZT
            int userCode = getUserTypeCode(signUpObject, cloudAppNabUtil);
            // PREMIUM_PREPAID_USER is left out, so a prepaid premium account is never plain
            // premium.
            isPlainPremiumUser = userCode == UserType.PREMIUM_USER.getUserCode() || userCode == PREMIUM_BUNDLED_USER.getUserCode();
        }
        return isPlainPremiumUser;
    }

    /**
     * assumes the object is valid
     * @param signUpObject - the signupobject
     * @return - true if the signUpObject is free bundled user.
     */
    public static boolean isFreeBundledUser(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        // The charge is parsed only when the code is bundled, which already implies a valid
        // sign-up object. A bundled account with charge "0" or below is free bundled, one with
        // "4.99" is not, and a null charge would throw NullPointerException.
        return getUserTypeCode(signUpObject, cloudAppNabUtil) == UserType.PREMIUM_BUNDLED_USER.getUserCode() && 0 >= Float
                .parseFloat(signUpObject.getExistingFeature().getCharge());
    }

    /**
     * existing feature is premium and its subtype is Hexagon
     */
    public static boolean isPremiumBundledUser(SignUpObject signUpObject) {
        // equalsIgnoreCase also matches "hexagon" and returns false for a null subtype. A null
        // sign-up object or feature throws NullPointerException, so the callers here check
        // isSignUpObjectValid before calling.
        if (signUpObject.getExistingFeature().isPremium()) { return HEXAGON
                .equalsIgnoreCase(signUpObject.getExistingFeature().getSubtype()); }
        return false;
    }

    /**
     * is prepaid user
     */
    public static boolean isPrepaidUser(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        // True for either prepaid type, which resolveUserType yields only when the server call
        // reports prepaid and the sign-up object is valid.
        UserType type = resolveUserType(signUpObject, cloudAppNabUtil);
        return CONTACTS_ONLY_PREPAID_USER == type || PREMIUM_PREPAID_USER == type;
    }

    public static boolean isVZTUser(CloudAppNabUtil cloudAppNabUtil) {
        // A missing authType reads as an empty string, which matches neither "CID" nor "OTT".
        String authType =cloudAppNabUtil.getSystemSessionPreferences().getString("authType", "");
        return "CID".equals(authType);
    }

    public static boolean isOTTUser(CloudAppNabUtil cloudAppNabUtil) {
        String authType =cloudAppNabUtil.getSystemSessionPreferences().getString("authType", "");
        return "OTT".equals(authType);
    }

    public static boolean isGovtOrLegacyPrepayAccount(NabUtil nabUtil) {
        int dvAccountStatusCode = nabUtil.getNabPreferences().getInt("dvAccountStatusCode",
                0);
        return 4552 == dvAccountStatusCode;
    }

    /**
     * is contact only user or government/legacy prepay account.
     */
    public static boolean isPrepayContactOnlyUser(SignUpObject signUpObject, NabUtil nabUtil) {
        // Used by the prepaid branches to separate contacts-only prepaid from premium prepaid.
        return isContactOnlyUser(signUpObject) || isGovtOrLegacyPrepayAccount(nabUtil);
    }

    public static boolean isContactsOnlyPrepaidUser(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        return resolveUserType(signUpObject, cloudAppNabUtil) == CONTACTS_ONLY_PREPAID_USER;
    }

    /**
     * Get the user type code for the current user
     *
     */
    public static int getUserTypeCode(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        // Returns -1 when resolveUserType finds no type, such as for a null sign-up object on a
        // non-prepaid, non-OTT account.
        return getCode(resolveUserType(signUpObject, cloudAppNabUtil));
    }

    public static boolean isNewUser(JsonStore jsonStore){
        // Reads the stored sign-up object under its fixed key; if none is stored the result is
        // false, otherwise needProvision decides.
        SignUpObject object  = jsonStore.getObject("sign_up_object_13_5", SignUpObject.class);
        return null != object && object.needProvision;
    }

    public int getUserCode() {
        return userCode;
    }

    public static boolean isContactOnlyUserByUserType(SignUpObject signUpObject, CloudAppNabUtil cloudAppNabUtil) {
        // Combines the resolved type with the stored status, so any of 4546, 4548 or 4552 counts
        // as contact-only whatever the sign-up feature says.
        UserType userType = resolveUserType(signUpObject, cloudAppNabUtil);
        UserType userTypeError = resolveErrorUserType(cloudAppNabUtil);
        return CONTACTS_ONLY_PREPAID_USER == userType ||
                SFO_BLOCKED_USER == userTypeError ||
                GOVERNMENT_ACCOUNT_USER == userTypeError ||
                CONTACT_ONLY_FREE_USER == userTypeError;
    }
}
