/*
 * Models a playlist XML document: repeated link and playlistElement children sit directly under
 * the root, and pathCount, totalCount and xmlns come from attributes on the root tag. Every value
 * is kept as the string read, with no numeric parsing or checks between the counts and the list
 * sizes. A list stays null when the XML has none of its elements.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.List;

@JacksonXmlRootElement(localName = "playlist")
public class Playlist {
    /**
     * useWrapping = false lets several <link> siblings appear directly under <playlist> with no
     * enclosing container element.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "link")
    private List<Link> link;

    /**
     * Read from an attribute and kept as a String, so a caller that needs a number must parse it
     * and handle a missing attribute, which leaves null.
     */
    @JacksonXmlProperty(isAttribute = true)
    private String pathCount;

    /**
     * Unwrapped like link, so each <playlistElement> child becomes one PlaylistElement in document
     * order.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "playlistElement")
    private List<PlaylistElement> playlistElement;

    @JacksonXmlProperty(isAttribute = true)
    private String totalCount;

    @JacksonXmlProperty
    private String uri;

    /**
     * Takes the namespace declaration on the root tag as a plain attribute value.
     */
    @JacksonXmlProperty(isAttribute = true)
    private String xmlns;

    public List<Link> getLink() {
        return link;
    }

    public String getPathCount() {
        return pathCount;
    }

    public List<PlaylistElement> getPlaylistElement() {
        return playlistElement;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUri() {
        return uri;
    }

    public String getXmlns() {
        return xmlns;
    }

    public void setLink(List<Link> link) {
        this.link = link;
    }

    public void setPathCount(String pathCount) {
        this.pathCount = pathCount;
    }

    public void setPlaylistElement(List<PlaylistElement> playlistElement) {
        this.playlistElement = playlistElement;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    @Override
    public String toString() {
        return "Playlist [pathCount = " + pathCount + ", playlistElement = " + playlistElement + ", totalCount = " + totalCount + ", link = " + link + ", xmlns = " + xmlns + ", uri = " + uri + "]";
    }
}
