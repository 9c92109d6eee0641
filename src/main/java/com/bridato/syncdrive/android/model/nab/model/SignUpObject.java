/*
 * Holds a user's sign-up and plan state: the chosen feature code, the list of available Features
 * and their flags, and attribute strings. parseSignUpGetAccountSummaryResponse builds one from an
 * account-summary response map, writing several values to SharedPreferences along the way and
 * optionally caching the result in a JsonStore. The object moves between components as a
 * Parcelable, so writeToParcel and the Parcel constructor must keep the same field order. Lookup
 * helpers find the default, contacts-only and existing features, and the quota helpers rely on
 * getSortedFeatures reordering the features list in place.
 */
package com.bridato.syncdrive.android.model.nab.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.util.FeatureUtils;
import com.minonia.android.nabretrofit.model.accountsummary.Feature;
import com.minonia.android.nabretrofit.model.accountsummary.planDetails.PlanDetails;
import com.minonia.android.nabretrofit.model.common.UserEvent;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignUpObject implements Parcelable {

    public boolean needProvision;
    public String featureCode;
    /**
     * Defaults to true; the parser changes it only when the response carries allow_feature_change.
     */
    public boolean allowFeatureChange = true;
    /**
     * Starts as an empty list so the Parcel constructor can read into it; the main constructor
     * replaces it with the caller's list, which may be null.
     */
    public java.util.List<Feature> features = new ArrayList<>();
    public String syncType;
    public String lcid;
    public String deactivateCloudType;
    public long sizeSelected;
    public boolean hasCalls;
    public boolean hasMessages;
    public boolean hasContacts;
    public boolean isTermsAccepted;
    /**
     * Rebuilt from a Bundle on unparceling, where every value is read back with getString.
     */
    Map<String, String> attributes;
    private String nabUserId;
    private String email;
    /**
     * Filled lazily by getDefaultFeature and getContactsOnlyFeature; once set, neither getter
     * searches again, even if features later changes.
     */
    private Feature defaultFeature;
    private Feature contactsOnlyFeature;
    /**
     * Set by getSortedFeatures; getNextAvailableFeature uses it to sort only once per object.
     */
    private boolean sorted;
    public SignUpObject(String nabUserId, String lcid, boolean needProvision, String featureCode,
            List<Feature> features, Map<String, String> attributes, boolean isTermsAccepted) {
        this.nabUserId = nabUserId;
        this.needProvision = needProvision;
        this.featureCode = featureCode;
        this.features = features;
        this.lcid = lcid;
        this.attributes = attributes;
        this.isTermsAccepted = isTermsAccepted;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other, or every later field reads misaligned data.
     */
    public SignUpObject(Parcel parcel){
        needProvision = 1 == parcel.readInt();
        featureCode = parcel.readString();
        lcid = parcel.readString();
        parcel.readTypedList(features, Feature.CREATOR);
        syncType = parcel.readString();
        allowFeatureChange = 1 == parcel.readInt();
        deactivateCloudType = parcel.readString();
        sizeSelected = parcel.readLong();
        hasCalls = 1 == parcel.readInt();
        hasMessages = 1 == parcel.readInt();
        hasContacts = 1 == parcel.readInt();
        isTermsAccepted = 1 == parcel.readInt();
        nabUserId = parcel.readString();

        // writeToParcel always writes a Bundle, even for null attributes, so after a round trip a
        // null map comes back as an empty one.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        if (bundle != null) {
            attributes = new HashMap<>();
            Set<String> keys = getBundleKeySet(bundle);
            for (String key : keys) {
                attributes.put(key, bundle.getString(key));
            }
        }

        email = parcel.readString();
    }

    public SignUpObject() {
    }

    private static SharedPreferences getSystemPreferences(Context context) {
        return context.getSharedPreferences("system_session", Context.MODE_PRIVATE);
    }
    
    /**
     * Every response key is optional; missing keys leave the matching value null, false or
     * unchanged rather than failing.
     */
    public static SignUpObject parseSignUpGetAccountSummaryResponse(Context context,
            Map<String, Object> responseMap, JsonStore store, Logger2 logger) {

        // ch_prefs receives archive data, account type and user id, and also supplies the lcid
        // read further down.
        SharedPreferences mChSharedPrefs = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
        Editor editor = mChSharedPrefs.edit();
        String featureCode;

        List<Feature> featureList = null;

        if (responseMap.containsKey("available_feature_codes")) {
            featureList = (List<Feature>) responseMap.get("available_feature_codes");
        }

        Map<String, String> attributes = null;

        if (responseMap.containsKey("attributes")) {
            attributes = (Map<String, String>) responseMap.get("attributes");
        }
        
        saveArchiveData(responseMap, editor);

        //If feature code exists, use that
        if (responseMap.containsKey("existing_feature_code")) {
            // A code the server already reports wins over any default in the feature list.
            featureCode = (String) responseMap.get("existing_feature_code");
        }
        //Otherwise, pick the default in the list, or use the first feature code
        else {
            // Falls back to the first feature flagged default; with none, FeatureUtils picks the
            // first visible code and is also handed the list when it is null.
            String defaultFeature = null;

            if (featureList != null) {
                for (Feature feature : featureList) {
                    if (feature.getDefault()) {
                        defaultFeature = feature.getFeaturecode();
                        break;
                    }
                }
            }

            if (defaultFeature != null) {
                featureCode = defaultFeature;
            } else {
                featureCode = FeatureUtils.getFirstVisibleFeatureCode(featureList);
            }
        }

        //Parse out features
        FeatureUtils.populateAddOnLists(logger, featureList);

        //Apply the plan details of each feature
        if (featureList != null) {
            // Plan details arrive per feature as a JSON string; a malformed string is logged and,
            // like a null parse result, leaves that feature's vDrive, default and unlimited values
            // as they were.
            for (Feature feature : featureList) {
                PlanDetails planDetails = null;
                try {
                    String planDetailsJsonStr = feature.getPlanDetails();
                    Gson gson = new Gson();
                    planDetails = gson.fromJson(planDetailsJsonStr, PlanDetails.class);
                } catch (JsonSyntaxException exception) {
                    logger.error("b", "getPlanDetails exception ", exception);
                }
                if (null != planDetails) {
                    feature.setVDrive(planDetails.getVdrive());
                    feature.setVDriveDefault(planDetails.isDefault());
                    feature.setUnlimited(planDetails.getUnlimited());
                }
            }
        }

        //Save account type in shared prefs.
        if (responseMap.containsKey("account-type")) {
            editor.putString("account-type",
                    (String) responseMap.get("account-type")).apply();
        }

        //Save current feature code
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.cloud_preference_name), Context.MODE_PRIVATE);
        // Kept in a separate preference file named by a string resource, apart from the ch_prefs
        // values.
        prefs.edit().putString("existing_feature_code", featureCode).apply();

        //Save user id in shared prefs.
        if (responseMap.containsKey("cloud_for_life_user_id")) {
            editor.putString("cloud_for_life_user_id",
                    (String) responseMap.get("cloud_for_life_user_id")).apply();
        }

        //Save the actual object and send it up
        final String userName = getSystemPreferences(context).getString("userName", null);
        // The lcid comes from preferences, not from the response map.
        final String lcid = mChSharedPrefs.getString("lcid", null);
        boolean isTermsAccepted = false;
        if (responseMap.containsKey("user_events")) {
            final List<UserEvent> userEvents = (List<UserEvent>) responseMap.get("user_events");
            // Only the first user event decides terms acceptance, so a present list must hold at
            // least one entry.
            isTermsAccepted = userEvents.get(0).isTOSAccepted();
        }
        // Boolean.parseBoolean gives false when needProvision is absent or is any string other
        // than "true" in any case; the stored user name becomes nabUserId.
        SignUpObject signUpObject = new SignUpObject(userName, lcid,
            Boolean.parseBoolean((String) responseMap.get("needProvision")), featureCode,
            featureList, attributes, isTermsAccepted);

        if (responseMap.containsKey("allow_feature_change")) {
            // The value is unboxed from a Boolean, so a present but null entry throws
            // NullPointerException.
            signUpObject.allowFeatureChange = (Boolean) responseMap
                .get("allow_feature_change");
        }

        if (responseMap.containsKey("deactivateCloudType")) {
            signUpObject.deactivateCloudType = (String) responseMap.get("deactivateCloudType");
        }
        signUpObject.email = getSystemPreferences(context).getString("userEmail", null);

        // Caching is skipped when no store is given; the object is returned either way.
        if (store != null) {
            store.putObject("sign_up_object_13_5", signUpObject);
        }

        return signUpObject;
    }

    /**
     * Both values are written only when archive_response is present, and each is cast to String
     * and applied at once.
     */
    static void saveArchiveData(Map<String, Object> responseMap, Editor editor) {
        if (responseMap.containsKey("archive_response")) {
            if (responseMap.containsKey("dvusage")) {
                editor.putString("dvusage",
                        (String) responseMap.get("dvusage")).apply();
            }
            if (responseMap.containsKey("plannedArchivePurgeTime")) {
                editor.putString("plannedArchivePurgeTime",
                        (String) responseMap.get("plannedArchivePurgeTime"))
                        .apply();
            }
        }
    }

    /**
     * Called by the Parcel constructor to enumerate the attribute keys of the unparceled Bundle.
     */
    Set<String> getBundleKeySet(Bundle bundle) {
        return bundle.keySet();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0 and read back by comparing with 1.
        dest.writeInt(needProvision ? 1 : 0);
        dest.writeString(featureCode);
        dest.writeString(lcid);
        dest.writeTypedList(features);
        dest.writeString(syncType);
        dest.writeInt(allowFeatureChange ? 1 : 0);
        dest.writeString(deactivateCloudType);
        dest.writeLong(sizeSelected);
        dest.writeInt(hasCalls ? 1 : 0);
        dest.writeInt(hasMessages ? 1 : 0);
        dest.writeInt(hasContacts ? 1 : 0);
        dest.writeInt(isTermsAccepted ? 1 : 0);
        dest.writeString(nabUserId);

        Bundle bundle = new Bundle();
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        dest.writeBundle(bundle);

        // Email is written last to match the constructor's final read.
        dest.writeString(email);
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public SignUpObject createFromParcel(Parcel source) {
            return new SignUpObject(source);
        }

        @Override
        public SignUpObject[] newArray(int size) {
            return new SignUpObject[size];
        }
    };

    public String getNabUserId() {
        return nabUserId;
    }

    public void setNabUserId(String nabUserId) {
        this.nabUserId = nabUserId;
    }

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    /**
     * True only when provisioning is not needed and lcid is neither null nor empty.
     */
    public boolean existingMediaUser() {
        return !needProvision && !TextUtils.isEmpty(lcid);
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Caches the first contacts-only feature; when none exists the cache stays null and the list
     * is searched again on the next call.
     */
    public Feature getContactsOnlyFeature() {
        if (contactsOnlyFeature == null && features != null) {
            for (Feature feature : features) {
                if (feature.isContactsOnly()) {
                    contactsOnlyFeature = feature;
                    break;
                }
            }
        }
        return contactsOnlyFeature;
    }

    /**
     * Needs a contacts-only feature in features; without one this and getContactsOnlyQuota throw
     * NullPointerException.
     */
    public String getContactsOnlyFeatureCode() {
        return getContactsOnlyFeature().getFeaturecode();
    }

    public Long getContactsOnlyQuota() {
        return getContactsOnlyFeature().getQuota();
    }

    public Feature getDefaultFeature() {
        if (defaultFeature == null && features != null) {
            for (Feature feature : features) {
                if (feature.getDefault()) {
                    defaultFeature = feature;
                    break;
                }
            }
        }
        return defaultFeature;
    }

    /**
     * Same precondition for a default feature: with none flagged, this throws
     * NullPointerException.
     */
    public String getDefaultFeatureCode() {
        return getDefaultFeature().getFeaturecode();
    }

    /**
     * Sorts features in place, then compares the largest quota with the existing feature's quota.
     * Example: quotas 50, 200, 100 with existing quota 200 sort to 50, 100, 200 and return true;
     * an existing quota of 100 returns false.
     */
    public boolean doWeHaveTheHighestAvailableQuota() {
        if (features == null || features.isEmpty()) {
            return false;
        }
        List<Feature> sortedFeatures = getSortedFeatures();
        return sortedFeatures.get(features.size() - 1).getQuota() == getExistingFeature().getQuota();
    }

    /**
     * Matches featureCode against each feature's code, skipping null codes; with no match it falls
     * back to the default feature, which can itself be null.
     */
    public Feature getExistingFeature() {
        Feature existingFeature = null;
        if (features != null) {
            for (Feature feature : features) {
                if (feature.getFeaturecode() != null && feature.getFeaturecode().equals(featureCode)) {
                    existingFeature = feature;
                    break;
                }
            }
        }
        if (existingFeature == null) {
            existingFeature = getDefaultFeature();
        }

        return existingFeature;
    }

    /**
     * Returns the first feature in ascending quota order whose quota is at least existingQuota, so
     * an equal quota qualifies. Example: quotas 100, 50, 200 and 80 sort to 50, 100, 200 and yield
     * the 100 feature; 300 yields null. After the first sort, a replaced features list is scanned
     * in its own order.
     */
    public Feature getNextAvailableFeature(long existingQuota) {
        if (features == null) {
            return null;
        }
        if (!sorted) {
            getSortedFeatures();
        }
        for (Feature feature: features) {
            if (feature.getQuota() >= existingQuota) {
                return feature;
            }
        }
        return null;
    }


    /**
     * Sorts the shared features list itself, not a copy, so every other method sees the new order.
     */
    public List<Feature> getSortedFeatures() {
        if (features == null) {
            return null;
        }
        Collections.sort(features, new QuotaComparator());
        sorted = true;
        return features;
    }

    @Nullable
    public String getExistingFeatureCode() {
        Feature existingFeature = getExistingFeature();
        if (existingFeature == null) {
            return null;
        }
        return existingFeature.getFeaturecode();
    }

    /**
     * Unlike the other lookups, this expects features to be non-null.
     */
    public Feature getFeatureById(@NonNull String featureId) {
        for (Feature feature : features) {
            if (featureId.equals(feature.getFeaturecode())) {
                return feature;
            }
        }
        return null;
    }
}
