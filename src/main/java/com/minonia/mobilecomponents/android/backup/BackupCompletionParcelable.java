/*
 * Parcelable backup-completion listener that carries only an int of flags across a Parcel and,
 * when media or contacts backup finishes, asks the sync state controller to refresh its state if
 * the flags match and no backup is still running. Logger, controller and parcel wrapper are not
 * parcelled; they are injected afterward by BackupCompletionMembersInjector or set by subclasses
 * and factories.
 */
package com.minonia.mobilecomponents.android.backup;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backup.application.BackupParcelable;
import com.minonia.mockable.android.os.ParcelWrapper;

/**
 * BackupCompletionParcelable provides information back about completed actions in backup(media + contacts) process.
 *
 */
public class BackupCompletionParcelable extends BackupParcelable implements BackupCompletionListener
{

    /**
     * Package-private so the injector and the messenger factory in this package can assign them.
     */
    Logger2 logger;
    SyncStateController syncSettings;
    ParcelWrapper looperWrapper;
    private final int flags;

    public BackupCompletionParcelable(final int flags)
    {
        super();
        this.flags = flags;
    }

    /**
     * Reads exactly one int, matching writeFields; subclasses read their own fields after calling
     * this.
     */
    public BackupCompletionParcelable(final Parcel in)
    {
        this(in.readInt());
    }

    @Override
    public void onContactsBackupFinished()
    {
        final SyncStateController syncSettings = this.syncSettings;
        // Null until injected; without a controller the event is dropped.
        if (syncSettings != null)
        {
            final int flags = this.flags;
            // Flags are compared for exact equality, not as bits: 3 passes, while 65 (1 with bit
            // 0x40 set) does not.
            if (flags == 1
                    || flags == 3
                    || flags == 128) {
                if (!syncSettings.isBackupInProgress()) {
                    syncSettings.onSyncStateChanged();
                }
            }
        }
    }

    @Override
    public void onMediaBackupFinished()
    {
        final SyncStateController syncSettings = this.syncSettings;
        if (syncSettings != null)
        {
            final int flags = this.flags;
            if (flags == 1
                    || flags == 3
                    || flags == 128) {
                if (!syncSettings.isBackupInProgress()) {
                    syncSettings.onSyncStateChanged();
                }
            }
        }
    }

    @Override
    public final void onBackupAborted()
    {

    }

    public static final Parcelable.Creator<BackupCompletionParcelable> CREATOR = new ParcelCreator<BackupCompletionParcelable>(BackupCompletionParcelable.class)
    {

        @Override
        protected final Object readFromParcel(final Parcel source)
        {
            return new BackupCompletionParcelable(source);
        }
    };

    @Override
    public void writeFields(final Parcel dest,
                                              final int flags)
    {
        // Writes the field, not the flags parameter, which holds the Parcel write flags.
        dest.writeInt(this.flags);

    }

    @Override
    public final int getFlags()
    {
        return flags;
    }
}
