/*
 * Binds content details, namely checksum, chunk flag, content token and size, as child elements
 * named after the fields. Boxed types let a missing element stay null, which sets it apart from an
 * explicit false or 0.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.query;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class Content {
    /**
     * With no localName, the element name is the field name.
     */
    @JacksonXmlProperty
    private String checksum;
    @JacksonXmlProperty
    private Boolean chunk;
    @JacksonXmlProperty
    private String contentToken;
    @JacksonXmlProperty
    private Long size;


    public String getChecksum() {
        return checksum;
    }

    public Boolean getChunk() {
        return chunk;
    }

    public String getContentToken() {
        return contentToken;
    }

    public Long getSize() {
        return size;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setChunk(Boolean chunk) {
        this.chunk = chunk;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
