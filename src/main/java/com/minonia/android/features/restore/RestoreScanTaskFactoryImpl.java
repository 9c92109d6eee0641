/*
 * Exposes RestoreScanTaskBuilder through the RestoreScanTaskFactory interface, forwarding each
 * create call unchanged.
 */
package com.minonia.android.features.restore;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.restore.model.MediaRestoreScanState;

public final class RestoreScanTaskFactoryImpl implements RestoreScanTask.RestoreScanTaskFactory {

    private final RestoreScanTaskBuilder factory;

    /**
     * Package-private; code elsewhere obtains instances through provide.
     */
    RestoreScanTaskFactoryImpl(final RestoreScanTaskBuilder factory) {
        super();
        this.factory = factory;
    }

    public static ApplicationInstanceProvider provide(
            final RestoreScanTaskBuilder factory) {
        // Wraps a new instance so the builder can be supplied where an ApplicationInstanceProvider
        // is expected, as RestoreScannerFactory does.
        return ApplicationInstanceProvider.ofInstance(
                new RestoreScanTaskFactoryImpl(factory));
    }

    @Override
    public final RestoreScanTask create(ErrorAwareCallback<MediaRestoreScanState> callback) {
        return this.factory.create(callback);
    }
}
