/*
 * Shows a single photo or video reached through a deep link, then lets the user play a video or
 * move to the gallery. onCreate reads the deepLinkUrl and deepLinkConstant extras, strips a prefix
 * chosen by the constant, and asks storyToDescItemCnvrtr for the matching DescriptionItem; a
 * picture or movie gets its hero image loaded, anything else, null included, gets a non-cancelable
 * error dialog. Tapping the play indicator starts a LocalCacheValidator whose callbacks open the
 * item through mFiles and mDescriptionFileVisitor, both created only in onCreate's valid branch.
 * The injected fields must be set before onCreate gets past its super call.
 */
package com.minonia.android.features.deeplinks.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.features.flashbacks.HeroImageLoader;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;

public class PhotosAndVideosDeeplinkingActivity extends BaseActivity implements DialogInterface.OnClickListener, LocalCacheValidator.LocalCacheListener, PagingActivityCallbacks {
    ActivityLayoutAndDialogHelper mBaseActivityUtils;
    BundleWrapper mBundleFctry;
    DescriptionItemClickVisitor.Factory mDescriptionFilesVisitorFactory;
    DialogFactory mDialogFtry;
    ThumbnailViewCreator mFilesFactory;
    DescriptionIntentFactory mIntentBuilder;
    IntentFactory mIntentFactory;
    LocalCacheValidator.ValidatorFactory mLocalCacheValidatorFactory;
    StoryItemConverter storyToDescItemCnvrtr;
    protected ZoomableImageView thumbnailView;
    private DescriptionItemClickVisitor mDescriptionFileVisitor = null;
    /**
     * Holds the validator from playVideo until one of the cache callbacks clears it.
     */
    private LocalCacheValidator mLocalCacheValidator = null;
    protected ItemOpener mFiles = null;
    protected ProgressBar mProgressBar = null;
    private DescriptionItem mItem = null;
    String deepLinkUrl = null;
    ThumbnailRepository localFileDao = null;
    HeroImageLoader heroImageLoader = null;
    private ImageView play_indicator = null;

    private void displayContentNotFoundDialog() {
        // This activity is passed as the listener, which is why it implements
        // DialogInterface.OnClickListener.
        DialogDetails dialogDetails = new DialogDetails(this, getString(R.string.error_dialog_title), getString(R.string.content_not_found_title), getString(R.string.ok), this);
        // getClass() is only a null check: the static call below does not use the instance, so an
        // unset factory fails here with NullPointerException.
        this.mDialogFtry.getClass();
        Dialog createAlertDialogFromDetails = DialogFactory.createAlertDialogFromDetails(dialogDetails);
        // The back key does not dismiss it, so leaving goes through the button's listener.
        createAlertDialogFromDetails.setCancelable(false);
        createAlertDialogFromDetails.show();
    }

    private void enablePlayIndicator(boolean enabled) {
        // GONE, so a hidden indicator takes no layout space.
        this.play_indicator.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The play indicator's click as the click dispatchers route it (ClickDispatcherC kind 5).
     */
    public static void onPlayClick(PhotosAndVideosDeeplinkingActivity activity, View view) {
        activity.handlePlayClick(view);
    }

    /**
     * The cast holds because, in onCreate's valid branch, the indicator is made visible only for
     * movie items.
     */
    private void handlePlayClick(View view) {
        playVideo((MovieDescriptionItem) this.mItem);
    }

    private void launchPhotosAndVideosScreen() {
        // As in displayContentNotFoundDialog, these getClass() calls only null-check the fields;
        // the Intent and Bundle are built directly.
        this.mIntentFactory.getClass();
        Intent intent = new Intent(this, (Class<?>) GridListViewPager.class);
        this.mBundleFctry.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("adapter_type", "GALLERY");
        bundle.putString("page_title", getString(R.string.fragment_params_all_gallery));
        intent.putExtras(bundle);
        startActivity(intent);
        // finish() takes this screen off the back stack, so Back from the gallery does not return
        // here.
        finish();
    }

    // Strips the "photo/" or "video/" prefix, depending on the deep link constant.
    private String removeSpecificName(String str, int i) {
        // String.replace removes every occurrence, not only a leading one: with 106, "photo/abc"
        // becomes "abc"; with 107, "video/xyz" becomes "xyz"; with -1, the default when the extra
        // is absent, the string comes back as is.
        return i != 106 ? i != 107 ? str : str.replace("video/", "") : str.replace("photo/", "");
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * These paging callbacks return null or false or do nothing; the screen shows one item, not a
     * collection.
     */
    @Override
    public String getCollectionName() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    public ActionListener getFileActionListener() {
        return null;
    }

    @Override
    public CloudAppQueryDto getQueryDto(String str) {
        return null;
    }

    @Override
    public void finishActivity() {
    }

    public void freezeActivity() {
    }

    public boolean isMovieType(DescriptionItem descriptionItem) {
        return descriptionItem instanceof MovieDescriptionItem;
    }

    @Override
    public boolean isPagingActivityForeground() {
        return false;
    }

    public boolean isValidPhotoAndVideoDescpItem(DescriptionItem descriptionItem) {
        if (descriptionItem == null) {
            return false;
        }
        // Null and any type other than picture or movie are rejected, which sends onCreate to the
        // error dialog.
        return (descriptionItem instanceof PictureDescriptionItem) || isMovieType(descriptionItem);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Launches the app's main entry intent through the inherited intentActivityManager, then
        // closes the dialog and this activity; the button index is ignored.
        Intent createAppIntent = this.mIntentFactory.createAppIntent(this.intentActivityManager.getActionMain());
        this.intentActivityManager.launchIntent(createAppIntent, false);
        dialogInterface.dismiss();
        finish();
    }

    @Override
    public void onContainsLocalCache(int i, DescriptionItem descriptionItem, Object obj) {
        // Opens the field mItem, not the callback's descriptionItem argument.
        this.mFiles.visitItem(this.mItem, this.mDescriptionFileVisitor);
        this.mLocalCacheValidator = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // super.onCreate must run first, through the overridable wrapper, before any view or
        // injected field is used.
        superOnCreatePhtVideos(bundle);
        setContentView(R.layout.photo_video_deep_linking_view);
        Intent intent = getIntent();
        this.play_indicator = (ImageView) findViewById(R.id.dl_play_indicator);
        this.thumbnailView = (ZoomableImageView) findViewById(R.id.dl_image_view);
        this.mProgressBar = (ProgressBar) findViewById(R.id.dl_progress);
        if (intent != null) {
            // Chained assignment: deepLinkUrl first holds the raw extra, then is overwritten with
            // the stripped token, which is also the lookup key.
            String removeSpecificName = this.deepLinkUrl = removeSpecificName(this.deepLinkUrl = getIntent().getStringExtra("deepLinkUrl"), intent.getIntExtra("deepLinkConstant", -1));
            DescriptionItem descriptionItemByToken = this.storyToDescItemCnvrtr.getDescriptionItemByToken(removeSpecificName);
            this.mItem = descriptionItemByToken;
            if (isValidPhotoAndVideoDescpItem(descriptionItemByToken)) {
                this.mDescriptionFileVisitor = this.mDescriptionFilesVisitorFactory.create(this, -1, null);
                this.mFiles = this.mFilesFactory.create(this, this.localFileDao, false);
                enablePlayIndicator(isMovieType(this.mItem));
                this.heroImageLoader.loadHeroImage(this, this.mItem, this.thumbnailView, this.mProgressBar);
            } else {
                displayContentNotFoundDialog();
            }
        } else {
            finish();
        }
        // Attached on every path, the finish and error dialog ones included, since play_indicator
        // is looked up before the branch.
        this.play_indicator.setOnClickListener(this::handlePlayClick);
    }

    @Override
    public void onDataContentChanged(boolean z) {
    }

    @Override
    public void onNoLocalCache(int i, DescriptionItem descriptionItem, Object obj) {
        if (descriptionItem == null) {
            this.mLocalCacheValidator = null;
            return;
        }
        // getSize() divided by 1024 is compared with getMaxDownloadSizeKb() from the inherited
        // mApiConfigManager: a size of 5,242,880 gives 5120, so a limit of 5120 shows the dialog,
        // while 5,242,879 comes out just under 5120 and opens the item.
        if (descriptionItem.getSize() / 1024 >= this.mApiConfigManager.getMaxDownloadSizeKb()) {
            this.mBaseActivityUtils.showFileNotFoundDialog(descriptionItem);
        } else {
            this.mFiles.visitItem(this.mItem, this.mDescriptionFileVisitor);
        }
        this.mLocalCacheValidator = null;
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only an item whose id equals 16908332 opens the gallery; false is returned in every
        // case, so the framework's normal handling continues.
        if (16908332 == menuItem.getItemId()) {
            launchPhotosAndVideosScreen();
        }
        return false;
    }

    @Override // android.app.Activity
    protected void onPause() {
        superOnPausePhtVideos();
        // The analytics session stops after super.onPause and starts again after super.onResume.
        analyticsSessionStop();
    }

    @Override // android.app.Activity
    protected void onResume() {
        superOnResumePhtVideos();
        analyticsSessionStart();
    }

    private void playVideo(MovieDescriptionItem movieDescriptionItem) {
        // This activity, a LocalCacheListener, is passed to the factory together with
        // R.id.context_open.
        LocalCacheValidator create = this.mLocalCacheValidatorFactory.create(this, R.id.context_open);
        this.mLocalCacheValidator = create;
        create.validate(movieDescriptionItem);
    }

    /**
     * Package-visible wrappers around the super calls; a subclass or test can override them to
     * replace the framework call.
     */
    protected void superOnCreatePhtVideos(Bundle bundle) {
        super.onCreate(bundle);
    }

    void superOnPausePhtVideos() {
        super.onPause();
    }

    void superOnResumePhtVideos() {
        super.onResume();
    }

    @Override
    public void unfreezeActivity() {
    }
}
