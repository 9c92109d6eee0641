/*
 * Adds no behaviour of its own: it passes the logger, Android context, URI intent factory and app
 * info straight to the FileRequestBodyFactory constructor and inherits everything else from it.
 */
package com.bridato.syncdrive.android.model.datalayer.store;

import android.content.Context;

import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;

public final class ContextDataStore extends FileRequestBodyFactory {
    public ContextDataStore(Logger2 logger, Context context, FileUriIntentFactory fileUriIntentFactory, AppInfo appInfo) {
        super(logger, context, fileUriIntentFactory, appInfo);
    }
}
