/*
 * A dialog that shows a custom alert layout with a title, a content frame and up to two buttons.
 * The constructor inflates the layout and looks up its views once, and the setters then fill them.
 * Taps on either button come back through this class's onClick, which forwards them to the stored
 * listener. It then dismisses the dialog unless dismissal was turned off. The separator between
 * the buttons becomes visible when the second of the two buttons is set.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.att.personalcloud.R;

public class NabCustomAlertDialogBuilder extends Dialog implements android.view.View.OnClickListener{

    private LayoutInflater inflater;
    private View customViewDialog;
    protected DialogInterface.OnClickListener mButtonPositiveListener;
    protected DialogInterface.OnClickListener mButtonNegativeListener;
    private TextView mTitle;
    private FrameLayout mCustom;
    private Button mPositive, mNegative;
    private View mSeparator;
    /**
     * Controls only whether a button tap dismisses the dialog; Dialog's back-key and outside-touch
     * cancelling are left untouched.
     */
    protected boolean isDialogCancelable = true;

    @SuppressLint("InflateParams")
    public NabCustomAlertDialogBuilder(Activity context) {
        super(context, R.style.AlertDialogStyle);
        setOwnerActivity(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout params from the root of the XML are not applied
        // before setContentView.
        customViewDialog = inflater.inflate(R.layout.alert_dialog, null);
        mTitle = (TextView) customViewDialog.findViewById(R.id.dialog_title);
        mCustom = (FrameLayout) customViewDialog.findViewById(R.id.custom);
        mPositive = (Button) customViewDialog.findViewById(R.id.positive);
        mNegative = (Button) customViewDialog.findViewById(R.id.negative);
        mSeparator = customViewDialog.findViewById(R.id.separator);
        setContentView(customViewDialog);
    }

    /**
     * Overrides Dialog's title so the text goes into the layout's own title view, not the window
     * title.
     */
    @Override
    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setView(View view) {
        // Each call adds another child that fills the frame. Earlier views stay, so calling it
        // twice stacks two views.
        mCustom.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositive.setText(text);
        mPositive.setOnClickListener(this);
        mPositive.setVisibility(View.VISIBLE);
        mButtonPositiveListener = listener;
        // The separator appears only once both buttons are visible; setting just one button leaves
        // it as the layout defines it.
        if(mNegative.getVisibility() == View.VISIBLE){
            mSeparator.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        mPositive.setText(resId);
        mPositive.setOnClickListener(this);
        mPositive.setVisibility(View.VISIBLE);
        mButtonPositiveListener = listener;
        if(mNegative.getVisibility() == View.VISIBLE){
            mSeparator.setVisibility(View.VISIBLE);
        }
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegative.setText(text);
        mNegative.setOnClickListener(this);
        mNegative.setVisibility(View.VISIBLE);
        mButtonNegativeListener = listener;
        if(mPositive.getVisibility() == View.VISIBLE){
            mSeparator.setVisibility(View.VISIBLE);
        }
    }

    /* (non-Javadoc).
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
    @Override
    public void onClick(View view) {
        // The listener receives the button's view id, R.id.positive or R.id.negative, as its which
        // argument.
        if (view.getId() == R.id.positive) {
            if (mButtonPositiveListener != null) {
                mButtonPositiveListener.onClick(this, view.getId());
            }
        } else if (view.getId() == R.id.negative) {
            if (mButtonNegativeListener != null) {
                mButtonNegativeListener.onClick(this, view.getId());
            }
        }
        // Dismissal comes after the listener call, whichever button was tapped.
        if(isDialogCancelable) {
            dismiss();
        }
    }

    /**
     * Sets whether dialog should be dismissed on click
     *
     * @param isDialogCancelable flag to dismiss dialog on click
     */
    public void setDialogCancelable(boolean isDialogCancelable){
        this.isDialogCancelable = isDialogCancelable;
    }
}
