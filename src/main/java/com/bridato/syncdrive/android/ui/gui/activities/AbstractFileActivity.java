package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.ValueConverter;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.share.ShareUnsyncHandler;

import javax.inject.Provider;

/**
 * Base of the screens that show one file: it keeps what the screen knows of the file shown (its
 * paths, name, size, content token, the group it was opened from) for the send and share menu, and
 * hears the results of the file actions started from it.
 */
public abstract class AbstractFileActivity extends AbstractLauncherActivity implements ActionListener {

    // injected

    public Provider<CollageSelector> collageUtilProvider;
    public Provider<DescriptionBundleHelper> mBundleHelperProvider;
    public ValueConverter mConverter;
    public PreferencesApi mPep;
    public ShareUnsyncHandler mShareUnsyncHandler;
    public ThumbnailProviderFactory2 mThumbnailCacheManagerProvider;
    public Provider<Object> remoteDataEndPointProvider;
    public CopyrightShareWarning shareErrorDialogHelper;

    // the file shown

    protected String mLocalPath;
    protected String mServerPath;
    protected String mIdPathFile;
    protected String mFileName;
    protected long mFileSize;
    protected String mContentToken;
    protected String mItemUid;
    protected String mMimeType;
    /** True while the file's content permission is pending: it cannot be sent or shared yet. */
    protected boolean mPending;
    protected String mKeyOfGroupDescriptionItem;
    protected GroupDescriptionItem mGroupDescriptionItem;

    /** The file action started last; its result comes back through the ActionListener calls. */
    protected ActionInfo mCurrentAction;
    protected boolean mIsDelayedDismissDialog;

    /** The action's item is unchanged, so nothing has to be updated on screen. */
    protected abstract void handleUpdateActionNoChange(DescriptionItem item);

    /** The action with the given context menu id changed the item. */
    protected abstract void handleUpdateAction(int contextItemId, DescriptionItem item);

    /** Keeps what the send and share menu of the file needs. */
    protected void initSendContextMenuCommon(String serverPath, String contentToken, long fileSize, String fileName,
            boolean pending) {
        mServerPath = serverPath;
        mContentToken = contentToken;
        mFileSize = fileSize;
        mFileName = fileName;
        mPending = pending;
    }

    /**
     * A file whose permission is still pending cannot be sent: the warning is shown and true
     * returned, so the caller stops.
     */
    protected boolean handleNonSendableFile() {
        if (mPending) {
            mBaseActivityUtils.showPermissionsPendingWarning(this);
            return true;
        }
        return false;
    }

    /** The bundle of an update of the group the item was opened from, at the item's position. */
    protected Bundle getUpdateFileActionBundle(DescriptionItem item, int position, int totalCount) {
        return mBundleHelperProvider.get().createGroupItemBundle(null, item, mGroupDescriptionItem, position,
                totalCount, false);
    }

    /**
     * Sets the activity's result code to the refresh status its caller acts on and returns the
     * result intent, so that extras can still be added to it.
     */
    protected Intent setRefreshStatus(int refreshStatus) {
        Intent data = new Intent();
        setResult(refreshStatus, data);
        return data;
    }

    @Override
    public boolean actionError(ActionFilter filter) {
        mCurrentAction = null;
        return false;
    }

    @Override
    public void actionProgress(ActionFilter filter, int progress) {
    }

    @Override
    public boolean actionPerformed(ActionFilter filter) {
        mCurrentAction = null;
        return false;
    }
}
