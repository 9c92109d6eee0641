/*
 * Shows an alert dialog built from a custom layout rather than the stock AlertDialog views. Title,
 * message and button settings are only stored in fields until onCreate, which inflates the layout
 * and copies them into the widgets. Button clicks come back to onClick, which calls the matching
 * listener and then dismisses the dialog.
 */
package com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.di.ViewInjector;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogTitle;
import com.minonia.mobilecomponents.android.common.ux.util.FeatureToggle;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

@SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.NPathComplexity", "PMD.EmptyMethodInAbstractClassShouldBeAbstract",
        "PMD.AvoidCatchingGenericException", "PMD.CouplingBetweenObjects"})
public final class CommonAlertDialog extends AlertDialog implements View.OnClickListener {

    // Package-private so that CommonAlertDialogInjector, in the same package, can assign these
    // fields directly.
    Logger2 logger;
    TypefaceLoader fontProvider;
    FeatureToggle touchPolicy;

    // The value -1 marks that no resource id is set, and onCreate checks for it before applying an
    // id.
    protected int titleResId = -1;
    protected CharSequence titleText;
    protected int messageResId = -1;
    protected CharSequence messageText;
    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener negativeListener;
    protected DialogInterface.OnClickListener neutralListener;
    protected DialogButtons buttons;
    protected String positiveText;
    protected String negativeText;
    protected String neutralText;

    // Dependencies are injected through the application context, which must implement
    // ViewInjector. onCreate relies on fontProvider and touchPolicy being set by the time it runs.
    public CommonAlertDialog(@NonNull Context context) {
        super(context, R.style.commonux_theme_auth_dialog);
        ((ViewInjector) context.getApplicationContext()).injectDialog(this);
    }

    // Stores the id without calling super. Only onCreate applies it, so a call made after the
    // dialog is created leaves the shown title unchanged.
    @Override
    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public void setTitle(CharSequence titleText) {
        this.titleText = titleText;
    }

    // Because this takes a String, it is an overload beside AlertDialog's CharSequence form. A
    // which value other than the three button constants is ignored.
    public void setButton(int which, String buttonText, DialogInterface.OnClickListener listener) {
        switch (which) {
            case BUTTON_NEUTRAL:
                neutralText = buttonText;
                neutralListener = listener;
                break;
            case BUTTON_NEGATIVE:
                negativeText = buttonText;
                negativeListener = listener;
                break;
            case BUTTON_POSITIVE:
                positiveText = buttonText;
                positiveListener = listener;
                break;
            default:
                // do nothing
                break;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        messageText = message;
    }

    // Routes the click by view id to the stored listener. A null listener is skipped, but the
    // dialog still closes.
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(this, BUTTON_POSITIVE);
            }
        } else if (v.getId() == R.id.dialog_button_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(this, BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.dialog_button_neutral
                && neutralText != null) {
            // Reached only when neutral text was set, which onCreate also needs before it sets up
            // that button.
            if (neutralListener != null) {
                neutralListener.onClick(this, BUTTON_NEUTRAL);
            }
        }
        // Runs after every click that reaches this method, even one whose id matches no button.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commonux_custom_alert_dialog);

        DialogTitle titleView = findViewById(R.id.commonux_dialog_title);
        // Both may be set; the text is applied second, so it wins. With neither set, the title
        // view is hidden.
        if (-1 != titleResId) {
            titleView.setTitleResId(titleResId);
        }
        if (null != titleText) {
            titleView.setTitleText(titleText);
        }
        if (null == titleText && -1 == titleResId) {
            titleView.setVisibility(View.GONE);
        }

        TextView contentView = findViewById(R.id.commonux_dialog_message);
        Typeface typefaceRegular = fontProvider.loadTypeface("RobotoRegular.ttf");
        contentView.setTypeface(typefaceRegular);
        if (-1 != messageResId) {
            contentView.setText(messageResId);
        }
        if (null != messageText) {
            contentView.setText(messageText);
        }

        TextView contentView1 = findViewById(R.id.commonux_dialog_message1);
        CheckBox checkBox = findViewById(R.id.commonux_checkbox);
        buttons = findViewById(R.id.commonux_buttons);

        // Only buttons with non-empty text are set up, each with this dialog as its click
        // listener, so null or empty text leaves that button unset.
        if (!TextUtils.isEmpty(positiveText)) {
            buttons.setPositiveButton(positiveText, this);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            buttons.setNegativeButton(negativeText, this);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            buttons.setNeutralButton(neutralText, this);
        }
        // With the toggle on, touching outside the dialog no longer cancels it; with it off, the
        // default behaviour stays.
        if (touchPolicy.isEnabled()){
            setCanceledOnTouchOutside(false);
        }
    }
}
