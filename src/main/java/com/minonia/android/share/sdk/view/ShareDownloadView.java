/*
 * View that adds download progress display, per-position updates and dismissal of that progress.
 */
package com.minonia.android.share.sdk.view;

public interface ShareDownloadView extends ShareBaseView {

    void displayDownloadProgress(int count);
    void downloadProgressUpdate(int pos, int count);
    void dismissDownloadProgress();
}
