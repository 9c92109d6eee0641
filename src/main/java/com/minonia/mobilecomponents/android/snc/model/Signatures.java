package com.minonia.mobilecomponents.android.snc.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

/**
 * The signature document of the server configuration: one signature entry (file name, digest,
 * value, public key url) per signed configuration file, as repeated "signature" elements.
 */
@JacksonXmlRootElement(localName = "signatures")
public class Signatures {

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "signature")
    private List<Signature> signature;

    public List<Signature> getSignature() {
        return signature;
    }

    public void setSignature(List<Signature> signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "Signatures{signature=" + signature + "}";
    }
}
