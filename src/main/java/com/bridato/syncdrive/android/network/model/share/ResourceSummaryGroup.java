package com.bridato.syncdrive.android.network.model.share;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Represents a resource summary group object, contains aggregated information on
 * the associated resources.
 */
@Root(name = "ResourceSummaryGroup")
@Namespace(reference = "http://cloud.share.bridato.com/ns/1.0")
public class ResourceSummaryGroup {

    /**
     * Required element; boxed, so it can still be set to null in code, though parsing demands it.
     */
    @Element(name = "count")
    private Integer count;

    /**
     * Required nested Resource, so the sample's own required name and type must also be present
     * for the group to parse.
     */
    @Element(name = "sample")
    private Resource sample;

    /**
     * Only subType is optional here; count, sample and type must all appear.
     */
    @Element(name = "subType", required = false)
    private String subType;

    @Element(name = "type")
    private String type;

    /**
     * Returns the number of resources described by this resource summary group.
     */
    public Integer getCount() {
        return count;
    }

    /**
     * Returns a sample of a resource for this resource summary group.
     * 
     * @return resource
     */
    public Resource getSample() {
        return sample;
    }

    /**
     * Returns subtype for this resource summary group.
     * 
     * @return subType string representing subtype.
     */
    public String getSubType() {
        return subType;
    }

    /**
     * Returns type for this resource summary group.
     * 
     * @return type string representing type.
     */
    public String getType() {
        return type;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSample(Resource sample) {
        this.sample = sample;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
