package com.bridato.syncdrive.android.model.configuration;

import android.net.Uri;

/**
 * The content URI under which a media collection (e.g. MediaStore.Images.Media) lists the phone
 * storage.
 */
public interface StorageUriProvider {

    Uri getPhoneStorageUri(Class<?> mediaCollection);
}
