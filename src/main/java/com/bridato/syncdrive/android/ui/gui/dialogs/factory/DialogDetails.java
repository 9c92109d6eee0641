/*
 * Holds everything needed to build one app dialog: the owning activity, a message type, title and
 * message texts, button labels and listeners, and an optional checkbox label with its listener.
 * The two shorter constructors pass null for every setting they do not take and delegate to the
 * full constructor. Only the positive and negative listeners can be replaced after construction.
 * getTitle returns the explicit title when one was given and otherwise looks up a title string by
 * message type through the stored activity.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Activity;
import android.content.DialogInterface.OnClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.att.personalcloud.R;

public class DialogDetails {

    /**
     * The four kinds of dialog; getTitle maps them to three title strings because SUCCESS and
     * INFORMATION share one.
     */
    public enum MessageType {
        ERROR, WARNING, INFORMATION, SUCCESS
    }

    private Activity activity;
    private MessageType type;
    private String message;
    private String positiveText;
    private String negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener neutralListener;
    private OnCheckedChangeListener checkboxListener;
    private String checkboxText;
    private String extraMessage;
    private String title;

    
    /**
     * Parameter order differs from field order: each listener comes before its button text, and
     * the neutral listener has no matching text field.
     */
    public DialogDetails(Activity activity, MessageType type, String title, String message,
			String extraMessage, OnClickListener positiveListener, String positiveText,
			OnClickListener negativeListener, String negativeText, OnClickListener neutralListener,
			String checkboxText, OnCheckedChangeListener checkboxListener) {
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.message = message;
        this.extraMessage = extraMessage;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.neutralListener = neutralListener;
        this.checkboxText = checkboxText;
        this.checkboxListener = checkboxListener;
    }
	
	/**
	 * Sets up a two-button dialog whose negative button has a listener but no label; negative
	 * text, neutral listener and checkbox settings are all null.
	 */
	public DialogDetails(Activity activity, MessageType type, String title, String message,
			String extraMessage, OnClickListener positiveListener, String positiveText,
			OnClickListener negativeListener) {
		this(activity, type, title, message, extraMessage, positiveListener, positiveText, negativeListener, null, null, null, null);
	}

	/**
	 * Single-button form: only the positive listener is kept, so the positive text is null as
	 * well.
	 */
	public DialogDetails(Activity activity, MessageType type, String title, String message,
			String extraMessage, OnClickListener positiveListener) {
		this(activity, type, title, message, extraMessage, positiveListener, null, null, null, null, null, null);
	}
    
    

    /**
     * Sets a new listener for the negative button.
     */
    public void setNegativeListener(final OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }
    
	/**
	 * Sets a new listener for the positive button.
	 */
	public void setPositiveListener(final OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

    public String getMessage() {
        return message;
    }

    public OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public OnClickListener getNeutralListener() {
        return neutralListener;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public OnCheckedChangeListener getCheckboxListener() {
        return checkboxListener;
    }

    public Activity getActivity() {
        return activity;
    }

    public OnClickListener getPositiveListener() {
        return this.positiveListener;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    /**
     * An explicit title always wins, so the activity is only used, and must only be non-null, when
     * no title was passed.
     */
    public String getTitle() {
		if (title != null) {
			return title;
		}
		// A SUCCESS dialog takes the information title. A null type with a null title fails in the
		// switch itself.
		switch (type) {
		case INFORMATION:
		case SUCCESS:
			return activity.getString(R.string.information_dialog_title);
		case WARNING:
			return activity.getString(R.string.warning);
		case ERROR:
			return activity.getString(R.string.error_dialog_title);
		default:
			// Reached only if a MessageType constant is added without a case here, because all
			// four current constants are handled above.
			throw new UnsupportedOperationException("review DialogType");
		}
	}

    public String getCheckboxText() {
        return checkboxText;
    }

}
