/*
 * Maps a repositoryPath element whose pathId attribute and text body fill the two fields, as in
 * <repositoryPath pathId="7">/music/a.mp3</repositoryPath>, where pathId becomes "7" and path
 * becomes "/music/a.mp3". PlaylistDefinitionModel holds a list of these.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv_ext;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;
import com.minonia.android.network.annotations.RecoveryPolicy;

@RecoveryPolicy
@JacksonXmlRootElement(localName = "repositoryPath")
public class RepositoryPathModel {
    @JacksonXmlProperty(isAttribute = true)
    private String pathId;

    /**
     * JacksonXmlText takes the element's own character content as the path.
     */
    @JacksonXmlText
    private String path;

    public String getPath() {
        return path;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    @Override
    public String toString() {
        // Prints path under the label content, matching the text-body field name used in Link.
        return "RepositoryPath [content = " + path + ", pathId = " + pathId + "]";
    }
}
