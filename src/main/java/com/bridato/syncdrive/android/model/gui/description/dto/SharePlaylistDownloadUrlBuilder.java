/*
 * Download URL builder for a shared playlist. It passes nulls to its parent and builds the URL
 * from the stored href and uri alone.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;

public class SharePlaylistDownloadUrlBuilder extends DownloadUrlBuilder  {

    private static final long serialVersionUID = 1L;

    private String mHref;

    private String mUri;

    public SharePlaylistDownloadUrlBuilder(String href, String uri) {
        super(null, null, null, null);
        mUri = uri;
        mHref = href;
    }

    @Override
    public String getDownloadUrl(SncConfigManager configManager, String deviceId, String filePath) {
        // Ignores all three arguments and appends the uri as given, without encoding. For example,
        // href "h" and uri "u" give "h/playlist/content?uri=u".
        return mHref + "/playlist/content?uri=" + mUri;
    }

}
