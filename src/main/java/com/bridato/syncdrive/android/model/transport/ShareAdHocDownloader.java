/*
 * Specializes AdHocDownloader for shared items. It builds the base item query, then adds the
 * share's uid and media server from the request bundle. For picture items it also adds whether to
 * fetch the original. The ten-argument constructor passes every dependency straight to the base
 * class.
 */
package com.bridato.syncdrive.android.model.transport;

import android.os.Bundle;
import android.view.WindowManager;

import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.syncdrive.android.image.util.FileContentMapper;

public final class ShareAdHocDownloader extends AdHocDownloader {
    @Override
    protected final synchronized ItemQueryDtoImpl createItemQuery(Bundle state) {
        ItemQueryDtoImpl result;
        // The base query is built first so the share fields are layered on top of it;
        // Bundle.getString returns null for an absent key, so a bundle without share_uid or
        // share_media_server leaves those values null.
        result = super.createItemQuery(state);
        result.setShareUid(state.getString("share_uid"));
        result.setServer(state.getString("share_media_server"));
        // contains is a substring test, so any item type containing PICTURE qualifies; other types
        // never get setOriginalLink called, and for pictures a missing download_original key means
        // false.
        if (result.getTypeOfItem().contains("PICTURE")) {
            result.setOriginalLink(state.getBoolean("download_original", false));
        }
        return result;
    }

    // Not meant to be used; always fails.
    public ShareAdHocDownloader() {
        super(null, null, null, null, null, null, null, null, null, null);
        throw null;
    }

    public ShareAdHocDownloader(MediaTypeResolver mediaTypeResolver, ApplicationInstanceProvider applicationInstanceProvider,
            ThumbnailCacheManager thumbnailCacheManager, FileContentMapper fileContentMapper,
            com.minonia.android.networkmanager.reachability.ReachabilityMonitor reachabilityMonitor,
            TelephonyState telephonyState, BatteryState batteryState, com.minonia.android.util.Logger2 logger,
            WindowManager windowManager, ThumbnailRepository thumbnailRepository) {
        super(mediaTypeResolver, applicationInstanceProvider, thumbnailCacheManager, fileContentMapper, reachabilityMonitor,
                telephonyState, batteryState, logger, windowManager, thumbnailRepository);
    }
}
