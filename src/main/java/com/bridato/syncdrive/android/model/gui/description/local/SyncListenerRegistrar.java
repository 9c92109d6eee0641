/*
 * Runnable that, when run, adds the static sync-configuration listener of LocalMediaManager to the
 * sync configuration obtained for its owner, then logs a debug line through the owner's logger.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

final class SyncListenerRegistrar implements Runnable
{
    final AssetScanningMediaManager owner;

    SyncListenerRegistrar(AssetScanningMediaManager manager)
    {
        owner = manager;
    }

    @Override
    public final void run()
    {
        AssetScanningMediaManager mediaScanner = owner;
        LocalMediaManager.getSyncConfiguration(mediaScanner).addListener(LocalMediaManager.syncConfigurationListener);
        Object[] params = new Object[0];
        mediaScanner.logger.debug("LocalMediaManager", "SyncConfigurationListener added", params);
    }
}
