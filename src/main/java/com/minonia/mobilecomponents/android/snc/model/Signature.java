/*
 * Holds the digest, filename, public key and value of a signature as plain strings. Jackson fills
 * them from XML and the getters read them back; no member checks or transforms them.
 */
package com.minonia.mobilecomponents.android.snc.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/**
 * Serialization writes the root element as signatureType whatever the class is named.
 */
@JacksonXmlRootElement(localName = "signatureType")
public class Signature {
@JacksonXmlProperty(localName = "digest")
private String digest;
@JacksonXmlProperty(localName = "filename")
private String filename;
@JacksonXmlProperty(localName = "publickey")
private String publickey;
@JacksonXmlProperty(localName = "value")
private String value;

public String getDigest() {
return digest;
}

public String getFilename() {
return filename;
}

public String getPublickey() {
return publickey;
}

public String getValue() {
return value;
}

public void setDigest(String digest) {
this.digest = digest;
}

public void setFilename(String filename) {
this.filename = filename;
}

public void setPublickey(String publickey) {
this.publickey = publickey;
}

public void setValue(String value) {
this.value = value;
}
}
