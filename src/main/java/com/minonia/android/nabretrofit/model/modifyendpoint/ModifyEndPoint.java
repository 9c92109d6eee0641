/*
 * Jackson XML model of an access-point-opers-response. It carries a delete status and a modify
 * status as child elements, plus the user id taken from an attribute of the root element. Either
 * status object may be missing from a given response, and then its getter returns null, so check
 * whichever one you read for null.
 */
package com.minonia.android.nabretrofit.model.modifyendpoint;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "access-point-opers-response")
public class ModifyEndPoint {

    /**
     * The element names here are upper case with hyphens, and they must match the XML exactly for
     * these fields to be filled.
     */
    @JacksonXmlProperty(localName = "DELETE-STATUS")
    private DeleteEndPointStatus deleteStatus;

    @JacksonXmlProperty(localName = "MODIFY-STATUS")
    private ModifyEndPointStatus modifyStatus;

    /**
     * isAttribute makes userid come from an attribute on the root tag, not from a child element.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "userid")
    private String userid;

    /**
     * @return DeleteEndPointStatus {@link com.minonia.android.nabretrofit.model.modifyendpoint.DeleteEndPointStatus}
     */
    public DeleteEndPointStatus getDeleteStatus() {
        return deleteStatus;
    }

    /**
     * @return ModifyEndPointStatus {@link com.minonia.android.nabretrofit.model.modifyendpoint.ModifyEndPointStatus}
     */
    public ModifyEndPointStatus getModifyStatus() {
        return modifyStatus;
    }

    /**
     * @return String containing userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param deleteStatus {@link com.minonia.android.nabretrofit.model.modifyendpoint.DeleteEndPointStatus}
     */
    public void setDeleteStatus(DeleteEndPointStatus deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * @param modifyStatus {@link com.minonia.android.nabretrofit.model.modifyendpoint.ModifyEndPointStatus}
     */
    public void setModifyStatus(ModifyEndPointStatus modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    /**
     * @param userid String
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
