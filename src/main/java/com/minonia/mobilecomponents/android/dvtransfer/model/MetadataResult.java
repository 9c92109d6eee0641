package com.minonia.mobilecomponents.android.dvtransfer.model;

/**
 * What building an upload's metadata gives: the path of the metadata XML file written for it
 * (empty when none was written) and the checksum of the content it describes.
 */
public class MetadataResult {

    private String fileName = "";

    private String checksum = "";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
