package com.bridato.syncdrive.android.network.model.share;

import java.util.List;

import com.bridato.syncdrive.android.network.model.dv.repositories.Link;
import com.bridato.syncdrive.android.network.model.dv.user.User;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Represents a general share object.
 */
@Root(name = "share")
@Namespace(reference = "http://cloud.share.bridato.com/ns/1.0")
public class Share {

    /**
     * Dates here are kept as raw strings from the XML and are not parsed.
     */
    @Element(name = "creationDate", required = false)
    private String creationDate;

    @Element(name = "expirationDate", required = false)
    private String expirationDate;

    /**
     * Boxed Integer so an absent value is null and not zero.
     */
    @Element(name = "expiresIn", required = false)
    private Integer expiresIn;

    @Element(name = "inboundLastModifiedDate", required = false)
    private String inboundLastModifiedDate;

    @Element(name = "lastModifiedDate", required = false)
    private String lastModifiedDate;

    @ElementList(name = "link", required = false, inline = true, entry = "link")
    private List<Link> link;

    @Element(name = "name", required = false)
    private String name;

    @Element(name = "notificationMessage", required = false)
    private String notificationMessage;

    @Element(name = "owner", required = false)
    private User owner;

    @Element(name = "permissions", required = false)
    private String permissions;

    @Element(name = "publicInviteKey", required = false)
    private String publicInviteKey;

    /**
     * The only list here without required = false: Simple XML expects at least one resource
     * element under share.
     */
    @ElementList(name = "resource", inline = true, entry = "resource")
    private List<Resource> resource;

    /**
     * Optional inline list; null rather than empty when no summary groups are present.
     */
    @ElementList(name = "resourceSummaryGroup", required = false, inline = true, entry = "resourceSummaryGroup")
    private List<ResourceSummaryGroup> resourceSummaryGroup;

    @Element(name = "sharer", required = false)
    private User sharer;

    /**
     * Boxed, so null when absent; nothing here ties it to the size of the resource list.
     */
    @Element(name = "totalResourceCount", required = false)
    private Integer totalResourceCount;

    @Element(name = "uid", required = false)
    private String uid;

    /**
     * Boxed so that absent stays null, distinct from false.
     */
    @Element(name = "viewedSinceShareLastModified", required = false)
    private Boolean viewedSinceShareLastModified;

    /**
     * Required, so a share lacking visibility fails to parse; every other single element is
     * optional.
     */
    @Element(name = "visibility")
    private String visibility;

    /**
     * Returns the creationDate.
     */
    public String getCreationDate() {
        return creationDate;
    }

    /**
     * Returns expirationDate.
     * 
     * @return expirationDate the expiration date.
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Returns expiresIn.
     * 
     * @return expiresIn value.
     */
    public Integer getExpiresIn() {
        return expiresIn;
    }

    /**
     * Returns inboundLastModifiedDate.
     * 
     * @return inboundLastModified date.
     */
    public String getInboundLastModifiedDate() {
        return inboundLastModifiedDate;
    }

    /**
     * Returns lastModifiedDate.
     * 
     * @return lastModifiedDate
     */
    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Returns links for this share.
     * 
     * @return links for this share.
     */
    public List<Link> getLink() {
        return link;
    }

    /**
     * Returns name of this share.
     * 
     * @return name for this share.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns notificationMessage.
     */
    public String getNotificationMessage() {
        return notificationMessage;
    }

    /**
     * Returns owner of this share.
     * 
     * @return owner for this share.
     */
    public User getOwner() {
        return owner;
    }

    /**
     * Returns permissions for this share.
     * 
     * @return permissions for this share.
     */
    public String getPermissions() {
        return permissions;
    }

    /**
     * Returns public invite key for this share.
     * 
     * @return publicInviteKey for this share.
     */
    public String getPublicInviteKey() {
        return publicInviteKey;
    }

    /**
     * Returns resources for this share.
     * 
     * @return resources for this share list of resources.
     */
    public List<Resource> getResource() {
        // Set by parsing since the list is required, but null is still possible for objects built
        // in code.
        return resource;
    }

    /**
     * Returns resource summary groups for this share.
     * 
     * @return resourceSummaryGroup list of resource summary groups for this
     *         share.
     */
    public List<ResourceSummaryGroup> getResourceSummaryGroup() {
        return resourceSummaryGroup;
    }

    /**
     * Returns sharer.
     * 
     * @return sharer of this share.
     */
    public User getSharer() {
        return sharer;
    }

    /**
     * Returns totalResourceCount.
     */
    public Integer getTotalResourceCount() {
        return totalResourceCount;
    }

    /**
     * Returns unique id of this share.
     * 
     * @return uid id
     */
    public String getUid() {
        return uid;
    }

    /**
     * Returns viewedSinceShareLastModified.
     */
    public Boolean getViewedSinceShareLastModified() {
        return viewedSinceShareLastModified;
    }

    /**
     * Returns visibility for this share.
     * 
     * @return visibility of this share.
     */
    public String getVisibility() {
        return visibility;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setInboundLastModifiedDate(String inboundLastModifiedDate) {
        this.inboundLastModifiedDate = inboundLastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setLink(List<Link> link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setPublicInviteKey(String publicInviteKey) {
        this.publicInviteKey = publicInviteKey;
    }

    public void setResource(List<Resource> resource) {
        this.resource = resource;
    }

    public void setResourceSummaryGroup(
            List<ResourceSummaryGroup> resourceSummaryGroup) {
        this.resourceSummaryGroup = resourceSummaryGroup;
    }

    public void setSharer(User sharer) {
        this.sharer = sharer;
    }

    public void setTotalResourceCount(Integer totalResourceCount) {
        this.totalResourceCount = totalResourceCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewedSinceShareLastModified(
            Boolean viewedSinceShareLastModified) {
        this.viewedSinceShareLastModified = viewedSinceShareLastModified;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
}
