/*
 * Single event type; Jackson matches the XML value to this constant by its name.
 */
package com.minonia.android.nabretrofit.model.common;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement(localName = "UserEventTypeEnum")
public enum UserEventTypeEnum {
 
    termsandconditions;
}
