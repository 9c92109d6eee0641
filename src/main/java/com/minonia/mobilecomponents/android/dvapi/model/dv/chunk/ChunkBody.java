/*
 * Jackson XML binding for a content element that describes an uploaded chunk. It carries a
 * checksum, a content token, a size and a flag saying whether the content is a chunk. Each field
 * maps to a child element of the same name. Instances are filled in either by the XML mapper or
 * through the setters.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.chunk;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "content")
public class ChunkBody {
    @JacksonXmlProperty(localName = "checksum")
    private String checksum;

    /**
     * Primitive boolean, so it reads false when the chunk element is absent.
     */
    @JacksonXmlProperty(localName = "chunk")
    private boolean chunk;

    @JacksonXmlProperty(localName = "contentToken")
    private String contentToken;

    /**
     * Primitive long, so it reads 0 when the size element is absent; Content uses a boxed Long
     * instead, which stays null.
     */
    @JacksonXmlProperty(localName = "size")
    private long size;

    public String getChecksum() {
        return checksum;
    }

    public String getContentToken() {
        return contentToken;
    }

    public long getSize() {
        return size;
    }

    public boolean isChunk() {
        return chunk;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setChunk(boolean chunk) {
        this.chunk = chunk;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
