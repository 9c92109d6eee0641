/*
 * Holds the description of one table column as a mutable bean: its name, description, data type,
 * key, null, unique and index flags, search flag, default value, regex pattern and web-editor
 * settings, plus twenty-five extra slots of String, boolean and int type. Values come in through
 * one of the three constructors and can then be changed either with void setters or with
 * underscore-suffixed setters that return the same instance, so calls can be chained. No method
 * checks, converts or derives anything; every getter returns the last value stored in its field.
 * toString lists every field in a fixed order and passes the builder to
 * CollectionUtils.finishToString.
 */
package com.dalvarel.IProtocol.beans;

import unnamed.CollectionUtils;

/**
 * Store each column(attribute) of Table info.
 */
public class TableFieldStructure {

    /**
     * Leaves every field at its Java default: null for the strings and the data type, false for
     * the booleans and 0 for the int slots. This is the starting point for building an instance
     * with the fluent setters.
     */
    public TableFieldStructure() {
    }

    /**
     * Covers the common case of a plain column that needs only a name, a type, a key flag and a
     * null flag; everything else gets a fixed default through the full constructor.
     */
    public TableFieldStructure(String attributeName, JDataTypes attributeDataType, boolean isPrimaryKey, boolean nullable) {
        // Positions map onto the twelve-argument constructor, so attributeDesc, defaultValue and
        // regexPattern become null, isUnique, isIndex, searchable and needWebEditor become false,
        // and webLabel becomes an empty string rather than null. Reordering these literals would
        // silently assign them to the wrong fields, because several neighbouring parameters share
        // the same type.
        this(attributeName, null, attributeDataType, isPrimaryKey, nullable, false,
                false, false, null, null, false, "");
    }

    /**
     * Copies each argument as given, with no null, range or pattern check. isDate and the
     * twenty-five placeholder fields are not parameters here, so they keep their defaults until a
     * setter changes them.
     */
    public TableFieldStructure(String attributeName, String attributeDesc, JDataTypes attributeDataType, boolean isPrimaryKey, boolean nullable, boolean isUnique, boolean isIndex, boolean searchable, String defaultValue,
                               String regexPattern, boolean needWebEditor, String webLabel) {
        this.attributeName = attributeName;
        this.attributeDesc = attributeDesc;
        this.attributeDataType = attributeDataType;
        this.isPrimaryKey = isPrimaryKey;
        this.nullable = nullable;
        this.isUnique = isUnique;
        this.isIndex = isIndex;
        this.searchable = searchable;
        this.defaultValue = defaultValue;
        this.regexPattern = regexPattern;
        this.needWebEditor = needWebEditor;
        this.webLabel = webLabel;
    }

    /**
     * Getters for fields whose names already start with "is" keep that prefix and add another one,
     * giving names such as isIsIndex; the matching setters are setIsIndex and setIsIndex_.
     */
    public boolean isIsIndex() {
        return isIndex;
    }

    public boolean isIsUnique() {
        return isUnique;
    }


    /**
     * Returns the reference held in the field, so a value stored as null comes back as null.
     */
    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeDesc() {
        return attributeDesc;
    }

    public JDataTypes getAttributeDataType() {
        return attributeDataType;
    }

    public boolean isIsPrimaryKey() {
        return isPrimaryKey;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getRegexPattern() {
        return regexPattern;
    }

    public boolean isNeedWebEditor() {
        return needWebEditor;
    }

    public String getWebLabel() {
        return webLabel;
    }

    /**
     * Bean-style setters return void, so they cannot be chained. Each has an underscore-suffixed
     * twin further down that stores the same field and returns this.
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeDesc(String attributeDesc) {
        this.attributeDesc = attributeDesc;
    }

    public void setAttributeDataType(JDataTypes attributeDataType) {
        this.attributeDataType = attributeDataType;
    }

    public void setIsPrimaryKey(boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public void setIsUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public void setIsIndex(boolean isIndex) {
        this.isIndex = isIndex;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setRegexPattern(String regexPattern) {
        this.regexPattern = regexPattern;
    }

    public void setNeedWebEditor(boolean needWebEditor) {
        this.needWebEditor = needWebEditor;
    }

    public void setWebLabel(String webLabel) {
        this.webLabel = webLabel;
    }

    // fluent setter.
    public TableFieldStructure setAttributeName_(String attributeName) {
        // Returning this lets calls chain: new
        // TableFieldStructure().setAttributeName_("id").setIsPrimaryKey_(true).setNullable_(false)
        // yields one object with those three values set and every other field at its default.
        // Every fluent setter in the class follows this same store-then-return pattern.
        this.attributeName = attributeName;
        return this;
    }

    public TableFieldStructure setAttributeDesc_(String attributeDesc) {
        this.attributeDesc = attributeDesc;
        return this;
    }

    public TableFieldStructure setAttributeDataType_(JDataTypes attributeDataType) {
        this.attributeDataType = attributeDataType;
        return this;
    }

    public TableFieldStructure setIsPrimaryKey_(boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
        return this;
    }

    public TableFieldStructure setNullable_(boolean nullable) {
        this.nullable = nullable;
        return this;
    }

    public TableFieldStructure setIsUnique_(boolean isUnique) {
        this.isUnique = isUnique;
        return this;
    }

    public TableFieldStructure setIsIndex_(boolean isIndex) {
        this.isIndex = isIndex;
        return this;
    }

    public TableFieldStructure setSearchable_(boolean searchable) {
        this.searchable = searchable;
        return this;
    }

    public TableFieldStructure setDefaultValue_(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public TableFieldStructure setRegexPattern_(String regexPattern) {
        this.regexPattern = regexPattern;
        return this;
    }

    public TableFieldStructure setNeedWebEditor_(boolean needWebEditor) {
        this.needWebEditor = needWebEditor;
        return this;
    }

    public TableFieldStructure setWebLabel_(String webLabel) {
        this.webLabel = webLabel;
        return this;
    }

    /**
     * Fields are declared after the methods; their declaration order differs from the order
     * toString prints them in, which lists isDate after webLabel.
     */
    private String attributeName;
    private String attributeDesc;
    private JDataTypes attributeDataType;

    /**
     * These flags are independent of one another: nothing here stops a column from being marked as
     * primary key and nullable at the same time, or unique without being indexed.
     */
    private boolean isPrimaryKey;
    private boolean nullable;
    private boolean isUnique;
    private boolean isIndex;

    /**
     * Not set by any constructor, so it is false unless setIsDate or setIsDate_ is called, and it
     * is not tied to attributeDataType in any way.
     */
    private boolean isDate;


    private boolean searchable;
    /**
     * Kept as a plain string whatever the column's data type is, with no conversion or check
     * against attributeDataType.
     */
    private String defaultValue;
    /**
     * Stored as text only; nothing in this class compiles or applies it, so a malformed pattern is
     * not detected here.
     */
    private String regexPattern;
    private boolean needWebEditor;
    /**
     * The four-argument constructor sets this to an empty string, while the no-argument
     * constructor leaves it null, so callers reading it may meet either value.
     */
    private String webLabel;

    // Placeholder fields
    private String placeholder1;
    /**
     * String slots one to ten start as null and are filled only through their setters.
     */
    private String placeholder2;
    private String placeholder3;
    private String placeholder4;
    private String placeholder5;
    private String placeholder6;
    private String placeholder7;
    private String placeholder8;
    private String placeholder9;
    private String placeholder10;

    // Placeholder fields 11-20
    private boolean placeholder11;
    /**
     * Boolean slots eleven to twenty start as false; their getters use the "is" prefix.
     */
    private boolean placeholder12;
    private boolean placeholder13;
    private boolean placeholder14;
    private boolean placeholder15;
    private boolean placeholder16;
    private boolean placeholder17;
    private boolean placeholder18;
    private boolean placeholder19;
    private boolean placeholder20;

    /**
     * Int slots twenty-one to twenty-five start as 0; unlike the boolean slots, their getters use
     * the "get" prefix.
     */
    private int placeholder21;
    private int placeholder22;
    private int placeholder23;
    private int placeholder24;
    private int placeholder25;


    /**
     * Getters for the placeholder slots return the field unchanged, with no default substituted
     * for null.
     */
    public String getPlaceholder1() {
        return placeholder1;
    }

    public String getPlaceholder2() {
        return placeholder2;
    }

    public String getPlaceholder3() {
        return placeholder3;
    }

    public String getPlaceholder4() {
        return placeholder4;
    }

    public String getPlaceholder5() {
        return placeholder5;
    }

    public String getPlaceholder6() {
        return placeholder6;
    }

    public String getPlaceholder7() {
        return placeholder7;
    }

    public String getPlaceholder8() {
        return placeholder8;
    }

    public String getPlaceholder9() {
        return placeholder9;
    }

    public String getPlaceholder10() {
        return placeholder10;
    }

    public boolean isPlaceholder11() {
        return placeholder11;
    }

    public boolean isPlaceholder12() {
        return placeholder12;
    }

    public boolean isPlaceholder13() {
        return placeholder13;
    }

    public boolean isPlaceholder14() {
        return placeholder14;
    }

    public boolean isPlaceholder15() {
        return placeholder15;
    }

    public boolean isPlaceholder16() {
        return placeholder16;
    }

    public boolean isPlaceholder17() {
        return placeholder17;
    }

    public boolean isPlaceholder18() {
        return placeholder18;
    }

    public boolean isPlaceholder19() {
        return placeholder19;
    }

    public boolean isPlaceholder20() {
        return placeholder20;
    }

    /**
     * Void setters for the String slots come first; their fluent twins for slots one to nine are
     * declared later, after the boolean slots.
     */
    public void setPlaceholder1(String placeholder1) {
        this.placeholder1 = placeholder1;
    }

    public void setPlaceholder2(String placeholder2) {
        this.placeholder2 = placeholder2;
    }

    public void setPlaceholder3(String placeholder3) {
        this.placeholder3 = placeholder3;
    }

    public void setPlaceholder4(String placeholder4) {
        this.placeholder4 = placeholder4;
    }

    public void setPlaceholder5(String placeholder5) {
        this.placeholder5 = placeholder5;
    }

    public void setPlaceholder6(String placeholder6) {
        this.placeholder6 = placeholder6;
    }

    public void setPlaceholder7(String placeholder7) {
        this.placeholder7 = placeholder7;
    }

    public void setPlaceholder8(String placeholder8) {
        this.placeholder8 = placeholder8;
    }

    public void setPlaceholder9(String placeholder9) {
        this.placeholder9 = placeholder9;
    }

    public void setPlaceholder10(String placeholder10) {
        this.placeholder10 = placeholder10;
    }

    /**
     * The fluent setter for slot ten sits apart from those for slots one to nine; the declaration
     * order has no effect on behaviour.
     */
    public TableFieldStructure setPlaceholder10_(String placeholder10) {
        this.placeholder10 = placeholder10;
        return this;
    }

    /**
     * From here on each boolean slot has its void setter and fluent setter side by side.
     */
    public void setPlaceholder11(boolean placeholder11) {
        this.placeholder11 = placeholder11;
    }

    public TableFieldStructure setPlaceholder11_(boolean placeholder11) {
        this.placeholder11 = placeholder11;
        return this;
    }

    public void setPlaceholder12(boolean placeholder12) {
        this.placeholder12 = placeholder12;
    }

    public TableFieldStructure setPlaceholder12_(boolean placeholder12) {
        this.placeholder12 = placeholder12;
        return this;
    }

    public void setPlaceholder13(boolean placeholder13) {
        this.placeholder13 = placeholder13;
    }

    public TableFieldStructure setPlaceholder13_(boolean placeholder13) {
        this.placeholder13 = placeholder13;
        return this;
    }

    public void setPlaceholder14(boolean placeholder14) {
        this.placeholder14 = placeholder14;
    }

    public TableFieldStructure setPlaceholder14_(boolean placeholder14) {
        this.placeholder14 = placeholder14;
        return this;
    }

    public void setPlaceholder15(boolean placeholder15) {
        this.placeholder15 = placeholder15;
    }

    public TableFieldStructure setPlaceholder15_(boolean placeholder15) {
        this.placeholder15 = placeholder15;
        return this;
    }

    public void setPlaceholder16(boolean placeholder16) {
        this.placeholder16 = placeholder16;
    }

    public TableFieldStructure setPlaceholder16_(boolean placeholder16) {
        this.placeholder16 = placeholder16;
        return this;
    }

    public void setPlaceholder17(boolean placeholder17) {
        this.placeholder17 = placeholder17;
    }

    public TableFieldStructure setPlaceholder17_(boolean placeholder17) {
        this.placeholder17 = placeholder17;
        return this;
    }

    public void setPlaceholder18(boolean placeholder18) {
        this.placeholder18 = placeholder18;
    }

    public TableFieldStructure setPlaceholder18_(boolean placeholder18) {
        this.placeholder18 = placeholder18;
        return this;
    }

    public void setPlaceholder19(boolean placeholder19) {
        this.placeholder19 = placeholder19;
    }

    public TableFieldStructure setPlaceholder19_(boolean placeholder19) {
        this.placeholder19 = placeholder19;
        return this;
    }

    public void setPlaceholder20(boolean placeholder20) {
        this.placeholder20 = placeholder20;
    }

    public TableFieldStructure setPlaceholder20_(boolean placeholder20) {
        this.placeholder20 = placeholder20;
        return this;
    }

    /**
     * Fluent setters for String slots one to nine behave the same as their void counterparts and
     * return this for chaining.
     */
    public TableFieldStructure setPlaceholder1_(String placeholder1) {
        this.placeholder1 = placeholder1;
        return this;
    }

    public TableFieldStructure setPlaceholder2_(String placeholder2) {
        this.placeholder2 = placeholder2;
        return this;
    }

    public TableFieldStructure setPlaceholder3_(String placeholder3) {
        this.placeholder3 = placeholder3;
        return this;
    }

    public TableFieldStructure setPlaceholder4_(String placeholder4) {
        this.placeholder4 = placeholder4;
        return this;
    }

    public TableFieldStructure setPlaceholder5_(String placeholder5) {
        this.placeholder5 = placeholder5;
        return this;
    }

    public TableFieldStructure setPlaceholder6_(String placeholder6) {
        this.placeholder6 = placeholder6;
        return this;
    }

    public TableFieldStructure setPlaceholder7_(String placeholder7) {
        this.placeholder7 = placeholder7;
        return this;
    }

    public TableFieldStructure setPlaceholder8_(String placeholder8) {
        this.placeholder8 = placeholder8;
        return this;
    }

    public TableFieldStructure setPlaceholder9_(String placeholder9) {
        this.placeholder9 = placeholder9;
        return this;
    }

    /**
     * Returns the stored int, which is 0 if the slot was never set.
     */
    public int getPlaceholder21() {
        return placeholder21;
    }

    public int getPlaceholder22() {
        return placeholder22;
    }

    public int getPlaceholder23() {
        return placeholder23;
    }

    public int getPlaceholder24() {
        return placeholder24;
    }

    public int getPlaceholder25() {
        return placeholder25;
    }

    public void setPlaceholder21(int placeholder21) {
        this.placeholder21 = placeholder21;
    }

    /**
     * Fluent int setters accept any int value, including negatives, with no range check.
     */
    public TableFieldStructure setPlaceholder21_(int placeholder21) {
        this.placeholder21 = placeholder21;
        return this;
    }

    public void setPlaceholder22(int placeholder22) {
        this.placeholder22 = placeholder22;
    }

    public TableFieldStructure setPlaceholder22_(int placeholder22) {
        this.placeholder22 = placeholder22;
        return this;
    }

    public void setPlaceholder23(int placeholder23) {
        this.placeholder23 = placeholder23;
    }

    public TableFieldStructure setPlaceholder23_(int placeholder23) {
        this.placeholder23 = placeholder23;
        return this;
    }

    public void setPlaceholder24(int placeholder24) {
        this.placeholder24 = placeholder24;
    }

    public TableFieldStructure setPlaceholder24_(int placeholder24) {
        this.placeholder24 = placeholder24;
        return this;
    }

    public void setPlaceholder25(int placeholder25) {
        this.placeholder25 = placeholder25;
    }

    public TableFieldStructure setPlaceholder25_(int placeholder25) {
        this.placeholder25 = placeholder25;
        return this;
    }

    /**
     * The isDate accessors sit at the end of the class but follow the same naming pattern as the
     * other flags that start with "is".
     */
    public boolean isIsDate() {
        return isDate;
    }

    /**
     * Changing this flag has no effect on any other field.
     */
    public void setIsDate(boolean isDate) {
        this.isDate = isDate;
    }

    public TableFieldStructure setIsDate_(boolean isDate) {
        this.isDate = isDate;
        return this;
    }

    @Override
    public String toString() {
        // Appends each field as "name=value" pairs separated by commas, starting with an opening
        // brace; nulls are appended as the text "null" by StringBuilder. The final value,
        // placeholder25, and the closing brace are not appended here but are passed with the
        // builder to CollectionUtils.finishToString, which produces the returned string. Adding a
        // new field means inserting its pair before the placeholder25 label to keep that split
        // intact.
        return CollectionUtils.finishToString(new StringBuilder("{attributeName=").append(this.attributeName).append(", attributeDesc=")
                .append(this.attributeDesc).append(", attributeDataType=").append(this.attributeDataType)
                .append(", isPrimaryKey=").append(this.isPrimaryKey).append(", nullable=").append(this.nullable)
                .append(", isUnique=").append(this.isUnique).append(", isIndex=").append(this.isIndex)
                .append(", searchable=").append(this.searchable).append(", defaultValue=").append(this.defaultValue)
                .append(", regexPattern=").append(this.regexPattern).append(", needWebEditor=")
                .append(this.needWebEditor).append(", webLabel=").append(this.webLabel).append(", isDate=")
                .append(this.isDate).append(", placeholder1=").append(this.placeholder1).append(", placeholder2=")
                .append(this.placeholder2).append(", placeholder3=").append(this.placeholder3).append(", placeholder4=")
                .append(this.placeholder4).append(", placeholder5=").append(this.placeholder5).append(", placeholder6=")
                .append(this.placeholder6).append(", placeholder7=").append(this.placeholder7).append(", placeholder8=")
                .append(this.placeholder8).append(", placeholder9=").append(this.placeholder9).append(", placeholder10=")
                .append(this.placeholder10).append(", placeholder11=").append(this.placeholder11)
                .append(", placeholder12=").append(this.placeholder12).append(", placeholder13=")
                .append(this.placeholder13).append(", placeholder14=").append(this.placeholder14).append(", placeholder15=")
                .append(this.placeholder15).append(", placeholder16=").append(this.placeholder16).append(", placeholder17=")
                .append(this.placeholder17).append(", placeholder18=").append(this.placeholder18).append(", placeholder19=")
                .append(this.placeholder19).append(", placeholder20=").append(this.placeholder20).append(", placeholder21=")
                .append(this.placeholder21).append(", placeholder22=").append(this.placeholder22).append(", placeholder23=")
                .append(this.placeholder23).append(", placeholder24=").append(this.placeholder24).append(", placeholder25="),
                this.placeholder25, '}');
    }
}
