/*
 * Declares a single no-argument refresh method that implementers must provide.
 */
package com.minonia.android.features.localcontent.upload.presentable;

public interface UploadPresentable {
    void refresh();
}
