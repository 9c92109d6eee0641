/*
 * Holds the root of a playlistDefinitions response: a flat list of playlistDefinition children and
 * a totalCount attribute. Both fields start with defaults, so a document with no children still
 * gives an empty list and the count "0". Jackson sets the values through the setters, replacing
 * those defaults.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.util.ArrayList;
import java.util.List;

@JacksonXmlRootElement(localName = "playlistDefinitions")
public class PlaylistDefinition {
    /**
     * Starts as an empty ArrayList, so getPlaylistDefinition returns a usable list when no child
     * elements are present, unless setPlaylistDefinition is given null.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "playlistDefinition")
    private List<PlaylistDefinitionModel> playlistDefinition = new ArrayList<>();

    /**
     * Kept as a string and defaults to "0" when the attribute is absent; it is not checked against
     * the list size.
     */
    @JacksonXmlProperty(isAttribute = true)
    private String totalCount = "0";

    public List<PlaylistDefinitionModel> getPlaylistDefinition() {
        return playlistDefinition;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setPlaylistDefinition(List<PlaylistDefinitionModel> playlistDefinition) {
        this.playlistDefinition = playlistDefinition;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
