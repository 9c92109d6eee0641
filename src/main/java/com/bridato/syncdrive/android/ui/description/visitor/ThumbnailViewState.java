/*
 * A plain mutable value object: setters store each value as given, with no checks, and getters
 * return what was stored. Width and height stay 0 until they are set.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.widget.ImageView;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;

/**
 * Holds a thumbnail's target view, its size and the related playlist parameters.
 */
public final class ThumbnailViewState {
	
    private PlaylistDefinitionParameters playlistParameters ;
    private ImageView imageView ;
    private int width ;
    private int height ;
    private int placeholderResId ;
	
	public final int getWidth() {
		return width;
	}
	public final ImageView getImageView() {
		return imageView;
	}
	public final int getHeight() {
		return height;
	}
	public final PlaylistDefinitionParameters getPlaylistParameters() {
		return playlistParameters;
	}
	public final void setWidth(int width) {
		this.width = width;
	}
	public final void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public final void setHeight(int height) {
		this.height = height;
	}
	public final void setPlaceholderResId(int placeholderResId) {
		this.placeholderResId = placeholderResId;
	}
	public final void setPlaylistParameters(
			PlaylistDefinitionParameters playlistParameters) {
		this.playlistParameters = playlistParameters;
	}
	
}
