package com.elsadex.libs.spa;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.att.personalcloud.R;
import com.elsadex.libs.spa.listeners.AddressPickerListener;
import com.elsadex.libs.spa.listeners.CameraListener;
import com.elsadex.libs.spa.listeners.CheckoutListener;
import com.elsadex.libs.spa.listeners.DragListener2;
import com.elsadex.libs.spa.listeners.ToolbarListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class FujifilmSPASDKActivity
	extends AppCompatActivity
	implements
		CheckoutListener,
		DragListener2,
		ToolbarListener,
		AddressPickerListener,
		CameraListener,
		ToolbarManager.ActivityCallbacks
{
	/**
	 * Created in initToolbar; the back-key handler reads its title, so it must exist before that
	 * dialog gets key events.
	 */
	private ToolbarManager toolbarManager;
	WebView webView;

	/**
	 * mDisableBackButton blocks web back navigation; suppressExitDialogOnBack makes back on the
	 * first page exit without asking.
	 */
	private boolean mDisableBackButton, suppressExitDialogOnBack;
	private boolean mShouldDisableWebview = false;

	private Context mContext;
	// image loader
	private DisplayImageOptions mDisplayImageOptions;

	private Dialog pleaseWaitDialog;
	private AlertDialog cancelDialog, lostConnectionDialog, fatalErrorDialog;

	private boolean mIsShowingFatalErrorDialog;
	/**
	 * True while on the first page, where back means leaving the SDK instead of navigating back.
	 */
	private boolean isInitialPage = true;
	/**
	 * Set when the user leaves from the first page with back.
	 */
	private boolean mExitedWithBack;

	// dialogs
	private AlertDialog mLocationFixErrorDialog, mLocationPermissionDeniedDialog;
	private AlertDialog mLocationServicesGPSOnlyDialog, mLocationServicesDisabledDialog;
	private AlertDialog mStoragePermissionDeniedDialog, mCameraPermissionDeniedDialog;


	private FFBrandingInfo brandingInfo;

	/**
	 * Builds each dialog only while its field is null, so repeat calls reuse the existing
	 * instances.
	 */
	private void initDialogs()
	{
		if (cancelDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

			builder.setPositiveButton(R.string.yes_txt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
				}
			});

			builder.setNegativeButton(R.string.no_txt, null);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Every dialog resets mShouldDisableWebview when dismissed, so the web view is
					// re-enabled whichever dialog closes last.
					mShouldDisableWebview = false;
				}
			});

			builder.setMessage(R.string.are_you_sure_txt);

			cancelDialog = builder.create();
			// Not cancelable, so the user must answer yes or no; back and outside taps do not
			// close it.
			cancelDialog.setCancelable(false);
		}

		if (pleaseWaitDialog == null)
		{
			View progressBar = LayoutInflater.from(this).inflate(R.layout.progress_bar_indeterminate, null);

			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setMessage(R.string.wait_msg);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setView(progressBar);
			pleaseWaitDialog = builder.create();
			// Not cancelable; back presses reach only the key listener below.
			pleaseWaitDialog.setCancelable(false);

			pleaseWaitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// Back on the first page exits the SDK, either at once when
						// suppressExitDialogOnBack is set or after the user confirms in
						// cancelDialog; it is still not consumed, so the method falls through to
						// return false.
						if (isInitialPage) {
							mExitedWithBack = true;
							// Both exit paths depend on canShowDialog(cancelDialog), so the direct
							// finish with suppressExitDialogOnBack is skipped too whenever that
							// check fails.
							if (canShowDialog(cancelDialog)) {
								if (suppressExitDialogOnBack) {
									finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
								} else {
									cancelDialog.show();
								}
							}
						}
						else {
							// The title is compared to the literal "Checkout", so renaming that
							// toolbar title changes this branch.
							if (mDisableBackButton && toolbarManager.getTitle().equals("Checkout")) {
								// Returning false leaves the key unconsumed, so the dialog's
								// default back handling still runs.
								return false;
							} else if (!mDisableBackButton && webView.canGoBack()) {
								// Back navigation is delegated to the page script instead of
								// calling webView.goBack(), and the key is consumed.
								evaluateJavaScriptOnUIThread("fromAppGoBack()");
								return true;
							}
						}
					}
					// Other keys, and back when neither branch above applies, are left to the
					// default handling.
					return false;
				}
			});
		}


		if (lostConnectionDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

			View progressBar = LayoutInflater.from(this).inflate(R.layout.progress_bar_indeterminate, null);
			// The bottom padding is left at 0 so the spinner sits close to the message below it.
			int size = getResources().getDimensionPixelOffset(R.dimen.progress_bar_padding);
			progressBar.setPadding(size, size, size, 0);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(R.string.exit_shop_txt, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finishActivityWithSDKStatus(FFSDKStatusCode.USER_CANCELED);
				}
			});

			builder.setCancelable(false);
			builder.setView(progressBar);

			builder.setMessage(R.string.no_internet_error_msg);

			lostConnectionDialog = builder.create();
		}

		if (fatalErrorDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Acknowledging a fatal error always ends the SDK with FATAL_ERROR.
					finishActivityWithSDKStatus(FFSDKStatusCode.FATAL_ERROR);
				}
			});

			builder.setMessage(R.string.handle_fatal_error);

			fatalErrorDialog = builder.create();
			// Starts false each time the dialog is built; the show path is expected to set it.
			mIsShowingFatalErrorDialog = false;

			fatalErrorDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// While the fatal error dialog is up, every other dialog is closed so only
					// this one remains on screen.
					dismissAllDialogsBut(fatalErrorDialog);
				}
			});

			fatalErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clears the flag on any dismissal, so another fatal error can show the dialog
					// again.
					mIsShowingFatalErrorDialog = false;
				}
			});
		}


		if (mLocationServicesGPSOnlyDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// If no settings screen can handle the intent, the dialog is just closed
					// instead of crashing.
					try {
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					} catch (ActivityNotFoundException e) {
						dialog.dismiss();
					}
				}
			});

			builder.setMessage(R.string.location_services_gps_msg);

			mLocationServicesGPSOnlyDialog = builder.create();
		}


		if (mLocationServicesDisabledDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					} catch (ActivityNotFoundException e) {
						dialog.dismiss();
					}
				}
			});

			builder.setMessage(R.string.location_services_disabled_msg);

			mLocationServicesDisabledDialog = builder.create();
		}


		if (mLocationPermissionDeniedDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// Opens this app's own details page in system settings so the user can
						// grant the permission.
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						dialog.dismiss();
					}
				}
			});

			builder.setMessage(R.string.location_permission_denied_msg);

			mLocationPermissionDeniedDialog = builder.create();
		}

		if (mLocationFixErrorDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DismissClickListener());
			builder.setMessage(R.string.location_fix_error_msg);

			mLocationFixErrorDialog = builder.create();
		}

		if (mStoragePermissionDeniedDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Without storage permission the SDK cannot continue, so OK ends it with
					// FATAL_ERROR.
					finishActivityWithSDKStatus(FFSDKStatusCode.FATAL_ERROR);
				}
			});

			builder.setMessage(R.string.storage_permission_denied_msg);

			mStoragePermissionDeniedDialog = builder.create();
		}

		if (mCameraPermissionDeniedDialog == null)
		{
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
			builder.setCancelable(false);

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mShouldDisableWebview = false;
				}
			});

			builder.setPositiveButton(android.R.string.ok, new DismissClickListenerAlt());
			builder.setMessage(R.string.camera_permission_denied_msg);

			mCameraPermissionDeniedDialog = builder.create();
		}
	}


	/**
	 * Configures the global ImageLoader singleton with a disk cache in the "cloud-thumbnail-cache"
	 * directory and a FIFO task queue.
	 */
	private void initImageLoader(Context context)
	{
		File cacheDir = StorageUtils.b(mContext, "cloud-thumbnail-cache");

		// UIL init
		DisplayImageOptions.Builder oBuilder = new DisplayImageOptions.Builder();

		oBuilder.B(R.drawable.placeholder)
				.A(R.drawable.img_broken_media)
				.z()
				.u()
				.v()
				.w(true)
				.displayer(new FadeInBitmapDisplayer());

		DisplayImageOptions defaultOptions = oBuilder.build();
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

		config.v()
				.defaultDisplayImageOptions(defaultOptions)
				.u()
				.r(new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.FIFO);

		config.s();

		ImageLoaderConfiguration imageLoaderConfig = config.build();
		// ImageLoader is process-wide, so this configuration applies to every user of the
		// singleton.
		ImageLoader.getInstance().init(imageLoaderConfig);

		// display image options
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		// These per-view options, with EXACTLY scaling, are kept separately from the defaults set
		// on the loader.
		builder.imageScaleType(ImageScaleType.EXACTLY)
				.w(false);

		mDisplayImageOptions = builder.build();
	}

	private void initToolbar()
	{
		Toolbar toolbar = (Toolbar) findViewById(R.id.fujifilm_sdk_toolbar);

		// A font resource id of -1 means no custom font, and the plain ToolbarManager constructor
		// is used.
		if (brandingInfo.getFontResourceId() != -1)
		{
			Typeface font = ResourcesCompat.getFont(this, brandingInfo.getFontResourceId());
			toolbarManager = new ToolbarManager(toolbar, this, font);
		}
		else
			toolbarManager = new ToolbarManager(toolbar, this);

		// brandingInfo must be set before this call; its titleCentered flag controls the title
		// layout.
		toolbarManager.setUp(this, brandingInfo.titleCentered);
	}
}
