/*
 * Fills UploadDownloadStatusActivity's fields from outside the activity, one static setter per
 * field, with no null checks and no order among the setters. Several field names differ from the
 * types they hold, so pick the setter by field name, and one setter also casts its argument at run
 * time. The activity must not read a field before its setter has run.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.NamedValues;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.StoredBytesMatcher;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.restore.RestoreTaskListener;
import com.minonia.mockable.android.widget.ToastMaker;

public final class UploadDownloadStatusActivityMembersInjector
{

    /**
     * The same AppFeedbackManager type is also stored by
     * MainMenuActivityMembersInjector.injectAppFeedbackManager; whether both get one instance
     * rests with the caller.
     */
    public static void injectAppFeedbackManager(UploadDownloadStatusActivity uploaddownloadstatusactivity, AppFeedbackManager appfeedbackmanager)
    {
        uploaddownloadstatusactivity.appFeedbackManager = appfeedbackmanager;
    }

    /**
     * The field named intentStrings holds a NamedValues, the same type WifiPausedStatusText passes
     * to its superclass.
     */
    public static void injectIntentStrings(UploadDownloadStatusActivity uploaddownloadstatusactivity, NamedValues namedvalues)
    {
        uploaddownloadstatusactivity.intentStrings = namedvalues;
    }

    /**
     * Takes the AtpAuthSession, the same type MainMenuActivity keeps in its own
     * mAuthenticationManager.
     */
    public static void injectAuthenticationManager(UploadDownloadStatusActivity uploaddownloadstatusactivity, com.minonia.android.authentication.atp.AtpAuthSession atpauthsession)
    {
        uploaddownloadstatusactivity.mAuthenticationManager = atpauthsession;
    }

    /**
     * Despite the provider name, the parameter is an AlbumHeaderFactory and is stored without any
     * cast.
     */
    public static void injectCancelAllDownloadTaskProvider(UploadDownloadStatusActivity uploaddownloadstatusactivity, com.minonia.android.analytics.albumheader.AlbumHeaderFactory albumheaderfactory)
    {
        uploaddownloadstatusactivity.mCancelAllDownloadTaskProvider = albumheaderfactory;
    }

    /**
     * The raw cast to javax.inject.Provider is checked at run time: a non-null argument that is
     * not a Provider throws ClassCastException, while null is stored as is.
     */
    public static void injectCancelAllUploadTaskProvider(UploadDownloadStatusActivity uploaddownloadstatusactivity, DelegatingProviderFactory delegatingproviderfactory)
    {
        uploaddownloadstatusactivity.mCancelAllUploadTaskProvider = (javax.inject.Provider) delegatingproviderfactory;
    }

    public static void injectConverter(UploadDownloadStatusActivity uploaddownloadstatusactivity, FormatUtils formatutils)
    {
        uploaddownloadstatusactivity.mConverter = formatutils;
    }

    public static void injectDownloadDescriptionItemHolder(UploadDownloadStatusActivity uploaddownloadstatusactivity, DownloadDescriptionItemHolder downloaddescriptionitemholder)
    {
        uploaddownloadstatusactivity.mDownloadDescriptionItemHolder = downloaddescriptionitemholder;
    }

    /**
     * The download helper and the download queue are separate fields; DownloadQueue is also a
     * constructor argument of WifiPausedStatusText.
     */
    public static void injectDownloadHelper(UploadDownloadStatusActivity uploaddownloadstatusactivity, DownloadHelper downloadhelper)
    {
        uploaddownloadstatusactivity.mDownloadHelper = downloadhelper;
    }

    public static void injectDownloadQueue(UploadDownloadStatusActivity uploaddownloadstatusactivity, DownloadQueue downloadqueue)
    {
        uploaddownloadstatusactivity.mDownloadQueue = downloadqueue;
    }

    /**
     * The paused-transfer message provider goes into the field named mDownloadStatusActivityUtils.
     */
    public static void injectDownloadStatusActivityUtils(UploadDownloadStatusActivity uploaddownloadstatusactivity, PausedTransferMessageProvider loaduserinfotask)
    {
        uploaddownloadstatusactivity.mDownloadStatusActivityUtils = loaduserinfotask;
    }

    public static void injectMessageLooperThread(UploadDownloadStatusActivity uploaddownloadstatusactivity, MessageLooperThread messagelooperthread)
    {
        uploaddownloadstatusactivity.mMessageLooperThread = messagelooperthread;
    }

    /**
     * The field named mPackageSignatureHelper receives a StoredBytesMatcher.
     */
    public static void injectPackageSignatureHelper(UploadDownloadStatusActivity uploaddownloadstatusactivity, StoredBytesMatcher storedbytesmatcher)
    {
        uploaddownloadstatusactivity.mPackageSignatureHelper = storedbytesmatcher;
    }

    public static void injectRestoreTaskListener(UploadDownloadStatusActivity uploaddownloadstatusactivity, RestoreTaskListener restoretasklistener)
    {
        uploaddownloadstatusactivity.mRestoreTaskListener = restoretasklistener;
    }

    /**
     * mToastFactory holds a ToastMaker from the mockable widget package.
     */
    public static void injectToastFactory(UploadDownloadStatusActivity uploaddownloadstatusactivity, ToastMaker toastmaker)
    {
        uploaddownloadstatusactivity.mToastFactory = toastmaker;
    }

    /**
     * Stores the WifiPausedStatusText whose getStatusDescription turns pauseReason bits into the
     * paused-status message, though the field is named for upload status.
     */
    public static void injectUploadStatusActivityUtils(UploadDownloadStatusActivity uploaddownloadstatusactivity, WifiPausedStatusText wifipausedstatustext)
    {
        uploaddownloadstatusactivity.mUploadStatusActivityUtils = wifipausedstatustext;
    }

    /**
     * Kept apart from mUploadStatusActivityUtils; this field holds the UploadStatusUiUpdater.
     */
    public static void injectUploadStatusUiUpdater(UploadDownloadStatusActivity uploaddownloadstatusactivity, UploadStatusUiUpdater uploadstatusuiupdater)
    {
        uploaddownloadstatusactivity.mUploadStatusUiUpdater = uploadstatusuiupdater;
    }

    /**
     * The field named uploadManagerFactory holds an UploadTaskProvider, the same type
     * WifiPausedStatusText takes in its constructor.
     */
    public static void injectUploadManagerFactory(UploadDownloadStatusActivity uploaddownloadstatusactivity, UploadTaskProvider uploadtaskprovider)
    {
        uploaddownloadstatusactivity.uploadManagerFactory = uploadtaskprovider;
    }
}
