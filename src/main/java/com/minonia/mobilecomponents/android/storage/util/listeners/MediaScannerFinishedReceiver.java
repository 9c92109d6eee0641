/*
 * Turns the system's media-scanner-finished broadcast into callbacks on registered listeners.
 * register subscribes to the action for file-scheme data, and onReceive hands each broadcast to
 * the base class's notifyListeners. That calls notifyListener once per listener, which casts it to
 * the nested Listener and invokes onMediaScannerFinished. register must run before any broadcast
 * can arrive, and unregister undoes it.
 */
package com.minonia.mobilecomponents.android.storage.util.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.minonia.android.util.Logger2;
import com.minonia.android.util.listeners.AbstractStateReceiver;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;

public class MediaScannerFinishedReceiver extends AbstractStateReceiver {

    /**
     * Listeners added to this receiver must implement this interface, because notifyListener casts
     * to it.
     */
    public interface Listener extends AbstractStateReceiver.Listener {
        void onMediaScannerFinished();
    }

    private Context context;
    private final ContentWrapper registrar;
    private SdkVersion buildVersionHelper;

    public MediaScannerFinishedReceiver(Context context, Logger2 log, Looper looper,
                                       ContentWrapper contentWrapper, SdkVersion buildVersion) {
        super(log, looper);
        this.context = context;
        registrar = contentWrapper;
        this.buildVersionHelper = buildVersion;
    }

    @Override
    protected final void onListenerAdded(AbstractStateReceiver.Listener listener) {
    }

    @Override
    protected final void notifyListener(AbstractStateReceiver.Listener listener, Object context, Object intent) {
        logger.debug("MediaScannerFinishedReceiver", "calling onMediaScannerFinished", new Object[0]);
        ((Listener) listener).onMediaScannerFinished();
    }

    public final void unregister() {
        try{
            context.unregisterReceiver(this);
        }catch (IllegalArgumentException e) {
            // Context.unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, so a double or premature unregister is only logged.
            logger.error("MediaScannerFinishedReceiver", "Exception the  MediaScannerFinishedReceiver: ", e, new Object[0]);
        }
    }
    @SuppressLint({"NewApi", "UnspecifiedRegisterReceiverFlag"})
    public final void register() {
        registrar.getClass();
        IntentFilter localIntentFilter = new IntentFilter("android.intent.action.MEDIA_SCANNER_FINISHED");
        // The broadcast carries a file: URI for the scanned volume, and a filter with no data
        // scheme would not match an intent that has data.
        localIntentFilter.addDataScheme("file");
        buildVersionHelper.getClass();
        // From API 33 the exported flag is passed explicitly so the system-sent broadcast gets
        // through; older levels use the two-argument overload.
        if (SdkVersion.isAtLeastTiramisu()) {
            context.registerReceiver(this, localIntentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, localIntentFilter);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("MediaScannerFinishedReceiver", "onReceive - calling listeners",new Object[0]);
        notifyListeners(context, intent);
    }
}
