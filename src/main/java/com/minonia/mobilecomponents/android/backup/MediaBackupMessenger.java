/*
 * Completion listener that crosses process boundaries as a Parcelable and reports back through the
 * Messenger it carries. BackupSessionRunner builds one around a Messenger on its handler and
 * passes it to the backup controller; the completion methods here replace the sync-state refresh
 * of the base class and instead post message 2 or 3, which the runner handles as media or contacts
 * finished.
 */
package com.minonia.mobilecomponents.android.backup;

import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.ParcelWrapper;

/**
 * Forwards backup completion to a Messenger:
 * message 2 for media backup finished, message 3 for contacts backup finished.
 *
 */
public final class MediaBackupMessenger extends BackupCompletionParcelable
{
    /**
     * Non-null when built by the factory; read back from the Parcel after the base class's flags.
     */
    final Messenger messenger;

    public MediaBackupMessenger(final ParcelWrapper looperWrapper, final Logger2 logger, @NonNull final Messenger messenger,
                                final int flags)
    {
        super(flags);
        this.looperWrapper = looperWrapper;
        this.logger = logger;
        this.messenger = messenger;
    }

    /**
     * logger and looperWrapper stay unset here, so an instance rebuilt from a Parcel needs
     * injection before a completion call.
     */
    public MediaBackupMessenger(final Parcel in)
    {
        // Read order must mirror writeFields: the flags int first via super, then the Messenger.
        super(in);
        this.messenger = in.readParcelable(Messenger.class.getClassLoader());
    }

    @Override
    public final void onContactsBackupFinished()
    {
        try
        {
            final Messenger messenger = this.messenger;
            final Message obtain = looperWrapper.obtainMessage();
            obtain.what = 3;
            messenger.send(obtain);
            logger.info("l", "contactsBackupFinished()");
        }
        catch (final RemoteException | IllegalStateException e)
        {
            // Send failures are logged, not rethrown, so the runner never sees this completion and
            // can then end only by the timeout or the account checks.
            logger.error("l", "failed to send message: CONTACTS_BACKUP_FINISHED", e);
        }
    }

    @Override
    public final void onMediaBackupFinished()
    {
        try
        {
            final Messenger messenger = this.messenger;
            final Message obtain = looperWrapper.obtainMessage();
            // 2 matches the media case in BackupSessionRunner.handleMessage.
            obtain.what = 2;
            messenger.send(obtain);
            logger.info("l", "mediaBackupFinished()");
        }
        catch (final RemoteException | IllegalStateException e)
        {
            logger.error("l", "failed to send message: MEDIA_BACKUP_FINISHED", e);
        }
    }

    public static final Parcelable.Creator<MediaBackupMessenger> CREATOR = new ParcelCreator<MediaBackupMessenger>(MediaBackupMessenger.class)
    {

        @Override
        protected final Object readFromParcel(final Parcel source)
        {
            return new MediaBackupMessenger(source);
        }
    };

    @Override
    public final void writeFields(final Parcel dest, final int flags)
    {
        super.writeFields(dest, flags);
        dest.writeParcelable(messenger, flags);
    }

    public interface Factory
    {
        MediaBackupMessenger create(@NonNull Messenger messenger, int flags);
    }
}
