/*
 * Turns a single DescriptionItem into a Bundle of string, long and serializable values under fixed
 * keys, reading the download URL through the shared configuration; DescriptionBundleHelper builds
 * on this result instead of rebuilding it.
 */
package com.bridato.syncdrive.android.model.util.bundlehelper;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mockable.android.os.BundleWrapper;

/**
 * Base class used to construct an Android Bundle with DescriptionItem attributes.
 */
public class BaseBundleHelper {

	protected final BundleWrapper bundleFactory;

	protected final SncConfigManager configuration;

	public BaseBundleHelper(SncConfigManager configuration, BundleWrapper bundleFactory) {
		super();
		this.configuration = configuration;
		this.bundleFactory = bundleFactory;
	}

	public Bundle createBundle(DescriptionItem item) {
		Bundle bundle = android.support.v4.media.a.n(bundleFactory);
		// The path is the download URL resolved against the configuration, or the item's id path
		// when that URL is null.
		if (item.getDownloadUrl(configuration) != null) {
			bundle.putString("path", item.getDownloadUrl(configuration));
		} else {
			bundle.putString("path", item.getIdPathFile());
		}
		String fileType = item.getFileType();
		bundle.putString("path_transcoded", item.getTranscodedPath());
		bundle.putString("mime_type", item.getContentType().getType());
		// The content token is added only for file types containing MOVIE or PICTURE; for example,
		// PICTURE_FAVORITES qualifies. A null type skips the token but is still stored under
		// item_type.
		if (fileType != null && (fileType.contains("MOVIE") || fileType.contains("PICTURE"))) {
			bundle.putString("content_token", item.getContentToken());
		}

		bundle.putString("item_type", fileType);
		bundle.putLong("size", item.getContentType().getSize());
        
		// The title is the item title when a story identifier exists, otherwise the file name;
		// name always gets the file name.
		if (item.getStoryIdentifier() != null) {
			bundle.putString("title", item.getTitle());
		} else {
			bundle.putString("title", item.getFileName());
		}
		bundle.putString("name", item.getFileName());
		bundle.putString("server", item.getServer());
		bundle.putString("itemUid", item.getItemUid());

        bundle.putSerializable("connection_wrapper", item.getMediaImageFactory());

		return bundle;
	}

}
