/*
 * Describes one link of a file: a rel attribute bound from XML, a path, a content type and an
 * optional width and height. The longest constructor also parses width and height into ints,
 * leaving 0 when a value is absent or not a plain integer. All constructors that take a content
 * type pass it through setContentType, which rewrites image/jpg as image/jpeg.
 */
package com.minonia.mobilecomponents.android.dvapi.repo;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.io.Serializable;

/**
 * This class is used to keep map between content type and its URL, renditions and gallery image's resolution.
 */
@JacksonXmlRootElement(localName = "link")
public class Link implements Serializable {

    public static final String MIME_TYPE_JPG = "image/jpeg";

    private static final long serialVersionUID = -403894193267893079L;

    @JacksonXmlProperty(localName = "rel", isAttribute = true)
    protected String mRel;

    protected String mPath;

    private String mContentType;

    private String mWidth;

    private String mHeight;

    private int mIntWidth;

    private int mIntHeight;

    public Link() {
    }

    /**
     * Leaves width and height null and their int forms at 0.
     */
    public Link(String pPath, String pRel, String pContentType) {
        mPath = pPath;
        mRel = pRel;
        setContentType(pContentType);
    }

    public Link(String pPath, String pRel, String pContentType, String pWidth) {
        // Passes a null height, so mHeight stays null and mIntHeight stays 0.
        this(pPath, pRel, pContentType, pWidth, null);
    }

    public Link(String pPath, String pRel, String pContentType, String pWidth, String pHeight) {
        mPath = pPath;
        mRel = pRel;
        setContentType(pContentType);
        mWidth = pWidth;
        mHeight = pHeight;

        // For example, 640 parses to 640. Values like 640px or a whitespace-only string throw, the
        // exception is caught, and mIntWidth stays 0.
        if (!isEmpty(mWidth)) {
            try {
                mIntWidth = Integer.parseInt(mWidth);
            } catch (Exception pE) {
                // ignore
            }
        }

        if (!isEmpty(mHeight)) {
            try {
                mIntHeight = Integer.parseInt(mHeight);
            } catch (Exception pE) {
                // ignore
            }
        }
    }

    // region Getter

    public String getContentType() {
        return mContentType;
    }

    public String getHeight() {
        return mHeight;
    }

    public int getIntHeight() {
        return mIntHeight;
    }

    public int getIntWidth() {
        return mIntWidth;
    }

    public String getPath() {
        return mPath;
    }

    public String getRel() {
        return mRel;
    }

    public String getWidth() {
        return mWidth;
    }

    // endregion

    // region Setter

    protected void setContentType(String pContentType) {
        // Only the exact string image/jpg is rewritten. Any other value, including null or
        // image/JPG, is stored unchanged.
        mContentType = "image/jpg".equals(pContentType) ? MIME_TYPE_JPG : pContentType;
    }

    // endregion

    @Override
    public String toString() {
        return "link: mContentType=" + mContentType + ", mPath=" + mPath + ", mRel=" + mRel + ", mWidth=" + mWidth + ", mHeight=" + mHeight;
    }

    /**
     * True only for null or a zero-length string, so a whitespace-only value still goes on to
     * parsing.
     */
    private boolean isEmpty(String pString) {
        return pString == null || pString.isEmpty();
    }
}
