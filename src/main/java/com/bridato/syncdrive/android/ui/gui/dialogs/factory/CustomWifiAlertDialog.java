/*
 * Builds an AlertDialog whose content is a custom layout chosen by the WiFi dialog type. The
 * switching-to-mobile question gets its own layout, with the caller's yes and no listeners on its
 * buttons. Every other type uses the WiFi layout, and the two switching notices cut it down to a
 * centred header by hiding the body, the password field and both buttons. The view, the cancel
 * listener and the owner activity are all set in the constructor, so the dialog is complete once
 * built.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.minonia.android.util.Logger2;

public final class CustomWifiAlertDialog extends androidx.appcompat.app.AlertDialog {
    private TextView bodyText;
    private EditText passwordField;

    public CustomWifiAlertDialog(Context context, Logger2 logger, Activity activity,
            NetworkSwitchingDialogs.WifiDialogType wifiDialogType,
            View.OnClickListener switchToMobileDialogPositiveClickListener,
            View.OnClickListener switchToMobileDialogNegativeClickListener,
            DialogInterface.OnCancelListener dialogCancelListener) {
        super(context);
        logger.debug("gui.dialogs.factory.CustomWifiAlertDialog", "CustomWifiAlertDialog(mDialogType=%s)", wifiDialogType);
        LayoutInflater li = activity.getLayoutInflater();
        View dialogLayout;
        // Only this branch leaves bodyText and passwordField null; the switch below touches them
        // only for types that took the other branch.
        if (NetworkSwitchingDialogs.WifiDialogType.WIFI_SWITCHING_TO_MOBILE_QUESTION == wifiDialogType) {
            // Customized layout for Switching to Mobile Data dialog
            dialogLayout = li.inflate(R.layout.mobile_switching_dialog,
                    (ViewGroup) activity.findViewById(R.id.mobile_switching_dialog));
        } else {
            // Customized layout for WiFi authentication dialog
            dialogLayout = li.inflate(R.layout.wifi_dialog_layout,
                    (ViewGroup) activity.findViewById(R.id.wifi_dialog_layout_root));
            bodyText = (TextView) dialogLayout.findViewById(R.id.wifi_dialog_body_tv);
            passwordField = (EditText) dialogLayout.findViewById(R.id.wifi_dialog_password_et);
        }
        // Both layouts use the same header and button ids, so these lookups work whichever layout
        // was inflated.
        final TextView headerText = (TextView) dialogLayout.findViewById(R.id.wifi_dialog_header_tv);
        final Button yesButton = (Button) dialogLayout.findViewById(R.id.wifi_dialog_positive_butt);
        final Button noButton = (Button) dialogLayout.findViewById(R.id.wifi_dialog_negative_butt);

        switch (wifiDialogType) {
            case WIFI_SWITCHING_TO_WIFI:
                headerText.setText(R.string.wifi_dialog_switching_towifi);
                headerText.setGravity(Gravity.CENTER);
                // setTextSize with a bare number uses sp units, so the header shows at 20sp.
                headerText.setTextSize(20);

                bodyText.setVisibility(View.GONE);
                passwordField.setVisibility(View.GONE);
                yesButton.setVisibility(View.GONE);
                noButton.setVisibility(View.GONE);
                break;

            case WIFI_SWITCHING_TO_MOBILE:
                headerText.setText(R.string.wifi_dialog_switching_tomobile);
                headerText.setTextSize(20);
                headerText.setGravity(Gravity.CENTER);

                bodyText.setVisibility(View.GONE);
                passwordField.setVisibility(View.GONE);
                yesButton.setVisibility(View.GONE);
                noButton.setVisibility(View.GONE);
                break;

            case WIFI_SWITCHING_TO_MOBILE_QUESTION:
                yesButton.setOnClickListener(switchToMobileDialogPositiveClickListener);
                noButton.setOnClickListener(switchToMobileDialogNegativeClickListener);
                break;
            // Any other type keeps the WiFi layout as inflated, with nothing hidden and no click
            // listeners on its buttons.
            default:
                break;
        }
        // Puts the inflated layout into the dialog, so its own buttons carry the click handling;
        // no stock dialog buttons are added here.
        setView(dialogLayout);

        // A cancel, such as a back press, reaches dialogCancelListener instead of either button
        // listener.
        setOnCancelListener(dialogCancelListener);
        setOwnerActivity(activity);
    }
}
