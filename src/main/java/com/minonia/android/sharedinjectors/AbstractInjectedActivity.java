/*
 * Forwards view, fragment, dialog and event injection requests to one UI delegate that subclasses
 * supply through getUiDelegate. The class extends BaseSyncApplication and implements several
 * injector interfaces. Every implemented method is final and simply passes its argument to the
 * matching delegate method, so subclasses change behavior only through the delegate they return.
 * Image-loader results and backup completion events arrive through callback methods and are routed
 * to the delegate in the same way. The Dagger dispatching injector sits in a package-private field
 * that AttSyncDriveMembersInjector fills and androidInjector returns.
 */
package com.minonia.android.sharedinjectors;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.application.BackupEventListener;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.application.ViewInjector;
import com.bridato.syncdrive.android.ui.customViews.FontButtonView;
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import com.bridato.syncdrive.android.ui.gui.widget.AutoScrollViewPager;
import com.bridato.syncdrive.android.ui.gui.widget.BackupActionView;
import com.minonia.android.di.Injector;
import com.minonia.android.di.ViewMembersInjector;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle;
import com.minonia.syncdrive.android.image.network.ImageLoader;
import com.minonia.syncdrive.android.image.network.ResultCallback;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public abstract class AbstractInjectedActivity extends BaseSyncApplication
        implements ViewMembersInjector, ResultCallback, HasAndroidInjector, BackupEventListener,
		com.minonia.mobilecomponents.android.common.ux.di.ViewInjector, Injector {

	/**
	 * Stays null until AttSyncDriveMembersInjector.injectAndroidInjector runs; androidInjector
	 * hands back whatever is stored, null included.
	 */
	DispatchingAndroidInjector<Object> androidInjector;

	@Override
	public final AndroidInjector<Object> androidInjector() {
		return androidInjector;
	}

	/**
	 * Every forwarding method calls this afresh and dereferences the result at once, so a null
	 * return throws NullPointerException at the first injection request.
	 */
	protected abstract com.bridato.syncdrive.android.ui.application.ViewInjector getUiDelegate();

	@Override
	public final void injectStoriesFragment(@NonNull StoryListFragment<? extends AbstractCursorDescriptionItem> fragment) {
		// The raw cast drops the wildcard type argument, an unchecked conversion, before the
		// fragment reaches the delegate.
		getUiDelegate().injectStoriesFragment((StoryListFragment) fragment);
	}

	@Override
	public final void injectGalleryActivity(@NonNull GalleryViewActivity<? extends AbstractDescriptionItem> activity) {
		getUiDelegate().injectGalleryActivity((GalleryViewActivity) activity);
	}

	@Override
	public final void onResult(ImageLoader imageLoader) {
		// An ImageLoader delivered through ResultCallback is not used here; it is injected into
		// the delegate instead.
		getUiDelegate().injectImageLoader(imageLoader);
	}

	@Override
	public final void injectAutoScrollViewPager(@NonNull AutoScrollViewPager controller) {
		getUiDelegate().injectAutoScrollViewPager(controller);
	}

	@Override
	public final void injectBackupActionView(@NonNull BackupActionView controller) {
		getUiDelegate().injectBackupActionView(controller);
	}

	@Override
	public final void injectFontButtonView(@NonNull FontButtonView controller) {
		getUiDelegate().injectFontButtonView(controller);
	}

	@Override
	public final void onBackupEvent(BackupCompletionParcelable backupCompletionParcelable) {
		// Backup completion events are likewise passed to the delegate as an injection rather than
		// handled here.
		getUiDelegate().injectBackupCompletionParcelable(backupCompletionParcelable);
	}

    @Override
    public final void injectDialog(@NonNull CommonAlertDialog dialog) {
        getUiDelegate().injectDialog(dialog);
    }

    @Override
    public final void injectDialogButtons(@NonNull DialogButtons controller) {
        getUiDelegate().injectDialogButtons(controller);
    }

    @Override
    public final void injectFontTextView(@NonNull FontTextView controller) {
        getUiDelegate().injectFontTextView(controller);
    }

    @Override
    public final void injectDialogTitle(@NonNull DialogTitle controller) {
        getUiDelegate().injectDialogTitle(controller);
    }

    /**
     * Views that the app inflates reach this through their application context.
     */
    @Override
    public final void inject(@NonNull Object instance) {
        getUiDelegate().inject(instance);
    }
}
