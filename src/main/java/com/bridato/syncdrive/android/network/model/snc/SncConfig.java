/*
 * Reads an sncConfig document into a Serializable bean: a version attribute, a roaming flag, and
 * six elements named like files, such as license.txt or globalconfig.json, each stored as a URL
 * string. The root is non-strict, so elements or attributes not mapped here are skipped instead of
 * failing the read. Every mapping is optional. toString lists all eight fields.
 */
package com.bridato.syncdrive.android.network.model.snc;

import common.util.text.helper.Logger;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "sncConfig", strict = false)
public class SncConfig implements Serializable {

    /**
     * Primitive int: a missing version attribute leaves it at 0, so 0 cannot be told apart from an
     * absent attribute.
     */
    @Attribute(name = "version", required = false)
    private int version;

    /**
     * Primitive boolean, so an absent roaming element reads as false.
     */
    @Element(name = "roaming", required = false)
    private boolean roaming;

    @Element(name = "license.txt", required = false)
    private String licenseTxtUrl;

    @Element(name = "carriers", required = false)
    private String carriersUrl;

    @Element(name = "clientconfig", required = false)
    private String clientConfigUrl;

    @Element(name = "localconfig.json", required = false)
    private String localConfigUrl;

    @Element(name = "globalconfig.json", required = false)
    private String globalConfigUrl;

    @Element(name = "signature", required = false)
    private String signatureUrl;

    public String getCarriersUrl() {
        return carriersUrl;
    }

    public String getClientConfigUrl() {
        return clientConfigUrl;
    }

    public String getGlobalConfigUrl() {
        return globalConfigUrl;
    }

    public String getLicenseTxtUrl() {
        return licenseTxtUrl;
    }

    public String getLocalConfigUrl() {
        return localConfigUrl;
    }

    public boolean getRoaming() {
        return roaming;
    }

    /**
     * getSignature and setSignature read and write signatureUrl, which holds the text of the
     * signature element.
     */
    public String getSignature() {
        return signatureUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setCarriersUrl(String carriersUrl) {
        this.carriersUrl = carriersUrl;
    }

    public void setClientConfigUrl(String clientConfigUrl) {
        this.clientConfigUrl = clientConfigUrl;
    }

    public void setGlobalConfigUrl(String globalConfigUrl) {
        this.globalConfigUrl = globalConfigUrl;
    }

    public void setLicenseTxtUrl(String licenseTxtUrl) {
        this.licenseTxtUrl = licenseTxtUrl;
    }

    public void setLocalConfigUrl(String localConfigUrl) {
        this.localConfigUrl = localConfigUrl;
    }

    public void setRoaming(boolean roaming) {
        this.roaming = roaming;
    }

    public void setSignature(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // signatureUrl and the closing bracket are passed to Logger.build instead of being
        // appended here. URL fields that are null are appended by StringBuilder as the text null.
        final StringBuilder sb = Logger.newBuilder("SncConfig [version = ");
        sb.append(version).append(", roaming = ").append(roaming)
                .append(", licenseTxtUrl = ").append(licenseTxtUrl)
                .append(", carriersUrl = ").append(carriersUrl)
                .append(", clientConfigUrl = ").append(clientConfigUrl)
                .append(", localConfigUrl = ").append(localConfigUrl)
                .append(", globalConfigUrl = ").append(globalConfigUrl)
                .append(", signatureUrl = ");

        return Logger.build(sb, signatureUrl, "]");
    }

}
