/*
 * Shows a full-screen dialog without a title, holding the given message and two buttons. Continue
 * opens redirectUri in a view intent; both buttons make the scroll view fully opaque again and
 * dismiss the dialog.
 */
package halo.sdk.lib.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.att.personalcloud.R;

/**
 * Tells the user that the account is handled elsewhere (the message given) and, on continue,
 * opens the redirect address in the browser; either button brings the sign-in form back.
 */
public class SdkRedirectDialog extends Dialog {

    public SdkRedirectDialog(final Context context, int messageRes, final String redirectUri,
            final ScrollView scrollView, Boolean savePassword) {
        super(context, R.style.DialogTheme);
        // requestWindowFeature must run before setContentView builds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // MATCH_PARENT on both axes makes the dialog cover the screen rather than wrap its
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.START | Gravity.END | Gravity.CENTER_VERTICAL);
        }
        setContentView(R.layout.halo_activity_redirect_thirdparty);
        TextView info = findViewById(R.id.redirect_infoTV);
        info.setText(messageRes);
        // Back and outside touches do nothing, so only the two buttons close the dialog and
        // restore the scroll view's alpha.
        setCancelable(false);
        findViewById(R.id.continue_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setAlpha(1f);
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri)));
                dismiss();
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setAlpha(1f);
                dismiss();
            }
        });
    }
}
