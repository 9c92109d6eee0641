/*
 * Hosts the image picker fragment and relays its outcome. onCreate checks storage read permission,
 * fills an optional header from intent extras, builds the no-internet dialog and attaches the
 * fragment into fragment_container. While the activity is resumed, a connectivity receiver shows
 * or dismisses that dialog, and a local receiver swaps in a logo bitmap when one is broadcast. The
 * fragment drives the done button through updateDoneButton and hands the final choice to
 * deliverSelection, which forwards it to PickerResultDispatcher.resultHandler. Back, up and the
 * dialog's exit button leave without a selection.
 */
package com.elsadex.spa.verizonsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.att.personalcloud.R;
import com.elsadex.spa.verizonsdk.imagepicker.ImagePickerFragment;
import com.elsadex.spa.verizonsdk.imagepicker.ImagePickerManager;
import com.elsadex.spa.verizonsdk.models.ThumbnailContent;

import java.util.ArrayList;

/**
 * Displays the Verizon Cloud Image Picker
 *
 */
public class VerizonCloudImagePickerActivity extends AppCompatActivity {

    /**
     * True when ImagePickerManager allows an empty selection; then the done button is enabled from
     * the start and updateDoneButton never changes it.
     */
    private boolean imagesSelectable;

    /**
     * Built once in onCreate by showNoInternetDialog; only ConnectivityReceiver shows or dismisses
     * it.
     */
    private MaterialDialog noInternetDialog;
    private ConnectivityReceiver connectivityReceiver;
    private Button doneButton;

    /**
     * Broadcast receiver that listens for when the ImagePicker loads a custom image to use as
     * the header logo.
     */
    private BroadcastReceiver headerImageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // A switch on a String needs a non-null action; the receiver is registered only for
            // the custom-image action, so any other action falls to default and does nothing.
            switch (action) {
                case "ACTION_ADD_MORE_PHOTOS_CUSTOM_IMAGE_LOADED":

                    // The bitmap arrives as a parcelable extra and replaces whatever header image
                    // onCreate set; an intent with the action but without the extra changes
                    // nothing.
                    if (intent.hasExtra("EXTRA_IMAGE_PICKER_LOGO_BITMAP")) {
                        Bitmap bitmap = (Bitmap) intent.getParcelableExtra("EXTRA_IMAGE_PICKER_LOGO_BITMAP");
                        ((ImageView) VerizonCloudImagePickerActivity.this.findViewById(R.id.headerimage)).setImageBitmap(bitmap);
                    }

                default:
                    break;
            }
        }
    };

    /**
     * Builds the no internet connection dialog.
     */
    public void showNoInternetDialog() {
        // This only builds the dialog and stores it in noInternetDialog; nothing here shows it.
        final MaterialDialog.Builder noInternetDialogBuilder = new MaterialDialog.Builder(VerizonCloudImagePickerActivity.this);

        noInternetDialogBuilder.onPositive(
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Exiting reports NO_INTERNET to the shared result handler rather than
                        // closing the activity itself.
                        PickerResultDispatcher.resultHandler.onError(VerizonCloudImagePickerActivity.this, FujifilmSDKErrorCode.NO_INTERNET);
                    }
                });
            noInternetDialogBuilder.positiveText(R.string.exit_shop_txt);
        // Not cancelable, so back presses and outside taps cannot hide it; the positive button is
        // the only way out while offline.
        noInternetDialogBuilder.cancelable(false);
        noInternetDialogBuilder.progress(true, 0);
        noInternetDialogBuilder.autoDismiss(true);

            noInternetDialogBuilder.content(R.string.no_internet_error_msg);

        noInternetDialog = noInternetDialogBuilder.build();
    }

    @Override
    public void onBackPressed() {

        // Reports a cancelled result with an empty intent so the caller gets no selection;
        // onOptionsItemSelected routes the up arrow here too.
        setResult(RESULT_CANCELED, new Intent());
        finish();

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without read access to external storage the picker cannot work
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

            // Finishing before setContentView means no views, dialog or receivers are set up, and
            // the return keeps the rest of onCreate from running.
            finish();
            return;
        }

        setContentView(R.layout.activity_verizon_cloud_pick_images);

        Bitmap headerBitmap = null;
        String headerText = null;

        if (getIntent().hasExtra("EXTRA_IMAGE_PICKER_LOGO_BITMAP")) {
            headerBitmap = (Bitmap) getIntent().getParcelableExtra("EXTRA_IMAGE_PICKER_LOGO_BITMAP");
            ((ImageView) findViewById(R.id.headerimage)).setImageBitmap(headerBitmap);
        }

        if (getIntent().hasExtra("EXTRA_IMAGE_PICKER_HEADER_TEXT")) {
            headerText = getIntent().getStringExtra("EXTRA_IMAGE_PICKER_HEADER_TEXT");
            ((TextView) findViewById(R.id.header)).setText(headerText);
        }

        // The header layout shows when either extra was supplied, e.g. text without a logo still
        // shows it; with neither it is GONE and takes no space.
        boolean showHeader = (headerBitmap != null || headerText != null);

        findViewById(R.id.headerlayout).setVisibility((showHeader ? View.VISIBLE : View.GONE));

        // Set up the no internet connection dialog.
        showNoInternetDialog();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Created here but registered only in onResume and unregistered in onPause.
        connectivityReceiver = new ConnectivityReceiver();
        doneButton = (Button) findViewById(R.id.btn_done);

        // When an empty selection is allowed the done button starts enabled; otherwise it starts
        // disabled until updateDoneButton sees a selection.
        imagesSelectable = ImagePickerManager.allowsEmptySelection();

            doneButton.setEnabled(imagesSelectable);

        // The manager places the picker fragment into fragment_container; onDoneClicked later
        // finds it by the same id and casts it to ImagePickerFragment.
        ImagePickerManager.getInstance().attachPickerFragment(R.id.fragment_container, this);
    }

    /**
     * Called when the done button is clicked. Asks the picker fragment to finish the selection.
     */
    public void onDoneClicked(View view) {
            ((ImagePickerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).finishSelection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action-bar up arrow, enabled in onCreate, behaves exactly like back, including the
        // cancelled result.
        if (itemId == android.R.id.home) {
            this.onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        try {
            // These unregistrations pair with the registrations in onResume; failures are
            // swallowed so onPause still reaches super.onPause.
            unregisterReceiver(connectivityReceiver);
        } catch (Exception ex) {
        }


        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(headerImageReceiver);
        } catch (Exception ex) {
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listen for connectivity changes
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered for system connectivity broadcasts, unlike the header receiver, which goes
        // through the in-process LocalBroadcastManager.
        registerReceiver(connectivityReceiver, intentFilter);

            {
            // Receives a bitmap when the custom logo has been loaded
            IntentFilter headerImageIntentFilter = new IntentFilter();
            headerImageIntentFilter.addAction("ACTION_ADD_MORE_PHOTOS_CUSTOM_IMAGE_LOADED");
            // A logo broadcast updates the header only while the activity is resumed; broadcasts
            // sent while it is paused are not received.
            LocalBroadcastManager.getInstance(this).registerReceiver(headerImageReceiver, headerImageIntentFilter);
        }
    }

    /**
     * Delivers the selected images to the result handler and closes the picker.
     *
     * @param contents        List of {@link ThumbnailContent} that has been selected in the picker UI
     * @param selectedIndexes Flags telling which items of {@code contents} are selected
     */
    public void deliverSelection(ArrayList<ThumbnailContent> contents, SparseBooleanArray selectedIndexes) {
        // The whole list goes out with the flag array rather than a filtered list, so the handler
        // must read which indexes are flagged true.
        PickerResultDispatcher.resultHandler.onImagesPicked(contents, selectedIndexes);
        this.finish();
    }

    /**
     * Updates the enabled state of the "done" button based on the selection count.
     */
    public void updateDoneButton(int selection) {
        // Toggles only on a change of state: enabled with selection 0 becomes disabled, disabled
        // with e.g. selection 3 becomes enabled, and other combinations are left as they are.
        if (!imagesSelectable) {
            if (doneButton.isEnabled() && selection == 0) {
                doneButton.setEnabled(false);
            } else if (!doneButton.isEnabled() && selection > 0) {
                doneButton.setEnabled(true);
            }
        }
    }

    /**
     * {@link android.content.BroadcastReceiver} which detects changes in connectivity state and
     * shows the no internet dialog when there is no connection, and dismisses it when there
     * is a connection.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            // A null active network counts as offline and shows the dialog if it is not already
            // showing; a connected network dismisses it.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                if (noInternetDialog != null && noInternetDialog.isShowing()) {
                    noInternetDialog.dismiss();
                }
            } else {
                if (noInternetDialog != null && !noInternetDialog.isShowing()) {
                    noInternetDialog.show();
                }
            }
        }
    }
}
