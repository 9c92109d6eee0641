/*
 * Mutable FolderItem describing one scanned media asset. Setters fill in the id, data class type,
 * name, size, Uri, creation date, checksum and content token. addAttribute appends name/value
 * pairs that getPath later searches. It never reports itself as a container and never has a date
 * taken.
 */
package com.minonia.mobilecomponents.android.assetscanner.folderitem;

import android.net.Uri;

import com.minonia.mobilecomponents.android.common.folderitems.Attribute;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.EmptyList;

public final class AssetFolderItem implements com.minonia.mobilecomponents.android.common.folderitems.FolderItem {
    /**
     * -1 marks a data class type that has not been set.
     */
    private long dataClassType = -1L;
    private String name = "";
    private ArrayList<Attribute> attributes = new ArrayList();
    private String checksum;
    private String contentToken;
    /**
     * Boxed id, -1 until set; setIdentifier also accepts null.
     */
    private Long identifier = -1L;
    private List<Attribute> customAttributes;
    /**
     * Typed as Object and cast back to List by getTransientAttributes.
     */
    private Object transientAttributes;

    /**
     * Returns the same field as getSize.
     */
    public final long getSizeInBytes() {
        return this.size;
    }

    public final Object getIdValue() {
        return this.identifier;
    }

    @Override
    public final boolean isContainer() {
        return false;
    }

    private Date dateCreated;

    public AssetFolderItem() {
        // Custom and transient attributes start as the same immutable empty Kotlin list.
        // customAttributes has no setter, so it stays empty.
        this.customAttributes = (List) EmptyList.INSTANCE;
        this.transientAttributes = this.customAttributes;
    }

    public final void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public final void setDataClassType(long dataClassType) {
        this.dataClassType = dataClassType;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Writes the same field as setName, so whichever call comes last wins.
     */
    public final void setDisplayName(String name) {
        this.name = name;
    }

    @Override
    public final List<Attribute> getAttributes() {
        return this.attributes;
    }

    @Override
    public final String getChecksum() {
        return this.checksum;
    }

    @Override
    public final String getContentToken() {
        return this.contentToken;
    }

    @Override
    public final List<Attribute> getCustomAttributes() {
        return this.customAttributes;
    }

    @Override
    public final long getDataClassType() {
        return this.dataClassType;
    }

    @Override
    public final Date getDateCreated() {
        return this.dateCreated;
    }

    @Override
    public final Date getDateTaken() {
        // No date taken is tracked, so this always returns null.
        return null;
    }

    @Override
    public final Object getIdentifier() {
        return this.identifier;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    private long size;

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final List<Attribute> getTransientAttributes() {
        return (List) this.transientAttributes;
    }

    private Uri uri;

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    /**
     * Appends without checking for an existing name, so duplicates are kept.
     */
    public final void addAttribute(String name, String value) {
        Attribute attribute = new Attribute();
        attribute.setName(name);
        attribute.setValue(value);
        this.attributes.add(attribute);
    }

    /**
     * The "idPathFile" attribute the cursor mapper adds: the content Uri on scoped storage, the
     * absolute file path otherwise; null when the item has none.
     */
    public final String getPath() {
        // When the name appears more than once, the first added value wins.
        for (Attribute attribute : this.attributes) {
            if ("idPathFile".equals(attribute.getName())) {
                return (String) attribute.getValue();
            }
        }
        return null;
    }

    /**
     * Writes the same field as setUri.
     */
    public final void setFileUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public final void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void setTransientAttributes(List<Attribute> transientAttributes) {
        this.transientAttributes = transientAttributes;
    }
}
