/*
 * Lists the three property kinds used to tag and look up AccountPropertyType entries.
 */
package com.minonia.android.nabretrofit.model.accountproperties;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

@JacksonXmlRootElement( localName = "PropertyTypeEnum")
public enum PropertyTypeEnum {
    alerts,
    config,
    attributes,
}
