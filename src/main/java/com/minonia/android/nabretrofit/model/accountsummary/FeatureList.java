/*
 * Binds a FeatureList XML element: repeated feature children with no wrapper element become a list
 * of Feature, and the itemcount attribute is stored as parsed, separately from that list. The
 * getters return whatever Jackson or the setters supplied, null if neither did.
 */
package com.minonia.android.nabretrofit.model.accountsummary;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "FeatureList")
public class FeatureList {

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "feature")
    private List<Feature> feature;

    @JacksonXmlProperty(localName = "itemcount", isAttribute=true)
    private Integer itemcount;

    public List<Feature> getFeatures() {
        return feature;
    }

    public Integer getItemcount() {
        return itemcount;
    }

    public void setFeatures(List<Feature> feature) {this.feature = feature;}

    public void setItemcount(Integer itemcount) { this.itemcount = itemcount; }
}
