/*
 * Photo link item that also holds a ShareLinkItem built from a share id and the same link and
 * dimensions, with the photo type. Validity checks and thumbnail links are answered by that share
 * item, and the link also serves as the parent's file value.
 */
package com.bridato.syncdrive.android.model.salt.share;

import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.bridato.syncdrive.android.model.gui.description.dto.ShareLinkItem;
import com.bridato.syncdrive.android.model.salt.ImageLinkItem;
import com.minonia.salt.UrlBuilder;

public class SharedImageLinkItem extends ImageLinkItem {
    private static final long serialVersionUID = 1;
    public ShareLinkItem shareLinkItem;

    public SharedImageLinkItem(String id, String link, int width, int height) {
        super(link, width, height);
        this.shareLinkItem = new ShareLinkItem(id, link, width, height, LinkItem.MediaType.PHOTO);
    }

    @Override
    public boolean isValid() {
        return this.shareLinkItem.isValid();
    }

    @Override
    public String getThumbnailLink(UrlBuilder urlBuilder, int width, int height) {
        return this.shareLinkItem.getThumbnailLink(urlBuilder, width, height);
    }

    public boolean equals(Object object) {
        // Equality is decided entirely by the wrapped ShareLinkItem's equals, applied to the
        // object passed in.
        return this.shareLinkItem.equals(object);
    }
}
