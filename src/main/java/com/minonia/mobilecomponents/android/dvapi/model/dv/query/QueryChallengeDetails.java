package com.minonia.mobilecomponents.android.dvapi.model.dv.query;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * The vault's answer to a content query: the stored content (token, checksum and size) when the
 * vault already holds content with the asked checksum, else null.
 */
@JacksonXmlRootElement
public class QueryChallengeDetails {

    @JacksonXmlProperty(localName = "content")
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }
}
