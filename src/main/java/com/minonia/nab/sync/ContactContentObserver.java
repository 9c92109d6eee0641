package com.minonia.nab.sync;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;

/**
 * This class provides capability for listening to changes in contacts.
 *
 */
public final class ContactContentObserver extends ContentObserver {
    /**
     * Watches RawContacts and passes each change on to the listener.
     */
    private final Logger2 logger;
    private final Context context;
    private final PermissionCompat permissionChecker;
    private final ContactChangeListener listener;
    /**
     * Guards against double registration; it is not synchronized, so it is meant for
     * single-threaded use.
     */
    boolean registered;

    public ContactContentObserver(Handler handler, Logger2 logger, Context context, PermissionCompat permissionChecker, ContactChangeListener listener) {
        super(handler);
        this.logger = logger;
        this.context = context;
        this.permissionChecker = permissionChecker;
        this.listener = listener;
    }

    /**
     * This method registers this ContentObserver with the Contacts content provider.
     */
    public final void register() {
        // Check permissions.
        if (!registered && ContactPermissions.hasPermissions(context, permissionChecker)) {
            logger.debug("h", "ContactContentObserver, register");
            // Set before the call and rolled back in the catch, so a failed registration can be
            // retried.
            registered = true;
            try {
                context.getContentResolver().registerContentObserver(
                        ContactsContract.RawContacts.CONTENT_URI, false, this);
                // Reports a change right after registering, because edits made while unregistered
                // were not seen.
                listener.onContactsChanged();
            } catch (Throwable e) {
                logger.error("h", "register error: %s", e);
                registered = false;
            }
        }
    }

    /**
     * This method un-registers this ContentObserver with the Contacts content provider.
     */
    public final void unregister() {
        if (registered) {
            logger.debug("h", "ContactContentObserver, unregister");
            try {
                context.getContentResolver().unregisterContentObserver(this);
            } catch (Throwable e) {
                logger.error("h", "unregister error: %s", e);
            }
            // Reset even if unregistering threw, so a later register call tries again.
            registered = false;
        }
    }

    /**
     * Called when a sync has finished: listens to contact changes again if it had stopped
     * (registering reports a change to the listener).
     */
    public final void onSyncFinished() {
        register();
    }

    /**
     * This method is called upon changes in contacts. The implementation supplies a notification
     * to the listener of changes to the contact database.
     */
    @Override
    public final synchronized void onChange(boolean selfChange) {
        logger.debug("h", "ContactContentObserver, onChange");
        // The listener runs on the handler given to the constructor.
        listener.onContactsChanged();
    }

    /**
     * The listener that receives the notification about triggered observer.
     */
    public interface ContactChangeListener {
        void onContactsChanged();
    }
}
