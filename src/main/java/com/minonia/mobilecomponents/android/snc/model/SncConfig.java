/*
 * Carries the settings and download URLs of an SNC configuration, bound from XML by Jackson. The
 * version comes from an attribute and the other annotated values come from child elements. Overlay
 * URLs are added one name at a time through addOverlayConfig. getLocalConfigUrl consults them and
 * falls back to the base local configuration URL when no overlay matches.
 */
package com.minonia.mobilecomponents.android.snc.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JacksonXmlRootElement(localName = "sncConfig")
public class SncConfig implements Serializable {

@JacksonXmlProperty(isAttribute=true, localName = "version")
private int version;
@JacksonXmlProperty(localName = "roaming")
private boolean roaming;
@JacksonXmlProperty(localName = "carriers")
private String carriersUrl;
@JacksonXmlProperty(localName = "clientconfig")
private String clientConfigUrl;
/**
 * Element names such as license.txt and localconfig.json are the XML keys, so the dots are part of
 * the name and must match the document exactly.
 */
@JacksonXmlProperty(localName = "license.txt")
private String licenseTxtUrl;
@JacksonXmlProperty(localName = "localconfig.json")
private String localConfigUrl;
@JacksonXmlProperty(localName = "globalconfig.json")
private String globalConfigUrl;
@JacksonXmlProperty(localName = "localizedstrings.json")
private String localizedStringsConfigUrl;
@JacksonXmlProperty(localName = "signature")
private String signatureUrl;
/**
 * This map has no annotation and no getter. It is filled only through addOverlayConfig and read
 * only by getLocalConfigUrl and toString.
 */
private Map<String, String> overlayConfigs = new HashMap<>();
private Map<String, String> configUrlMap = new HashMap<>();

/**
 * HashMap.put replaces an earlier URL for the same name, so the last call for a name wins.
 */
public void addOverlayConfig(String name, String url) {
overlayConfigs.put(name, url);
}

public String getCarriersUrl() {
return carriersUrl;
}

public String getClientConfigUrl() {
return clientConfigUrl;
}

public Map<String, String> getConfigUrlMap() {
return configUrlMap;
}

public String getGlobalConfigUrl() {
return globalConfigUrl;
}

public String getLicenseTxtUrl() {
return licenseTxtUrl;
}

/**
 * After addOverlayConfig("beta", "u1"), "beta" returns u1, while null, "" or an unknown name such
 * as "other" return localConfigUrl. An overlay stored with a null URL returns null, not the
 * fallback, because the test is containsKey.
 */
public String getLocalConfigUrl(final String configName) {
if (configName == null || configName.isEmpty()) {
return localConfigUrl;
}
if (overlayConfigs.containsKey(configName))
return overlayConfigs.get(configName);
else return localConfigUrl;
}

public String getLocalizedStringsConfigUrl() {
return localizedStringsConfigUrl;
}

public boolean getRoaming() {
return roaming;
}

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

public void setConfigUrlMap(Map<String, String> configUrlMap) {
this.configUrlMap = configUrlMap;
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

public void setLocalizedStringsConfigUrl(String localizedStringsConfigUrl) {
this.localizedStringsConfigUrl = localizedStringsConfigUrl;
}

public void setRoaming(boolean roaming) {
this.roaming = roaming;
}

public void setSignature(String signature) {
this.signatureUrl = signature;
}

public void setVersion(int version) {
this.version = version;
}

@Override
public String toString() {
return "SncConfig [version = " + version + ", roaming = " + roaming +
", licenseTxtUrl = " + licenseTxtUrl + ", carriersUrl = " + carriersUrl +
", clientConfigUrl = " + clientConfigUrl + ", localConfigUrl = " + localConfigUrl +
", globalConfigUrl = " + globalConfigUrl + ", signatureUrl = " + signatureUrl +
", overlayConfigs = " + overlayConfigs +
", localizedStringsConfigUrl = " + localizedStringsConfigUrl + "]";
}
}
