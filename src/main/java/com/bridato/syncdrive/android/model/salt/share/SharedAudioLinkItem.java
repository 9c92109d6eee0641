/*
 * Audio link item that also holds a ShareLinkItem built from a share id and the same link and
 * dimensions. Thumbnail links come from that share item rather than from the inherited LinkItem
 * logic. The link also serves as the parent's file value.
 */
package com.bridato.syncdrive.android.model.salt.share;

import com.bridato.syncdrive.android.model.gui.description.dto.LinkItem;
import com.bridato.syncdrive.android.model.gui.description.dto.ShareLinkItem;
import com.bridato.syncdrive.android.model.salt.AudioLinkItem;
import com.minonia.salt.UrlBuilder;

public class SharedAudioLinkItem extends AudioLinkItem {
    private static final long serialVersionUID = 1;
    public ShareLinkItem shareLinkItem;

    public SharedAudioLinkItem(String id, String link, int width, int height) {
        super(link, width, height);
        this.shareLinkItem = new ShareLinkItem(id, link, width, height, LinkItem.MediaType.AUDIO);
    }

    @Override
    public String getThumbnailLink(UrlBuilder urlBuilder, int width, int height) {
        return this.shareLinkItem.getThumbnailLink(urlBuilder, width, height);
    }
}
