/*
 * Wraps a resources element of the share namespace, holding its link and resource children as two
 * inline lists that repeat directly under the root with no wrapper. Both lists are optional, so
 * either getter returns null, not an empty list, when no such child was present.
 */
package com.bridato.syncdrive.android.network.model.share;

import java.util.List;

import com.bridato.syncdrive.android.network.model.dv.repositories.Link;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "resources")
@Namespace(reference = "http://cloud.share.bridato.com/ns/1.0")
public class Resources {

    @ElementList(name = "link", required = false, inline = true, entry = "link")
    private List<Link> link;

    @ElementList(name = "resource", required = false, inline = true, entry = "resource")
    private List<Resource> resource;

    public List<Link> getLink() {
        return link;
    }

    public List<Resource> getResource() {
        return resource;
    }

    public void setLink(List<Link> link) {
        this.link = link;
    }

    public void setResource(List<Resource> resource) {
        this.resource = resource;
    }

}
