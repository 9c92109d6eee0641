/*
 * Models one playlistDefinition XML element: scalar child elements such as uid, name, type and
 * dates, unwrapped repeated children for paths, links, share associations and two kinds of
 * PlaylistAttribute, and the xmlns and xmlns:a attributes. Jackson builds it through the no-arg
 * constructor and the setters, while code that builds one by hand can use the full constructor.
 * The getters return the stored lists directly. getClientAttributeValue searches the client
 * attributes by name without regard to case.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.network.annotations.RecoveryPolicy;

import java.util.List;

@RecoveryPolicy
@JacksonXmlRootElement(localName = "playlistDefinition")
public class PlaylistDefinitionModel {
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "shareAssociation")
    private List<ShareAssociationModel> shareAssociation;

    @JacksonXmlProperty(isAttribute = true)
    private String xmlns;

    /**
     * The explicit localName binds the prefixed namespace attribute xmlns:a, which a field name
     * cannot spell because of the colon.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "xmlns:a")
    private String xmlnsa;

    @JacksonXmlProperty
    private String uid;

    @JacksonXmlProperty
    private String mimeTypeRegex;

    @JacksonXmlProperty
    private String creationDate;

    @JacksonXmlProperty
    private String lastModifiedDate;

    @JacksonXmlProperty
    private String uri;

    @JacksonXmlProperty
    private String type;

    /**
     * Each <attributedRepositoryPath> child maps to one entry, and the same unwrapped pattern
     * holds for the other list fields of this class.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "attributedRepositoryPath")
    private List<AttributedRepositoryPathModel> attributedRepositoryPaths;

    /**
     * systemAttribute and clientAttribute share the PlaylistAttribute type but come from different
     * tags; only clientAttribute is searched by getClientAttributeValue.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "systemAttribute")
    private List<PlaylistAttribute> systemAttribute;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "link")
    private List<Link> link;

    @JacksonXmlProperty
    private String name;

    /**
     * Primitive int, so it reads 0 when the element is missing, which cannot be told apart from an
     * explicit zero.
     */
    @JacksonXmlProperty
    private int validPathCount;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "repositoryPath")
    private List<RepositoryPathModel> repositoryPaths;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "clientAttribute")
    private List<PlaylistAttribute> clientAttribute;

    /**
     * Stores each argument as given, including the list references, so later changes to a passed
     * list show through the getters. xmlns and xmlnsa are not parameters and stay null.
     */
    public PlaylistDefinitionModel(String uid, String type, List<AttributedRepositoryPathModel> attributedRepositoryPaths,
                                   String uri, List<PlaylistAttribute> systemAttribute, List<ShareAssociationModel> shareAssociation,
                                   String creationDate, List<Link> link, String name, int validPathCount, String lastModifiedDate,
                                   String mimeTypeRegex, List<RepositoryPathModel> repositoryPaths, List<PlaylistAttribute> clientAttribute) {
        this.uid = uid;
        this.type = type;
        this.attributedRepositoryPaths = attributedRepositoryPaths;
        this.uri = uri;
        this.systemAttribute = systemAttribute;
        this.shareAssociation = shareAssociation;
        this.creationDate = creationDate;
        this.link = link;
        this.name = name;
        this.validPathCount = validPathCount;
        this.lastModifiedDate = lastModifiedDate;
        this.mimeTypeRegex = mimeTypeRegex;
        this.repositoryPaths = repositoryPaths;
        this.clientAttribute = clientAttribute;
    }

    /**
     * Constructor for the XML parser. Does not set defaults
     */
    public PlaylistDefinitionModel() {
        // Sets five fields to null, which they already are by default; all other fields also keep
        // their defaults, so validPathCount is 0 and every list is null until the parser calls the
        // setters.
        this.uid = null;
        this.mimeTypeRegex = null;
        this.creationDate = null;
        this.lastModifiedDate = null;
        this.uri = null;
    }

    public List<AttributedRepositoryPathModel> getAttributedRepositoryPaths() {
        return attributedRepositoryPaths;
    }

    public List<PlaylistAttribute> getClientAttribute() {
        return clientAttribute;
    }
    /**
     * Returns value of custom client attribute
     *
     * @param attributeName case insensitive
     * @return the value or null if not exist
     */
    public String getClientAttributeValue(String attributeName) {

        // A null attribute list or a null name returns null without scanning.
        if (clientAttribute != null
                && attributeName != null) {
            for (PlaylistAttribute attr : clientAttribute) {

                attr.getName();
                // Returns the first match in list order, ignoring case; with entries "Cover"="a"
                // and "cover"="b", asking for "COVER" returns "a". Each name reached before a
                // match is dereferenced, so entries must have a non-null name.
                if (attr.getName()
                        .equalsIgnoreCase(attributeName)) {
                    return attr.getValue();
                }
            }
        }
        // Also reached when no entry matches, so null means either no such attribute or no list at
        // all.
        return null;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public List<Link> getLink() {
        return link;
    }

    public String getMimeTypeRegex() {
        return mimeTypeRegex;
    }

    public String getName() {
        return name;
    }

    public List<RepositoryPathModel> getRepositoryPaths() {
        return repositoryPaths;
    }

    public List<ShareAssociationModel> getShareAssociation() {
        return shareAssociation;
    }

    public List<PlaylistAttribute> getSystemAttribute() {
        return systemAttribute;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUri() {
        return uri;
    }

    public int getValidPathCount() {
        return validPathCount;
    }

    public String getXmlns() {
        return xmlns;
    }

    public String getXmlnsa() {
        return xmlnsa;
    }

    public void setAttributedRepositoryPaths(List<AttributedRepositoryPathModel> attributedRepositoryPaths) {
        this.attributedRepositoryPaths = attributedRepositoryPaths;
    }

    public void setClientAttribute(List<PlaylistAttribute> clientAttribute) {
        this.clientAttribute = clientAttribute;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setLink(List<Link> link) {
        this.link = link;
    }

    public void setMimeTypeRegex(String mimeTypeRegex) {
        this.mimeTypeRegex = mimeTypeRegex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepositoryPaths(List<RepositoryPathModel> repositoryPaths) {
        this.repositoryPaths = repositoryPaths;
    }

    public void setShareAssociation(List<ShareAssociationModel> shareAssociation) {
        this.shareAssociation = shareAssociation;
    }

    public void setSystemAttribute(List<PlaylistAttribute> systemAttribute) {
        this.systemAttribute = systemAttribute;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setValidPathCount(int validPathCount) {
        this.validPathCount = validPathCount;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public void setXmlnsa(String xmlnsa) {
        this.xmlnsa = xmlnsa;
    }

    @Override
    public String toString() {
        // Includes only the uid, dates, links, name, count, regex and repository paths; type, uri,
        // xmlns, share associations and both attribute lists are left out.
        return "PlaylistDefinition [uid = " + uid + ", creationDate = " + creationDate + ", link = " + link + ", name = " + name + ", validPathCount = " + validPathCount + ", lastModifiedDate = " + lastModifiedDate + ", mimeTypeRegex = " + mimeTypeRegex + ", repositoryPath = " + repositoryPaths + "]";
    }
}
