/*
 * Maps an XML element named signatureType onto four string fields, digest, filename, publickey and
 * value, which are stored as text with no decoding or checking here. Every element is required, so
 * deserialization fails if any of the four is absent. Once read, the getters and setters only read
 * and overwrite the fields.
 */
package com.bridato.syncdrive.android.network.model.snc;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "signatureType")
@Namespace(reference = "")
public class Signature {

    @Element(name = "digest")
    private String digest;

    @Element(name = "filename")
    private String filename;

    @Element(name = "publickey")
    private String publickey;

    @Element(name = "value")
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
