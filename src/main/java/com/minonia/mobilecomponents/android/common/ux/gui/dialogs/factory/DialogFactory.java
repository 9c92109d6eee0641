package com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.adapters.AbstractListPagingMechanism;
import com.bridato.syncdrive.android.ui.dialogs.DialogClickListener;
import com.bridato.syncdrive.android.ui.gui.views.CancelExtrasListener;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.widget.ToastMaker;

import java.lang.ref.WeakReference;

/**
 * A factory class for creating dialogs and ProgressDialogs.
 *
 */
@SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.NPathComplexity", "PMD.TooManyMethods",
    "PMD.CouplingBetweenObjects", "PMD.AvoidCatchingGenericException",
    "PMD.ExcessivePublicCount"})
public final class DialogFactory {

    private final Logger2 logger;
    private final ToastMaker dialogBuilder;
    // A weak reference, so a pending dialog does not keep its activity alive.
    private WeakReference<Activity> delayedActivityRef;
    private String delayedMessage;
    // -1 means no resource; clearDelayedDialog shows a resource toast only for ids above 0.
    private int delayedDialogResId = -1;
    private Dialog delayedDialog;

    public DialogFactory(Logger2 log, ToastMaker builder) {
        logger = log;
        dialogBuilder = builder;
    }

    /**
     * Showing a dialog while wrapping it in validation.
     *
     * @param factory the factory whose logger is used.
     * @param dialog the dialog.
     */
    public static void showDialog(DialogFactory factory, Dialog dialog) {
        Activity ownerActivity = dialog.getOwnerActivity();
        Logger2 logger = factory.logger;
        // The owner activity is fetched a second time here rather than reusing ownerActivity.
        boolean isActivityReady = ownerActivity != null && !dialog.getOwnerActivity().isFinishing();
        if (isActivityReady) {
            // A dialog that is already showing is left as it is.
            if (!dialog.isShowing()) {
                // Failures during show are logged and swallowed, so callers get no exception.
                try {
                    dialog.show();
                } catch (Exception e) {
                    logger.log("c", "showDialog, exc: %s", e);
                }
            }
        } else {
            logger.log("c", "showDialog ignored");
        }
    }

    /**
     * Dismiss a dialog while wrapping it in validation.
     *
     * @param factory the factory whose logger is used.
     * @param dialog the dialog.
     */
    public static void dismissDialog(DialogFactory factory, Dialog dialog) {
        Activity ownerActivity = dialog.getOwnerActivity();
        Logger2 logger = factory.logger;
        boolean isActivityReady = ownerActivity != null && !dialog.getOwnerActivity().isFinishing();
        if (isActivityReady) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    logger.log("c", "dismissDialog, exc: %s", e);
                }
            }
        } else {
            logger.log("c", "dismissDialog ignored");
        }
    }


    /**
     * Returning a simple custom alert dialog, without two buttons (positive and negative).
     *
     * @param context  the context of the dialog.
     * @param title    title text of the dialog.
     * @param message  message text of the dialog.
     * @param ok       positive button text of the dialog.
     * @param listener the listener of the events in dialog.
     * @return the custom dialog.
     */
    public static CommonAlertDialog createCustomDialog(Context context, String title, String message, String ok,
                                                       DialogInterface.OnClickListener listener) {
        // The constructor casts the application context to ViewInjector, so any context given here
        // must satisfy that.
        CommonAlertDialog dialog = new CommonAlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The DialogClickListener is passed as the button listener, so it must also be a
        // DialogInterface.OnClickListener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, listener);
        return dialog;
    }

    /**
     * Returning a simple custom alert dialog, with two buttons (positive and negative).
     * It is deprecated - use DialogFactory.createDialog instead.
     * @see DialogFactory#createDialog(DialogDetails)
     *
     * @param details the dialog details - entity contains all the details of the dialog.
     * @return the custom dialog.
     */
    @SuppressWarnings("PMD.ShortMethodName")
    @Deprecated
    public static CommonAlertDialog createDeprecatedDialog(DialogDetails details) {
        CommonAlertDialog dialog = new CommonAlertDialog(details.getActivity());
        dialog.setTitle(details.getTitle());
        // The owner activity is set so showDialog and dismissDialog will act on this dialog.
        dialog.setOwnerActivity(details.getActivity());
        dialog.setMessage(details.getMessage());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, details.getPositiveText(), details.getPositiveListener());
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, details.getNegativeText(), details.getNegativeListener());
        // A null neutral label keeps the neutral button from being shown in onCreate.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, null, (DialogInterface.OnClickListener) null);
        return dialog;
    }

    public static AlertDialog.Builder createCompatBuilder(Context context) {
        return new AlertDialog.Builder(context, R.style.commonux_app_compat_alert_dialog_style_custom_title);
    }

    /**
     *  Returning a simple alert dialog - similar to AlertDialog.Builder (from Android U.S.).
     *
     * @param context  the context of the dialog.
     * @param title    title text of the dialog.
     * @param message  message text of the dialog.
     * @param ok       positive button text of the dialog.
     * @param listener the listener of the events in dialog.
     * @return the alert dialog.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String ok,
                                                       DialogInterface.OnClickListener listener) {
        AlertDialog dialog = createCompatBuilder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, listener);
        return dialog;
    }

    /**
     *  Returning a simple alert dialog - similar to AlertDialog.Builder (from Android U.S.).
     *
     * @param context  the context of the dialog.
     * @param title    title text of the dialog.
     * @param message  message text of the dialog.
     * @param ok       positive button text of the dialog.
     * @param cancel   negative button text of the dialog.
     * @param okListener the positive listener of the events in dialog.
     * @param cancelListener the negative listener of the events in dialog.
     * @return the alert dialog.
     */
    public static AlertDialog createAlertDialogWithTwoButtons(Context context, String title, String message, String ok,
                                                 String cancel, DialogInterface.OnClickListener okListener,
                                                 DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = createCompatBuilder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, okListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, cancelListener);
        return dialog;
    }


    /**
     * Returning a simple alert dialog, with two buttons (positive and negative).
     * @see AlertDialog
     *
     * @param details the dialog details - entity contains all the details of the dialog.
     * @return the custom dialog.
     */
    public static AlertDialog createAlertDialogFromDetails(DialogDetails details) {
        AlertDialog dialog = createCompatBuilder(details.getActivity()).create();
        dialog.setTitle(details.getTitle());
        // Setting the owner activity lets showDialog and dismissDialog act on this dialog;
        // createAlertDialog leaves it unset, so those helpers skip it.
        dialog.setOwnerActivity(details.getActivity());
        dialog.setMessage(details.getMessage());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, details.getPositiveText(),
                details.getPositiveListener());
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, details.getNegativeText(),
                details.getNegativeListener());
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, null, (DialogInterface.OnClickListener) null);
        return dialog;
    }

    public static AlertDialog createAlertDialogWithTheme(Context context, String title, String message, String ok,
                                                    String cancel, int themeResId,
                                                    DialogInterface.OnClickListener okListener,
                                                    DialogInterface.OnClickListener cancelListener) {
        // Uses the caller's theme instead of the shared compat style.
        AlertDialog dialog = new AlertDialog.Builder(context, themeResId).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, okListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, cancelListener);
        return dialog;
    }

    // Indeterminate and not cancelable; with an empty message the transparent dialog is returned
    // instead, which keeps its default cancelable setting.
    public static Dialog createProgressDialog(Activity activity, String message) {
        return createProgressDialogInternal(activity, true, message, null, false, false);
    }

    public static Dialog createProgressDialog(Activity activity, boolean indeterminate, String message,
                                              DialogInterface.OnCancelListener onCancelListener) {
        return createProgressDialogInternal(activity, indeterminate, message, onCancelListener, false, false);
    }

    public static Dialog createCancelableProgressDialog(Activity activity, boolean indeterminate, String message,
                                                        DialogInterface.OnCancelListener onCancelListener) {
        return createProgressDialogInternal(activity, indeterminate, message, onCancelListener, false, true);
    }

    protected static Dialog createProgressDialogInternal(Activity activity, boolean indeterminate,
                                                         String message, DialogInterface.OnCancelListener onCancelListener, boolean cleanFormat, boolean isCancelable) {
        // An empty or null message switches to the transparent spinner, which ignores
        // indeterminate, cleanFormat and isCancelable.
        if (!TextUtils.isEmpty(message)) {
            ProgressDialog progressDialog = new ProgressDialog(activity, R.style.commonux_custom_progress_bar_dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setOnCancelListener(onCancelListener);
            progressDialog.setCancelable(isCancelable);
            if (cleanFormat) {
                // A null format hides the progress count text.
                progressDialog.setProgressNumberFormat(null);
            }
            return progressDialog;
        } else {
            return createTransparentProgressDialog(activity, onCancelListener);
        }
    }

    public static Dialog createProgressDialogWithListener(Activity activity, boolean indeterminate,
                                                          String message, CancelExtrasListener onCancelListener, boolean cleanFormat) {
        return createProgressDialogInternal(activity, indeterminate, message, onCancelListener, cleanFormat, true);
    }

    public static Dialog createListProgressDialog(Activity activity, boolean indeterminate, String message,
                                                  AbstractListPagingMechanism.DialogCancelListener listener) {
        // Unlike createProgressDialogInternal, cancelable is left at its default here.
        if (!TextUtils.isEmpty(message)) {
            ProgressDialog progressDialog = new ProgressDialog(activity, R.style.commonux_custom_progress_bar_dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setOnCancelListener(listener);
            return progressDialog;
        } else {
            return createTransparentProgressDialog(activity, listener);
        }
    }

    public static TransparentProgressDialog createTransparentProgressDialog(Activity activity, DialogInterface.OnCancelListener onCancelListener) {
        TransparentProgressDialog progressDialog = createTransparentDialog(activity,
                R.style.commonux_transparent_progress_bar_dialog_style);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOwnerActivity(activity);
        progressDialog.setOnCancelListener(onCancelListener);
        return progressDialog;
    }

    public static TransparentProgressDialog createTransparentProgressDialogWithStyle(Activity activity,
                                                                                     DialogInterface.OnCancelListener onCancelListener, int themeId) {
        TransparentProgressDialog progressDialog;
        // Zero means no theme was given, so the default transparent style is used.
        if (themeId != 0) {
            progressDialog = createTransparentDialog(activity, themeId);
        } else {
            progressDialog = createTransparentDialog(activity, R.style.commonux_transparent_progress_bar_dialog_style);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOwnerActivity(activity);
        progressDialog.setOnCancelListener(onCancelListener);
        return progressDialog;
    }

    // Creates a non-cancelable dialog with a single OK button
    public static AlertDialog createSingleButtonDialog(ComponentActivity activity, String title,
                                             String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = createCompatBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.commonux_ok, onClickListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    protected static TransparentProgressDialog createTransparentDialog(Activity activity, int themeResid) {
        TransparentProgressDialog dialog = new TransparentProgressDialog(activity, themeResid);
        // The background is made transparent so only the layout's content is visible.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.commonux_transparent);
        dialog.setContentView(R.layout.commonux_transparent_progress_dialog);
        return dialog;
    }

    // Built and shown in one step through the builder; the neutral button is cleared and the
    // dialog cannot be cancelled.
    public static AlertDialog createDialog(DialogDetails details) {
        AlertDialog.Builder dialog = createCompatBuilder(details.getActivity());
        dialog.setTitle(details.getTitle());
        dialog.setMessage(details.getMessage());
        dialog.setPositiveButton(details.getPositiveText(), details.getPositiveListener());
        dialog.setNegativeButton(details.getNegativeText(), details.getNegativeListener());
        dialog.setNeutralButton((CharSequence) null, null);
        dialog.setCancelable(false);
        return dialog.show();
    }

    // Dismisses the pending dialog on its activity's UI thread and can show a toast; message text
    // is preferred over the resource id.
    public void clearDelayedDialog(boolean toast) {
        logger.log("c", "clearDelayedDialog.called");

        // If the activity has been collected, nothing is dismissed or toasted, but the pending
        // state is still cleared.
        if (null != delayedDialog &&
                null != delayedActivityRef &&
                null != delayedActivityRef.get()) {
            dismissOnUiThread(delayedActivityRef.get(), delayedDialog);

            if (toast) {
                if (!TextUtils.isEmpty(delayedMessage)) {
                    dialogBuilder.makeToastFromText(Toast.LENGTH_LONG, delayedMessage).show();
                } else if (delayedDialogResId > 0) {
                    dialogBuilder.makeToastFromResource(delayedDialogResId, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            logger.log("c", "clearDelayedDialog, mDelayedDismissDialog: %s, mDelayedDismissActivityRef: %s",
                    delayedDialog, delayedActivityRef);
        }
        //in all cases, clear
        delayedDialog = null;
        delayedActivityRef = null;
        delayedMessage = null;
        delayedDialogResId = -1;
    }

    // Replaces any pending dialog without dismissing it.
    public void setDelayedDialog(Activity activity, Dialog dialog, String message, int resId) {
        delayedDialog = dialog;
        delayedActivityRef = new WeakReference<>(activity);
        delayedMessage = message;
        delayedDialogResId = resId;
    }

    public void dismissOnUiThread(Activity activity, Dialog dialog) {
        if (null != activity && null != dialog) {
            // The dismissal is posted to the UI thread, so it happens after this method returns.
            activity.runOnUiThread(() -> dismissDialog(this, dialog));
        }
    }

    /**
     * Shows a newly built dialog on its activity's UI thread: every caller hands over a dialog it
     * has just created for the user to see.
     */
    public void postDismissOnUiThread(Activity activity, Dialog dialog) {
        showOnUiThread(activity, dialog);
    }

    // A dialog not made yet (null) is skipped, as the UI-thread forms do.
    public void showDialog(Activity activity, Dialog dialog) {
        if (null != dialog) {
            showDialog(this, dialog);
        }
    }

    public void dismissDialog(Activity activity, Dialog dialog) {
        if (null != dialog) {
            dismissDialog(this, dialog);
        }
    }

    // Shows the indeterminate progress dialog for the message (the transparent one when the
    // message is empty) and returns it, for the caller to dismiss.
    public Dialog showProgress(Activity activity, String message) {
        Dialog dialog = createProgressDialog(activity, message);
        showDialog(activity, dialog);
        return dialog;
    }

    public void showOnUiThread(Activity activity, Dialog dialog) {
        if (null != activity && null != dialog) {
            activity.runOnUiThread(() -> showDialog(this, dialog));
        }
    }


    public static final class TransparentProgressDialog extends Dialog {
        public TransparentProgressDialog(Context context, int theme) {
            super(context, theme);
        }
    }

}
