/*
 * A LinkItem that also carries an href. The href takes part in equality, in the text used for the
 * hash, and in the validity check.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.text.TextUtils;

import com.minonia.salt.UrlBuilder;

public class ShareLinkItem extends LinkItem {

    private static final long serialVersionUID = 1L;

    private final String href;

    public ShareLinkItem(String href, String token, int width, int height, MediaType mediaType) {
        super(token, width, height, mediaType);
        this.href = href;
    }

    @Override
    public boolean equals(Object o) {
        return isEquals(o);
    }

    @Override
    protected StringBuilder getContents() {
        // Appends the href after the base text, so token "t", 100x80, PHOTO and href "h" give
        // "t@100@80@PHOTOh".
        return super.getContents().append(href);
    }

    @Override
    public String getThumbnailLink(UrlBuilder urlBuilder) {
        return getThumbnailLink(urlBuilder, width, height);
    }

    boolean isEmpty() {
        return TextUtils.isEmpty(href);
    }

    /**
     * Equal only to another ShareLinkItem with an equal href (null equals null) and equal base
     * fields. A plain LinkItem is never equal from this side.
     */
    @Override
    boolean isEquals(Object o) {
        if (o instanceof ShareLinkItem) {
            ShareLinkItem that = (ShareLinkItem) o;
            return isEquals(this.href, that.href) && super.isEquals(o);
        }
        return false;
    }

    /**
     * Requires both a non-empty token and a non-empty href.
     */
    @Override
    public boolean isValid() {
        return super.isValid() && !isEmpty();
    }
}
