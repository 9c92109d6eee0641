/*
 * Store command for a folder, extending Command with a uri, a version-created string, a node id,
 * an author and two attribute lists. The client and system attributes arrive as repeated
 * clientAttribute and systemAttribute elements with no wrapper. The map getters build a
 * name-to-content HashMap from a list on each call. The map setters replace a list wholesale,
 * dropping entries with an empty key or value. The add methods create a list when it is null and
 * append to it, while the map setters discard whatever was there before. StoreFile reuses all of
 * this for files.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.sync;

import android.text.TextUtils;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.minonia.mobilecomponents.android.dvapi.repo.Attribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFolder extends Command {
    @JacksonXmlProperty
    protected String uri;
    @JacksonXmlProperty
    protected String versionCreated;

    /**
     * Lists stay null until something is parsed, added or set, so getClientAttributes and
     * getSystemAttributes can return null.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "clientAttribute")
    protected List<Attribute> clientAttributes;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "systemAttribute")
    protected List<Attribute> systemAttributes;

    @JacksonXmlProperty
    private String nodeId = ""; //default set to ""

    /**
     * Bound to an author child element as UserDetails.
     */
    @JacksonXmlProperty(localName = "author")
    private UserDetails author;

    public StoreFolder() {
    }

    public UserDetails getAuthor() {
        return author;
    }

    public void setAuthor(UserDetails author) {
        this.author = author;
    }

    /**
     * Creates the list on first use; repeated calls append, and a name that is already present is
     * not replaced.
     */
    public void addClientAttribute(Attribute attribute) {
        if (clientAttributes == null) {
            clientAttributes = new ArrayList<>();
        }
        clientAttributes.add(attribute);
    }

    public void addSystemAttribute(Attribute attribute) {
        if (systemAttributes == null) {
            systemAttributes = new ArrayList<>();
        }
        systemAttributes.add(attribute);
    }

    public List<Attribute> getClientAttributes() {
        return clientAttributes;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * Returns a new map on every call, so changing it does not touch clientAttributes. When two
     * attributes share a name, the later one wins; for example a=1 then a=2 gives {a=2}. A null
     * list gives an empty map.
     */
    public Map<String, String> getStoreClientAttrMap() {
        HashMap<String, String> map = new HashMap<>();
        if (clientAttributes != null) {
            clientAttributes.forEach(attribute -> map.put(attribute.getName(), attribute.getContent()));
        }
        return map;
    }

    /**
     * Same copy for system attributes: it is a fresh map on each call, the later duplicate name
     * wins, and a null list gives an empty map.
     */
    public Map<String, String> getStoreSysAttrMap() {
        HashMap<String, String> map = new HashMap<>();
        if (systemAttributes != null) {
            systemAttributes.forEach(attribute -> map.put(attribute.getName(), attribute.getContent()));
        }
        return map;
    }

    public List<Attribute> getSystemAttributes() {
        return systemAttributes;
    }

    public String getUri() {
        return uri;
    }

    public String getVersionCreatedString() {
        return versionCreated;
    }

    public void setClientAttributes(List<Attribute> clientAttributes) {
        this.clientAttributes = clientAttributes;
    }

    public void setNodeId(String nodeId) {
        // Null becomes the empty string, so values set through this setter are never null.
        if (nodeId != null) {
            this.nodeId = nodeId;
        } else {
            this.nodeId = "";
        }
    }

    /** Adds the name and content to the list as an attribute unless either is empty. */
    public static void addSystemAttributeIfValid(List<Attribute> list, String key, String content) {
        // TextUtils.isEmpty treats both null and "" as empty, and list must not be null.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
            list.add(new Attribute(key, content));
        }
    }

    /** Puts the attribute's name and content into the map. */
    public static void putSystemAttribute(Map<String, String> map, Attribute attribute) {
        // Overwrites any entry already stored under that name.
        map.put(attribute.getName(), attribute.getContent());
    }

    // Entries with an empty key or value are skipped
    public void setStoreClientAttrMap(Map<String, String> value) {
        // Builds a fresh list and then swaps it in, so attributes added earlier with
        // addClientAttribute are lost. For example {a=1, b=""} becomes one attribute a=1. A null
        // map leaves an empty list, not null. The order follows the map's iteration order.
        List<Attribute> clientAttributes = new ArrayList<>();
        if (value != null) {
            value.forEach((key, content) -> {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
                    clientAttributes.add(new Attribute(key, content));
                }
            });
        }
        this.clientAttributes = clientAttributes;
    }

    // Entries with an empty key or value are skipped
    public void setStoreSysAttrMap(Map<String, String> value) {
        // Mirrors setStoreClientAttrMap for system attributes. A null map gives an empty list, and
        // earlier entries are replaced, not merged.
        List<Attribute> listAttr = new ArrayList<>();
        if (value != null) {
            value.forEach((key, content) -> {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
                    listAttr.add(new Attribute(key, content));
                }
            });
        }
        systemAttributes = listAttr;
    }

    /**
     * Stores the given list as is, so null is allowed here, and addSystemAttribute will then
     * create a new list.
     */
    public void setSystemAttributes(List<Attribute> systemAttributes) {
        this.systemAttributes = systemAttributes;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVersionCreatedString(String versionCreated) {
        this.versionCreated = versionCreated;
    }
}
