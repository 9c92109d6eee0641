package com.minonia.mobilecomponents.android.dvtransfer.upload.callback;

/**
 * Custom interface for Java Callbacks.
 */
public interface UploadCallbackListener {}
