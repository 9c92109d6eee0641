package com.minonia.android.nabretrofit.model.common;

import android.text.TextUtils;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.nabretrofit.model.getendpoint.AttributeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of repeated "attribute" elements, read as a name to value map.
 */
@JacksonXmlRootElement(localName = "attributes")
public class AttributeMap {

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "attribute")
    private List<AttributeType> attributeList;

    /**
     * Puts the attribute's name and value into the map; a duplicate name replaces the earlier value.
     */
    public static void putAttribute(HashMap<String, String> map, AttributeType attribute) {
        map.put(attribute.getName(), attribute.getValue());
    }

    /**
     * Adds a new attribute to the list when both name and value are non-empty.
     */
    public static void addAttribute(ArrayList<AttributeType> list, String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            AttributeType attributeType = new AttributeType();
            attributeType.setName(name);
            attributeType.setValue(value);
            list.add(attributeType);
        }
    }

    /**
     * @return a new map of the attributes, empty when there are none
     */
    public Map<String, String> getAttribute() {
        HashMap<String, String> map = new HashMap<>();
        if (attributeList != null) {
            attributeList.forEach(attribute -> putAttribute(map, attribute));
        }
        return map;
    }

    public void setAttribute(final List<AttributeType> attributeList) {
        this.attributeList = attributeList;
    }
}
