/*
 * Maps one Resource element of the share XML namespace onto a plain bean that Simple XML fills
 * through its field annotations, so the getters and setters only read and write those fields. Only
 * name and type are required elements, and a document missing either fails to deserialize. Any
 * other element that is absent leaves its field null. Repeated link children are gathered into one
 * list without a wrapper element.
 */
package com.bridato.syncdrive.android.network.model.share;

import java.util.List;

import com.bridato.syncdrive.android.network.model.dv.repositories.Link;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Represents share resource.
 */
@Root(name = "Resource")
@Namespace(reference = "http://cloud.share.bridato.com/ns/1.0")
public class Resource {

    @Element(name = "checksum", required = false)
    private String checksum;

    @Element(name = "contentToken", required = false)
    private String contentToken;

    @Element(name = "lastModifiedDate", required = false)
    private String lastModifiedDate;

    /**
     * Inline list: each link child sits directly inside Resource with no enclosing element. When
     * no link appears the field stays null rather than becoming an empty list, so callers of
     * getLink() must check for null.
     */
    @ElementList(name = "link", required = false, inline = true, entry = "link")
    private List<Link> link;

    @Element(name = "location", required = false)
    private String location;

    @Element(name = "mimeType", required = false)
    private String mimeType;

    /**
     * Required: a Resource element without a name child fails to deserialize.
     */
    @Element(name = "name")
    private String name;

    @Element(name = "resourceId", required = false)
    private String resourceId;

    /**
     * Boxed Long, so an absent size stays null, and unboxing it into a long without a check throws
     * NullPointerException.
     */
    @Element(name = "size", required = false)
    private Long size;

    @Element(name = "subType", required = false)
    private String subType;

    /**
     * Required like name, while the subType beside it is optional and may be null.
     */
    @Element(name = "type")
    private String type;

    @Element(name = "uid", required = false)
    private String uid;

    /**
     * Boxed Boolean: null means the element was absent, which is distinct from an explicit false.
     */
    @Element(name = "viewedSinceShareLastViewed", required = false)
    private Boolean viewedSinceShareLastViewed;

    /**
     * Returns checksum for content of resource.
     * 
     * @return checksum checksum for resource.
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Returns token for the content of the resource.
     * 
     * @return contentToken as string
     */
    public String getContentToken() {
        return contentToken;
    }

    /**
     * Returns last modified date for resource. Note: object is not parsed.
     * 
     * @return lastModifiedDate date as string.
     */
    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Returns links for this element.
     * 
     * @return link list of link objects.
     */
    public List<Link> getLink() {
        return link;
    }

    /**
     * Returns location of resource.
     * 
     * @return resource location.
     */
    public String getLocation() {
        return location;
    }

    /**
     * Returns mime type for resource.
     * 
     * @return mimeType for this resource.
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Returns name of resource.
     * 
     * @return name resource name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns null when the XML carried no resourceId element.
     */
    public String getResourceId() {
        return resourceId;
    }

    public Long getSize() {
        return size;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public Boolean getViewedSinceShareLastViewed() {
        return viewedSinceShareLastViewed;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getLink().
     */
    public void setLink(List<Link> link) {
        this.link = link;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Passing null makes getSize() return null, just as when the element is absent.
     */
    public void setSize(Long size) {
        this.size = size;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewedSinceShareLastViewed(
            Boolean viewedSinceShareLastViewed) {
        this.viewedSinceShareLastViewed = viewedSinceShareLastViewed;
    }

}
