/*
 * Collects the sync commands of one response: storeFile, storeFolder and delete elements appear
 * directly in the parent as repeated siblings. storeAttributesList and recoveryNeeded carry no XML
 * annotation, so code can keep extra state alongside the parsed lists. Each list getter creates
 * and stores an empty list on first call, so it never returns null. Adding to the list it returns
 * changes the stored one.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.sync;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

public class Commands {

    /**
     * With wrapping off, each storeFile element is a direct child, not nested inside a
     * storeFileList element.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "storeFile")
    List<StoreFile> storeFileList;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "storeFolder")
    List<StoreFolder> storeFolderList;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "delete")
    List<Delete> deleteList;

    /**
     * Not annotated; it is filled through its setter or by adding to the list the getter returns.
     */
    List<StoreAttribute> storeAttributesList;

    /**
     * Flag with no XML annotation, false until setRecoveryNeeded changes it.
     */
    boolean recoveryNeeded;

    public Commands() {
    }

    public List<Delete> getDeleteList() {
        // Lazy creation: the new list is stored, so a second call returns the same instance.
        // Passing null to setDeleteList makes the next call create a fresh empty list.
        if (deleteList == null) {
            deleteList = new ArrayList<>();
        }
        return deleteList;
    }

    public List<StoreAttribute> getStoreAttributesList() {
        if (storeAttributesList == null) {
            storeAttributesList = new ArrayList<>();
        }
        return storeAttributesList;
    }

    public List<StoreFile> getStoreFileList() {
        if (storeFileList == null) {
            storeFileList = new ArrayList<>();
        }
        return storeFileList;
    }

    public List<StoreFolder> getStoreFolderList() {
        if (storeFolderList == null) {
            storeFolderList = new ArrayList<>();
        }
        return storeFolderList;
    }

    public boolean isRecoveryNeeded() {
        return recoveryNeeded;
    }

    public void setDeleteList(List<Delete> deleteList) {
        this.deleteList = deleteList;
    }

    public void setRecoveryNeeded(boolean recoveryNeeded) {
        this.recoveryNeeded = recoveryNeeded;
    }

    public void setStoreAttributesList(List<StoreAttribute> storeAttributesList) {
        this.storeAttributesList = storeAttributesList;
    }

    public void setStoreFileList(List<StoreFile> storeFileList) {
        this.storeFileList = storeFileList;
    }

    public void setStoreFolderList(List<StoreFolder> storeFolderList) {
        this.storeFolderList = storeFolderList;
    }

}
