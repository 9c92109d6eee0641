package com.elsadex.libs.spa.listeners;

import com.elsadex.libs.spa.FFImage;

/** Told when an image upload task ends. */
public interface ImageUploadListener {
    void onSuccessUploadingImage(FFImage image);

    void onErrorUploadingImage(FFImage image);
}
