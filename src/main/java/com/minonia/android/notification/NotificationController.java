package com.minonia.android.notification;

import java.util.ArrayList;

public interface NotificationController {

    void onPreparing();
    void onCountChanged(int count);
    void onClear();
    void onProgressUpdated(int progress);
    void onEnabledChanged(boolean enabled);
    void onFailed();

    /**
     * Indicate that items were updated.
     *
     * @param item the updated items.
     */
    void onItemsUpdated(ArrayList<?> item);

    /**
     * Indicate that items were added.
     *
     * @param item the added items.
     */
    void onItemsAdded(ArrayList<?> item);

    /**
     * Indicate that items were removed.
     *
     * @param item the removed items.
     */
    void onItemsRemoved(ArrayList<?> item);

    /**
     * Indicate completion
     */
    void onComplete();

    /**
     * Indicate that the showing status of notification has changed.
     *
     * @param showing whether the notification is shown
     */
    void onVisibilityChanged(boolean showing);

    /**
     * Show the contact backup error notification.
     *
     * @param remindLater whether the user chose to be reminded later
     */
    void showContactBackupError(boolean remindLater);

    /**
     * Cancel the contact backup notification.
     */
    void cancelContactBackupNotification();
}
