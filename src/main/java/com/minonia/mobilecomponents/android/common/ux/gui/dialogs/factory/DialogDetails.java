package com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import com.bridato.syncdrive.android.ui.nab.util.CheckboxChangeListener;

/**
 * Holds the settings for one dialog: type, texts, button listeners and an optional checkbox. A
 * null text means that element is not wanted.
 */
public final class DialogDetails {

    /**
     * Specifies the 4 message type options.
     */
    public enum MessageType {
        ERROR,
        WARNING,
        INFORMATION,
        SUCCESS
    }

    private Activity activity;
    private MessageType messageType;
    private String title;
    private String message;

    private String checkboxText;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private String positiveText;
    private DialogInterface.OnClickListener positiveListener;


    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Two-button form with no checkbox.
     */
    public DialogDetails(Activity activity, MessageType type, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener,
                         String negativeButton, DialogInterface.OnClickListener negativeListener) {
        this(activity, type, title, message, positiveButton, positiveListener, negativeButton, negativeListener, null, null);
    }

    /**
     * Single-button form: negative button, checkbox text and checkbox listener all stay null.
     */
    public DialogDetails(Activity activity, MessageType type, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener) {
        this(activity, type, title, message, positiveButton, positiveListener, null, null, null, null);
    }

    /**
     * Single-button form without a message type.
     */
    public DialogDetails(Activity activity, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener) {
        this(activity, null, title, message, positiveButton, positiveListener, null, null, null, null);
    }

    /**
     * Two-button form without a message type, the negative button given first.
     */
    public DialogDetails(Activity activity, String title, String message, String negativeButton, DialogInterface.OnClickListener negativeListener,
                         String positiveButton, DialogInterface.OnClickListener positiveListener) {
        this(activity, null, title, message, positiveButton, positiveListener, negativeButton, negativeListener, null, null);
    }

    public DialogDetails(Activity activity, MessageType type, String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener,
                         String negativeButton, DialogInterface.OnClickListener negativeListener, String checkboxText, CheckboxChangeListener checkedChangeListener) {
        this.activity = activity;
        this.messageType = type;
        this.title = title;
        this.message = message;
        this.positiveText = positiveButton;
        this.negativeText = negativeButton;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.checkboxText = checkboxText;
        // A CheckboxChangeListener is stored here, but getCheckedChangeListener exposes it as the
        // plain CompoundButton type.
        this.checkedChangeListener = checkedChangeListener;
    }

    public String getCheckboxText() { return checkboxText; }

    public String getMessage() { return message; }

    public DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() { return checkedChangeListener; }

    public Activity getActivity() {
        return activity;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * Listeners can be replaced after construction. This is needed when a listener must refer to
     * the dialog that is built from these details.
     */
    public void setNegativeListener(final DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(final DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

}
