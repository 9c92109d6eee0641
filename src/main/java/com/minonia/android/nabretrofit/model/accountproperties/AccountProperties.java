/*
 * Maps the get-account-properties-response XML document: a code and message, userid and lcid as
 * attributes of the root element, and the repeated property elements with no wrapper. Lombok
 * supplies the getters and setters. Callers pick one property out of the list by its
 * PropertyTypeEnum through getProperty.
 */
package com.minonia.android.nabretrofit.model.accountproperties;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@JacksonXmlRootElement(localName = "get-account-properties-response")
public class AccountProperties {

    @JacksonXmlProperty(localName = "code")
    private int code;

    @JacksonXmlProperty(localName = "msg")
    private String msg;

    @JacksonXmlProperty(isAttribute = true, localName = "userid")
    private String userid;

    @JacksonXmlProperty(isAttribute = true, localName = "lcid")
    private String lcid;

    @JacksonXmlProperty(localName = "property")
    @JacksonXmlElementWrapper(useWrapping = false)
    private List<AccountPropertyType> property;

    /**
     * Returns the first entry whose type matches, or null when the list is absent or nothing
     * matches. Inside the loop the name property refers to the element, not the field.
     */
    public AccountPropertyType getProperty(final PropertyTypeEnum type) {
        if (property != null) {
            for(AccountPropertyType property : property) {
                if(property.getType() == type) {
                    return property;
                }
            }
        }
        return null;
    }
}
