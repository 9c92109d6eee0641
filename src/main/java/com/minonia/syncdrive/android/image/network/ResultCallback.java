/*
 * Callback that receives an ImageLoader through its single onResult method.
 */
package com.minonia.syncdrive.android.image.network;

public interface ResultCallback { void onResult(ImageLoader imageLoader); }
