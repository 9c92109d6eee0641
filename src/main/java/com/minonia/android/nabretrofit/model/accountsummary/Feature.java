/*
 * Models one plan feature parsed from XML by Jackson and passed between Android components as a
 * Parcelable. Most display and plan fields are resolved lazily: a getter returns the field when it
 * is set, and otherwise looks up a same-named entry in the featureAttributes list, so a server can
 * supply values either as elements or as generic name/value attributes. writeToParcel and the
 * Parcel constructor must read and write exactly the same values in the same order. Features sort
 * by quota.
 */
package com.minonia.android.nabretrofit.model.accountsummary;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.accountsummary.addOn.AddOn;
import com.minonia.android.nabretrofit.model.getendpoint.AttributeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@JacksonXmlRootElement(localName = "Feature")
public class Feature implements Parcelable, Comparable<Feature> {

    /**
     * Attribute names looked up in featureAttributes by the fallback getters; matching is exact
     * and case-sensitive, so "uiName" would not match UI_NAME.
     */
    private static final String UI_NAME = "uiname";
    private static final String UI_CHARGE = "uicharge";
    private static final String UI_NAME_STRIKETHROUGH = "uinamestrikethrough";
    private static final String UI_CHARGE_STRIKETHROUGH = "uichargestrikethrough";
    private static final String UI_CURRENT_NAME = "uicurrentname";
    private static final String PLAN_DETAILS = "planDetails";
    private static final String UI_DESCRIPTION = "uidescription";
    private static final String ANALYTICS_NAME = "analyticsName";
    private static final String CONTACTS_ONLY = "contactsonly";
    private static final String PROMO_NAME = "promoname";
    private static final String SHAREABLE = "shareable";
    private static final String PREMIUM  = "premium";
    private static final String PASSWORD_MANAGER_ENABLED = "passwordmanagerenabled";
    private static final String TRIAL_PERIOD = "trialPeriod";
    private static final String SUBTYPE = "subtype";
    private static final String ADD_ON = "addOn";

    /**
     * Rebuilds a Feature through the Parcel constructor, so it depends on that constructor
     * mirroring writeToParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    @JacksonXmlProperty(localName = "name")
    private String name;

    @JacksonXmlProperty(localName = "featurecode")
    private String featureCode;

    @JacksonXmlProperty(localName = "quota")
    private long quota;

    @JacksonXmlProperty(localName = "charge")
    private String charge;

    @JacksonXmlProperty(localName = "chargefrequency")
    private String chargeFrequency;

    /**
     * Read from an XML attribute rather than a child element, for example default="true"; it stays
     * null when the attribute is absent.
     */
    @JacksonXmlProperty(localName = "default", isAttribute = true)
    private Boolean isDefault;

    private String uiName;

    private String uiNameStrikethrough;

    private String uiChargeStrikethrough;

    private String uiCharge;

    private String uiDescription;

    private String uiCurrentName;

    private String promoName;

    private Boolean contactsOnly;

    private Boolean passwordManagerEnabled;

    private Boolean premium;

    private String subtype;

    private Boolean shareable;

    private List<AddOn> addOnList;

    private String trialPeriod;

    private String analyticsName;

    private String addOn;

    /**
     * Repeated featureAttribute elements sit directly under Feature with no wrapper element; this
     * list is the fallback source for the getters that take a key.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "featureAttribute")
    private List<AttributeType> featureAttributes;

    private String planDetails;

    private boolean unlimited;
    private boolean vDrive;
    private boolean isVDriveDefault;

    public Feature() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or moving one read
     * without the matching write shifts every later value. featureAttributes is not in the parcel,
     * so a copy keeps only the values the getters had already resolved when it was written.
     */
    public Feature(Parcel in) {
        name = in.readString();
        featureCode = in.readString();
        quota = in.readLong();
        charge = in.readString();
        chargeFrequency = in.readString();
        // writeToParcel sends 1 only for Boolean.TRUE, so a null isDefault comes back as false
        // rather than null.
        isDefault = 1 == in.readInt();
        uiName = in.readString();
        uiNameStrikethrough = in.readString();
        uiChargeStrikethrough = in.readString();
        uiCharge = in.readString();
        uiDescription = in.readString();
        uiCurrentName = in.readString();
        promoName = in.readString();
        // Booleans travel as "true" or "false" strings; Boolean.parseBoolean turns a null or
        // unrecognized string into false.
        contactsOnly = Boolean.parseBoolean(in.readString());
        passwordManagerEnabled = Boolean.parseBoolean(in.readString());
        premium = Boolean.parseBoolean(in.readString());
        subtype = in.readString();
        shareable = Boolean.parseBoolean(in.readString());
        addOn = in.readString();
        trialPeriod = in.readString();
        // readList adds into an existing list, so a list must exist first; a fresh object always
        // takes this branch.
        if ( addOnList == null) {
            addOnList = new ArrayList<>();
        }
        in.readList(addOnList, AddOn.class.getClassLoader());
        planDetails = in.readString();
        vDrive = Boolean.parseBoolean(in.readString());
        isVDriveDefault = Boolean.parseBoolean(in.readString());
        unlimited = Boolean.parseBoolean(in.readString());
        analyticsName = in.readString();
    }

    /**
     * Leaves featureAttributes, addOnList and the unlimited and vDrive flags unset, so the
     * fallback getters return the fields passed here unless attributes are supplied later.
     */
    public Feature(String name, String featurecode, long quota, String charge, String chargefrequency, boolean isDefault,
                   String uiName, String uiNameStrikethrough, String uiChargeStrikethrough, String uiCharge, String uiDescription,
                   String currentName, String promoName, String subtype, Boolean contactsOnly, Boolean passwordManagerEnabled,
                   Boolean premium, Boolean shareable, String addOn, String trialPeriod, String planDetails, String analyticsName) {
        this.name = name;
        this.featureCode = featurecode;
        this.quota = quota;
        this.charge = charge;
        this.chargeFrequency = chargefrequency;
        this.isDefault = isDefault;
        this.uiName = uiName;
        this.uiNameStrikethrough = uiNameStrikethrough;
        this.uiChargeStrikethrough = uiChargeStrikethrough;
        this.uiCharge = uiCharge;
        this.uiDescription = uiDescription;
        this.promoName = promoName;
        this.uiCurrentName = currentName;
        this.subtype=subtype;
        this.contactsOnly = contactsOnly;
        this.passwordManagerEnabled = passwordManagerEnabled;
        this.premium = premium;
        this.shareable = shareable;
        this.addOn = addOn;
        this.trialPeriod = trialPeriod;
        this.planDetails = planDetails;
        this.analyticsName = analyticsName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The given value wins whenever it is non-null, including an empty string; only null triggers
     * the attribute lookup, which may itself return null.
     */
    public String getFeatureAttributeIfNeeded(String key, String defaultAttr) {
        if (defaultAttr == null) {
            defaultAttr = getFeatureAttribute(key);
        }
        return defaultAttr;
    }

    /**
     * Example: premium null with attribute premium="TRUE" gives true, since parseBoolean ignores
     * case. With no attribute, or an empty value, the result is secondary. Any value other than
     * "true" in any case gives false.
     */
    public Boolean getFeatureAttributeIfNeeded(String key, Boolean defaultAttr, Boolean secondary) {
        // check if defaultAttr is null, and if so, check if there is a matching feature attribute
        if (defaultAttr == null) {
            String value = getFeatureAttribute(key);
            if (!TextUtils.isEmpty(value)) {
                defaultAttr = Boolean.parseBoolean(value);
            } else {
                defaultAttr = secondary;
            }
        }
        return defaultAttr;
    }

    public String getAddOn() {
        return getFeatureAttributeIfNeeded(ADD_ON, addOn);
    }

    public List<AddOn> getAddOnList() {
        return addOnList;
    }

    public void setAddOnList(List<AddOn> addOnList) {
        this.addOnList = addOnList;
    }

    public String getAnalyticsName() {
        return getFeatureAttributeIfNeeded(ANALYTICS_NAME, analyticsName);
    }

    public String getCharge() { return charge; }

    /**
     * Throws NumberFormatException for non-numeric charge text and NullPointerException when
     * charge is null.
     */
    public double getChargeDouble() { return Double.parseDouble(charge); }

    public String getChargefrequency() { return chargeFrequency; }

    public Boolean getDefault() { return isDefault; }

    /**
     * Returns the value of the first attribute whose name equals key exactly. It returns null when
     * the list or the key is null or nothing matches, and the matched value itself may be null.
     */
    public String getFeatureAttribute(String key) {
        if (featureAttributes != null && key != null) {
            AttributeType matchingAttribute = featureAttributes
                    .stream()
                    .filter(s -> !TextUtils.isEmpty(s.getName()) && s.getName().equals(key))
                    .findFirst()
                    .orElse(null);
            if (matchingAttribute != null) {
                return matchingAttribute.getValue();
            }
        }
        return null;
    }

    public String getFeaturecode() { return featureCode; }

    public String getName() {
        return name;
    }

    public String getPlanDetails() {
        return getFeatureAttributeIfNeeded(PLAN_DETAILS, planDetails);
    }

    public String getPromoName() {
        return getFeatureAttributeIfNeeded(PROMO_NAME, promoName);
    }

    public long getQuota() {
        return quota;
    }

    public String getSubtype() {
        return getFeatureAttributeIfNeeded(SUBTYPE, subtype);
    }

    public String getTrialPeriod() {
        return getFeatureAttributeIfNeeded(TRIAL_PERIOD, trialPeriod);
    }

    public String getUiCharge() {
        return getFeatureAttributeIfNeeded(UI_CHARGE, uiCharge);
    }

    public String getUiChargeStrikethrough() {
        return getFeatureAttributeIfNeeded(UI_CHARGE_STRIKETHROUGH, uiChargeStrikethrough);
    }

    public String getUiCurrentName() {
        return getFeatureAttributeIfNeeded(UI_CURRENT_NAME, uiCurrentName);
    }

    public String getUiDescription() {
        return getFeatureAttributeIfNeeded(UI_DESCRIPTION, uiDescription);
    }

    public String getUiName() {
        return getFeatureAttributeIfNeeded(UI_NAME, uiName);
    }

    public String getUiNameStrikethrough() {
        return getFeatureAttributeIfNeeded(UI_NAME_STRIKETHROUGH, uiNameStrikethrough);
    }

    /**
     * The non-null fallback means this never returns null.
     */
    public Boolean isContactsOnly() {
        return getFeatureAttributeIfNeeded(CONTACTS_ONLY, contactsOnly, false);
    }

    public Boolean isPasswordManagerEnabled() {
        // Unlike the other flags, a missing password-manager setting defaults to true.
        return getFeatureAttributeIfNeeded(PASSWORD_MANAGER_ENABLED, passwordManagerEnabled, true);
    }

    public Boolean isPremium() {
        return getFeatureAttributeIfNeeded(PREMIUM, premium, false);
    }

    public Boolean isShareable() {
        return getFeatureAttributeIfNeeded(SHAREABLE, shareable, false);
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public boolean isVDrive() {
        return vDrive;
    }

    public boolean isVDriveDefault() {
        return isVDriveDefault;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setChargefrequency(String chargefrequency) {
        this.chargeFrequency = chargefrequency;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setFeatureAttribute(List<AttributeType> featureAttributes) {
        this.featureAttributes = featureAttributes;
    }

    /**
     * Replaces any existing attributes. A null map gives an empty list, not null, and entries
     * whose key or value is null or empty are dropped. List order follows the map's iteration
     * order, which matters when keys could repeat across calls.
     */
    public void setAttributeMap(Map<String, String> attributeMap) {
        List<AttributeType> attributeTypes = new ArrayList<>();
        if (attributeMap != null) {
            attributeMap.forEach((s, s2) -> {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s2)) {
                    AttributeType attributeType = new AttributeType();
                    attributeType.setName(s);
                    attributeType.setValue(s2);
                    attributeTypes.add(attributeType);
                }
            });
        }
        setFeatureAttribute(attributeTypes);
    }

    public void setFeaturecode(String featurecode) { this.featureCode = featurecode; }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public void setVDrive(boolean vDrive) {
        this.vDrive = vDrive;
    }

    public void setVDriveDefault(boolean VDriveDefault) {
        isVDriveDefault = VDriveDefault;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(featureCode);
        dest.writeLong(quota);
        dest.writeString(charge);
        dest.writeString(chargeFrequency);
        // Compared with Boolean.TRUE so that a null isDefault writes 0 instead of failing on
        // unboxing.
        dest.writeInt(Boolean.TRUE.equals(isDefault) ? 1 : 0);
        // Writes the resolved getter values, not the raw fields, so attribute-supplied values are
        // kept in the field slots of the copy.
        dest.writeString(getUiName());
        dest.writeString(getUiNameStrikethrough());
        dest.writeString(getUiChargeStrikethrough());
        dest.writeString(getUiCharge());
        dest.writeString(getUiDescription());
        dest.writeString(getUiCurrentName());
        dest.writeString(getPromoName());
        if (isContactsOnly() == null) {
            dest.writeString(Boolean.toString(false));
        } else {
            dest.writeString(Boolean.toString(isContactsOnly()));
        }
        // These getters fall back to non-null defaults, so unboxing them in Boolean.toString
        // cannot hit null.
        dest.writeString(Boolean.toString(isPasswordManagerEnabled()));
        dest.writeString(Boolean.toString(isPremium()));
        dest.writeString(getSubtype());
        dest.writeString(Boolean.toString(isShareable()));
        // addOn, trialPeriod, planDetails and analyticsName are written from the raw fields, so
        // their attribute fallbacks are not carried into the copy.
        dest.writeString(addOn);
        dest.writeString(trialPeriod);
        dest.writeList(addOnList);
        dest.writeString(planDetails);
        dest.writeString(Boolean.toString(isVDrive()));
        dest.writeString(Boolean.toString(isVDriveDefault()));
        dest.writeString(Boolean.toString(isUnlimited()));
        dest.writeString(analyticsName);
    }

    @Override
    public int compareTo(Feature feature) {
        // Orders by ascending quota; quota 5 against 10 gives -5, so the smaller quota sorts
        // first.
        return (int) (this.quota - feature.quota);
    }
}
