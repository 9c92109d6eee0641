/*
 * Shows a single photo or video named by a deep link. onCreate reads the link from the intent
 * extras, strips a type prefix, and looks the item up in itemRepository. An item that is not a
 * picture or movie gets a non-cancellable error dialog, and its OK button routes through onClick
 * here. A found item gets a video controller and an action executor, and its image is loaded.
 * Tapping the play indicator opens a context menu, whose callbacks run the action executor on the
 * stored item. Most of the AdapterListener methods return fixed values.
 */
package com.bridato.syncdrive.android.ui.deeplinking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import vendor.mobile.common.android.ui.player.video.PlayerFactory;
import vendor.mobile.common.android.ui.player.video.VideoController;
import vendor.mobile.common.android.ui.player.video.settings.PlaybackSettings;
import vendor.mobile.common.android.ui.actions.handlers.ActionExecutor;
import vendor.mobile.common.android.ui.actions.handlers.PlayerProvider;
import vendor.mobile.common.android.ui.session.SessionRouter;
import com.minonia.mockable.android.content.IntentFactory;
import vendor.kit.gui.android.util.BundleProvider;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.contextmenu.ContextMenuHandler;
import com.bridato.syncdrive.android.model.contextmenu.ItemContextMenu;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailManager;
import com.bridato.syncdrive.android.model.data.repository.ItemRepository;
import com.bridato.syncdrive.android.ui.adapters.listeners.AdapterListener;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.bridato.syncdrive.android.ui.util.ImageLoader;

public class PhotosAndVideosDeeplinkingActivity extends BaseActivity implements DialogInterface.OnClickListener,
        ItemContextMenu.Listener, AdapterListener {
    ContextMenuHandler contextMenuHandler;
    String deepLinkUrl;
    private ItemContextMenu contextMenu;
    protected ActionExecutor actionExecutor;
    /**
     * videoController and actionExecutor are set only when a playable item was found. The menu
     * callbacks use them and rely on that branch having run.
     */
    private VideoController videoController;
    protected ZoomableImageView imageView;

    ImageLoader imageLoader;
    private ImageView playIndicator;
    ThumbnailManager thumbnailManager;
    ItemRepository itemRepository;
    /**
     * The item found from the link. The menu callbacks act on this field and ignore the item they
     * are passed.
     */
    private DescriptionItem descriptionItem;
    DialogFactory dialogFactory;

    BundleProvider bundleProvider;

    protected void callSuperOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void superOnPause() {
        super.onPause();
    };

    void superOnResume() {
        super.onResume();
    };

    PlayerFactory playerFactory;
    PlayerProvider playerProvider;
    IntentFactory intentFactory;

    /**
     * Null gives false; a picture or a movie gives true; any other item type gives false.
     */
    public boolean isPlayable(DescriptionItem descriptionItem) {
        boolean isPlayable = false;
        if (descriptionItem == null) {
            isPlayable = false;
        } else if (descriptionItem instanceof PictureDescriptionItem) {
            isPlayable = true;
        } else if (isMovie(descriptionItem)) {
            isPlayable = true;
        }
        return isPlayable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Used as the OK handler of the not-found dialog, because this activity is passed as its
        // listener. It starts a session from the router's session data and then closes the
        // activity. intentActivityManager must be a SessionRouter for the casts to work.
        Intent intent = intentFactory.createIntent (((SessionRouter)intentActivityManager).getSessionData());
        ((SessionRouter)intentActivityManager).startSession(intent);
        dialog.dismiss();
        finish();
    }

    protected ProgressBar progressBar;
    PlaybackSettings playbackSettings;
    ActivityLayoutAndDialogHelper sizeLimitHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        callSuperOnCreate(savedInstanceState);
        setContentView(R.layout.photo_video_deep_linking_view);

        Intent intent = getIntent();
        playIndicator = (ImageView)findViewById(R.id.dl_play_indicator);
        imageView = (ZoomableImageView)findViewById(R.id.dl_image_view);
        progressBar = (ProgressBar)findViewById(R.id.dl_progress);
        if (intent != null) {
            deepLinkUrl = getIntent().getStringExtra("deepLinkUrl");
            // A missing constant gives -1, which matches no case, so the URL is used as it is.
            int parseConstant = intent.getIntExtra("deepLinkConstant", -1);
            // 106 is a photo detail link, 107 a video detail link
            switch (parseConstant) {
                case  106:
                    // replace removes every occurrence, not only a leading one. For example,
                    // "photo/abc" becomes "abc", and "photo/photo/x" becomes "x".
                    deepLinkUrl = deepLinkUrl.replace("photo/", "");
                    break;
                case  107:
                    deepLinkUrl = deepLinkUrl.replace("video/", "");
                    break;
            }
            descriptionItem = itemRepository.findItem(deepLinkUrl);
            // The dialog cannot be cancelled, so its OK button, and the onClick above, is the only
            // way to leave.
            if (!isPlayable(descriptionItem)) {
                DialogDetails details = new DialogDetails
                        (this,
                                DialogDetails.MessageType.ERROR,
                                getString(R.string.error_dialog_title),
                                getString(R.string.content_not_found_title),
                                getString(R.string.ok),
                                this);
                Dialog alert = dialogFactory.createDialog(details);
                alert.setCancelable(false);
                alert.show();
            } else {
                videoController = playerFactory.createVideoController(this, -1, null, playbackSettings, thumbnailManager);
                actionExecutor = playerProvider.createActionExecutor(this, thumbnailManager);
                // In this branch the indicator is visible only for movies. That is what keeps the
                // MovieDescriptionItem cast in the click handler below from failing.
                playIndicator.setVisibility(isMovie(descriptionItem) ? View.VISIBLE : View.GONE);
                imageLoader.displayItem(this,
                        descriptionItem, imageView, progressBar);
            }
        } else {
            finish();
        }

        // The listener is attached on every path, including after finish() or the error dialog.
        playIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is created on each tap, with this activity as its listener. Its
                // results arrive through onItemSizeChecked or onItemAction.
                contextMenu = contextMenuHandler.createContextMenu(PhotosAndVideosDeeplinkingActivity.this,
                        R.id.context_open, thumbnailManager);
                contextMenu.show((MovieDescriptionItem)descriptionItem);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to the gallery grid with fixed adapter_type and tab_name extras and closes
        // this screen. The method returns false even when it handles the item.
        if (android.R.id.home == item.getItemId()) {
            Intent intent = intentFactory.createIntent (this, GridListViewPager.class);
            Bundle bundle = bundleProvider.provide();
            bundle.putString("adapter_type", "GALLERY");
            bundle.putInt("tab_name", 102);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The analytics session is stopped on pause and restarted on resume, so it is active only
        // while the screen is in front.
        superOnPause();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        superOnResume();
        analyticsSessionStart();
    }

    @Override
    public QueryDto buildQuery(String action) {
        return null;
    }

    @Override
    public void onItemSizeChecked(int actionId, DescriptionItem descriptionItem, Object userData) {
        if (descriptionItem != null) {
            // The size is divided by 1024 to compare it with the kilobyte limit. For example, a
            // size of 5,242,880 gives 5120; against a limit of 5120 the size-limit dialog is shown
            // and the action does not run.
            if (descriptionItem.getSize() / 1024 >= mApiConfigManager.getMaxDownloadSizeKb()) {
                sizeLimitHandler.showSizeLimit(descriptionItem);
            } else {
                actionExecutor.execute(this.descriptionItem, videoController);
            }
        }
        // Runs whatever the outcome, even when the item was null, so each callback clears the menu
        // reference.
        contextMenu = null;
    }

    public boolean isMovie(DescriptionItem descriptionItem) {
        return descriptionItem instanceof MovieDescriptionItem;
    }

    @Override
    public void onItemAction(int actionId, DescriptionItem descriptionItem, Object userData) {
        // Runs without any size check and uses the stored item, not the parameter.
        actionExecutor.execute(this.descriptionItem, videoController);
        contextMenu = null;
    }

    /**
     * These listener methods do nothing or return fixed values; getActivity returns this activity.
     */
    @Override
    public void finishActivity() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void refresh() {
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public String getContentType() {
        return null;
    }
}
