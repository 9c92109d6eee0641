/*
 * Binds a content challenge in which checksum, token, offset and length are all attributes of a
 * single element. Offset and length together pick out a byte range. Both start at 0, so a
 * challenge without those attributes reads as offset 0 and length 0. QueryChallengeResponse
 * carries it as its contentChallenge child.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.query;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement
public class ContentChallenge {
    @JacksonXmlProperty(isAttribute = true)
    private String checksum;
    @JacksonXmlProperty(isAttribute = true)
    private String token;
    /**
     * Primitive long, so it defaults to 0 when the attribute is absent; length below behaves the
     * same way.
     */
    @JacksonXmlProperty(isAttribute = true)
    private long offset = 0;
    @JacksonXmlProperty(isAttribute = true)
    private long length = 0;

    public String getChecksum() {
        return checksum;
    }

    public long getLength() {
        return length;
    }

    public long getOffset() {
        return offset;
    }

    public String getToken() {
        return token;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
