/*
 * Extends QueryChallengeDetails with one more child, a contentChallenge element bound to
 * ContentChallenge. The getter returns null when the response has no such element.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.query;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement
public class QueryChallengeResponse extends QueryChallengeDetails {

    @JacksonXmlProperty(localName = "contentChallenge")
    private ContentChallenge contentChallenge;

    public ContentChallenge getContentChallenge() {
        return contentChallenge;
    }

    public void setContentChallenge(ContentChallenge contentChallenge) {
        this.contentChallenge = contentChallenge;
    }
}
