/*
 * Models one playlistElement entry of a playlist, describing a single file and its media metadata.
 * Every scalar child element is read into a String, including size, checksum, versionCreated and
 * contentAccessible, so callers parse or compare the text themselves. Repeated link and
 * fileAttribute children are read as unwrapped lists, and viewUid is a nested element read into
 * its own type. Jackson fills the fields through the setters; the class keeps no rules between
 * fields.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "playlistElement")
public class PlaylistElement {
    @JacksonXmlProperty
    private String genre;

    @JacksonXmlProperty
    private String pathId;

    @JacksonXmlProperty
    private String contentToken;

    @JacksonXmlProperty
    private String album;

    /**
     * Unwrapped, so each <link> sibling inside the element becomes one entry; the list is null
     * when there are none.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "link")
    private List<Link> link;

    @JacksonXmlProperty
    private String contentPermission;

    /**
     * Each <fileAttribute> child becomes one FileAttribute entry, read in document order with no
     * wrapper element.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "fileAttribute")
    private List<FileAttribute> fileAttribute;

    @JacksonXmlProperty
    private String checksum;

    @JacksonXmlProperty
    private String uri;

    /**
     * A nested element read into a ViewUid object rather than text; it is null when the element is
     * absent.
     */
    @JacksonXmlProperty
    private ViewUid viewUid;

    /**
     * Size arrives as text and is kept that way, so a caller needing a number must parse it and
     * handle null or bad text.
     */
    @JacksonXmlProperty
    private String size;

    @JacksonXmlProperty
    private String extension;

    @JacksonXmlProperty
    private String title;

    @JacksonXmlProperty
    private String versionCreated;

    /**
     * Kept as the raw string rather than a boolean, so the caller decides how to interpret its
     * value.
     */
    @JacksonXmlProperty
    private String contentAccessible;

    @JacksonXmlProperty
    private String filename;

    /**
     * Holds the path as plain text, unlike RepositoryPathModel, which also carries a pathId
     * attribute; the pathId here is its own child element.
     */
    @JacksonXmlProperty
    private String repositoryPath;

    @JacksonXmlProperty
    private String artist;

    @JacksonXmlProperty
    private String mimeType;

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getContentAccessible() {
        return contentAccessible;
    }

    public String getContentPermission() {
        return contentPermission;
    }

    public String getContentToken() {
        return contentToken;
    }

    public String getExtension() {
        return extension;
    }

    public List<FileAttribute> getFileAttribute() {
        return fileAttribute;
    }

    public String getFilename() {
        return filename;
    }

    public String getGenre() {
        return genre;
    }

    public List<Link> getLink() {
        return link;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPathId() {
        return pathId;
    }

    public String getRepositoryPath() {
        return repositoryPath;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getVersionCreated() {
        return versionCreated;
    }

    public ViewUid getViewUid() {
        return viewUid;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setContentAccessible(String contentAccessible) {
        this.contentAccessible = contentAccessible;
    }

    public void setContentPermission(String contentPermission) {
        this.contentPermission = contentPermission;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileAttribute(List<FileAttribute> fileAttribute) {
        this.fileAttribute = fileAttribute;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLink(List<Link> link) {
        this.link = link;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVersionCreated(String versionCreated) {
        this.versionCreated = versionCreated;
    }

    public void setViewUid(ViewUid viewUid) {
        this.viewUid = viewUid;
    }

    @Override
    public String toString() {
        // Lists every field, with the lists and viewUid printed through their own toString.
        return "PlaylistElement [genre = " + genre + ", pathId = " + pathId + ", contentToken = " + contentToken + ", album = " + album + ", link = " + link + ", contentPermission = " + contentPermission + ", fileAttribute = " + fileAttribute + ", checksum = " + checksum + ", uri = " + uri + ", viewUid = " + viewUid + ", size = " + size + ", extension = " + extension + ", title = " + title + ", versionCreated = " + versionCreated + ", contentAccessible = " + contentAccessible + ", filename = " + filename + ", repositoryPath = " + repositoryPath + ", artist = " + artist + ", mimeType = " + mimeType + "]";
    }

}
