package com.bridato.syncdrive.android.network.model.dv.repositories;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A link element: its rel attribute and the link itself as the element text.
 */
@Root(name = "link", strict = false)
public class Link {

    @Attribute(required = false)
    private String rel;

    @Text(required = false)
    private String content;

    public String getContent() {
        return content;
    }

    public String getRel() {
        return rel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }
}
