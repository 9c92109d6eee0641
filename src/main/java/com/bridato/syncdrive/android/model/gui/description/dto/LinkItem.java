/*
 * Abstract base for a media link identified by its content token, size and media type. It asks a
 * UrlBuilder's salt module for a network task, then adds the size and any extra options to the
 * request and resolves it into thumbnail, preview or cast URLs. Equality compares token, width,
 * height and media type. The hash is computed once from a text form of those fields, built in one
 * static buffer under a static lock. Subclasses extend both by overriding getContents and
 * isEquals.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.text.TextUtils;

import com.minonia.mobilecomponents.android.snc.model.config.Recipe;
import com.minonia.salt.SaltSource;
import com.minonia.salt.UrlBuilder;
import com.minonia.salt.UrlRequestBuilder;
import com.minonia.salt.configuration.modules.SaltModuleWrapper;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LinkItem implements Serializable, SaltSource {

    private static final long serialVersionUID = 1L;

    public static final int MULTIPLIER_VALUE = 31;

    /**
     * Static, so hash computation across all LinkItem instances runs on a single monitor.
     */
    private static final Object lock = new Object();
    // shared between all instances; only used while holding the lock
    private static StringBuilder sharedBuffer = new StringBuilder(128);

    protected final int width;
    protected final int height;
    /**
     * -1 means "not computed yet". The field is volatile so a value written under the lock is
     * visible to threads that read it without the lock. If the real hash is -1, it is recomputed
     * on each call, with the same result.
     */
    protected volatile int hashCode = -1;

    protected final MediaType mediaType;

    protected final String contentToken;

    protected Recipe thumbnailRecipe;

    private LinkedHashMap<String, String> parameters;

    /**
     * Uses the salt module's thumbnail task for this token. The width and height given here
     * replace the stored ones for this URL only.
     */
    public String getThumbnailLink(UrlBuilder urlBuilder, int width, int height) {
        UrlRequestBuilder requestBuilder = urlBuilder.createRequest(this, getSaltModuleWrapper(urlBuilder).getThumbnailNetworkTask(contentToken));
        requestBuilder.addSize(width, height);
        return requestBuilder.resolve();
    }

    /**
     * Tokens are compared with TextUtils.equals, so two null tokens count as equal. Media types
     * are enum constants, so == compares them correctly.
     */
    boolean isEquals(Object o) {
        if (o instanceof LinkItem) {
            LinkItem that = (LinkItem) o;
            return isEquals(this.contentToken, that.contentToken)
                    && this.width == that.width
                    && this.height == that.height
                    && this.mediaType == that.mediaType;
        }
        return false;
    }

    boolean isEquals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public String getThumbnailLink(UrlBuilder urlBuilder) {
        return getThumbnailLink(urlBuilder, width, height);
    }

    public LinkItem(String token, int width, int height, MediaType mediaType) {
        this.contentToken = token;
        this.width = width;
        this.height = height;
        this.mediaType = mediaType;
    }

    @Override
    public boolean equals(Object o) {
        return isEquals(o);
    }

    /**
     * Returns no access token; the cast link takes one as an argument instead.
     */
    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public String getContentToken() {
        return contentToken;
    }

    /**
     * Reuses the static sharedBuffer, so callers must hold the lock and finish with the result
     * before the next call. For example, token "t", size 100x80 and PHOTO give "t@100@80@PHOTO"; a
     * null token appends "null".
     */
    protected StringBuilder getContents() {
        StringBuilder sb = sharedBuffer;
        sb.setLength(0);
        sb.append(contentToken).append('@').append(width).append('@')
                .append(height).append('@').append(mediaType);
        return sb;
    }

    /**
     * Applies the 31-based string hash to the contents, which matches String.hashCode of the same
     * text. For example, "ab" gives 31 * 97 + 98 = 3105.
     */
    int getHashCode() {
        if (-1 == hashCode) {
            synchronized (lock) {
                StringBuilder contents = getContents();
                int length = contents.length();
                int h = 0;
                for (int i = 0; i < length; i++) {
                    h = 31 * h + contents.charAt(i);
                }
                hashCode = h;

                contents.setLength(128);
                contents.trimToSize();
            }
        }
        return hashCode;
    }

    /**
     * Lazily creates an insertion-ordered map that callers fill in place. Once called, it returns
     * the same map every time.
     */
    @Override
    public Map<String, String> getParameters() {
        if (parameters == null) {
            parameters = new LinkedHashMap<>();
        }
        return parameters;
    }

    /**
     * Same as getThumbnailLink except that it asks for the preview network task.
     */
    public String getPreviewLink(UrlBuilder urlBuilder, int width, int height) {
        UrlRequestBuilder requestBuilder = urlBuilder.createRequest(this, getSaltModuleWrapper(urlBuilder).getPreviewNetworkTask(contentToken));
        requestBuilder.addSize(width, height);
        return requestBuilder.resolve();
    }

    public SaltModuleWrapper getSaltModuleWrapper(UrlBuilder urlBuilder) {
        return urlBuilder.saltModule;
    }

    /**
     * Also uses the preview task, and adds the ignore-pivot flag and the given access token before
     * resolving.
     */
    public String getThumbnailCastLink(UrlBuilder urlBuilder, int width, int height, boolean shouldAddIgnorePivot, String accessToken) {
        UrlRequestBuilder requestBuilder = urlBuilder.createRequest(this, getSaltModuleWrapper(urlBuilder).getPreviewNetworkTask(contentToken));
        requestBuilder.addSize(width, height);
        requestBuilder.addIgnorePivot(shouldAddIgnorePivot);
        requestBuilder.addAccessToken(accessToken);
        return requestBuilder.resolve();
    }

    @Override
    public int hashCode() {
        return getHashCode();
    }

    /**
     * Valid only when the token is neither null nor empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(contentToken);
    }

    public enum MediaType {
        VIDEO, AUDIO, PHOTO
    }
}
