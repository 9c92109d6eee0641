/*
 * Holds one account property: its type, read from an XML attribute, and a list of name/value
 * attribute elements that appear without a wrapper. The list is the stored state. getAttribute
 * rebuilds a name-to-value map from it on demand, while setAttributeMap and addAttribute write
 * back into the list.
 */
package com.minonia.android.nabretrofit.model.accountproperties;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.getendpoint.AttributeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JacksonXmlRootElement( localName = "AccountPropertyType")
public class AccountPropertyType
{
    @JacksonXmlProperty(isAttribute = true, localName = "type")
    private PropertyTypeEnum type;

    @JacksonXmlProperty(localName = "attribute")
    @JacksonXmlElementWrapper(useWrapping = false)
    private List<AttributeType> attributeList;

    /**
     * Map form of the list. It stays the initial empty map until getAttribute runs with a non-null
     * list.
     */
    private Map<String, String> attribute = new HashMap<>();

    private static void putAttributeEntry(@NonNull final AccountPropertyType property,
            @NonNull final AttributeType attributeType) {
        property.attribute.put(attributeType.getName(), attributeType.getValue());
    }

    /**
     * Appends to the existing list and keeps earlier entries. The list is created on first use
     * when nothing was parsed or set.
     */
    public void addAttribute(@NonNull final AttributeType attributeType) {
        if (attributeList == null) {
            attributeList = new ArrayList<>();
        }
        attributeList.add(attributeType);
    }

    /**
     * Replaces the whole list, so earlier entries are dropped. For example, {a=1, b=""} leaves a
     * list holding only a, and a null map leaves an empty list rather than null.
     */
    public void setAttributeMap(final Map<String, String> attributeMap) {
        final ArrayList<AttributeType> newAttributeList = new ArrayList<>();
        if (attributeMap != null) {
            attributeMap.forEach(
                    (key, value) -> addAttributeIfValid(newAttributeList, key, value));
        }
        attributeList = newAttributeList;
    }

    /**
     * Builds a new map on each call when the list exists, so changes made to a returned map are
     * lost on the next call. When names repeat, the last value in list order wins.
     */
    public Map<String, String> getAttribute() {
        if (attributeList != null) {
            attribute = new HashMap<>();
            attributeList.forEach(e -> putAttributeEntry(this, e));
        }
        return attribute;
    }

    public void setAttribute(final List<AttributeType> attributeList) {
        this.attributeList = attributeList;
    }

    public PropertyTypeEnum getType() {
        return type;
    }

    public void setType(final PropertyTypeEnum type) {
        this.type = type;
    }

    private static void addAttributeIfValid(@NonNull final ArrayList<AttributeType> list,
            final String key, final String value) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one on the key or
        // the value skips the entry.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        final AttributeType attributeType = new AttributeType();
        attributeType.setName(key);
        attributeType.setValue(value);
        list.add(attributeType);
    }
}
