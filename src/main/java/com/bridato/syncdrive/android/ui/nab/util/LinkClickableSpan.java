/*
 * Makes a run of text clickable. A click either opens the story demo screen or hands the stored
 * link to an app that can view the URL. The span is drawn in the paint's link color, with an
 * optional underline.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridato.syncdrive.android.ui.gui.activities.StoryDemoActivity;

public class LinkClickableSpan extends ClickableSpan {

    private Context mContext;

    private String mLinks;

    private boolean isUnderLineRequired;

    Intent intent;

    /**
     * Underline is off by default; the three-argument constructor chains here and then overrides
     * it.
     */
    public LinkClickableSpan(String link, Context context){
        mLinks = link;
        mContext = context;
        isUnderLineRequired = false;
    }

    public LinkClickableSpan(String link, Context context, boolean isUnderLineReq){
        this(link, context);
        this.isUnderLineRequired = isUnderLineReq;
    }

    @Override
    public void onClick(View textView) {
        // Any exception from resolving or starting the activity is caught, and the click then does
        // nothing; one example is when no app can view the URL.
        try{
            //If there is link need to be open dynamically those links prefixes with Stories://
            if(mLinks.startsWith("Stories://")) {
                intent=new Intent(mContext, StoryDemoActivity.class);
                mContext.startActivity(intent);
                return;
            }
            String toURL = "";
            if (!mLinks.startsWith("http://") && !mLinks.startsWith("https://")) {
                toURL = "http://" + mLinks;
            } else {
                toURL = mLinks;
            }
            intent = new Intent(Intent.ACTION_VIEW,Uri.parse(toURL));

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(intent);
        } catch(Exception e){
            // we meet an issue to launch a browser, do nothing
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(isUnderLineRequired);

    }
}
