/*
 * Shows a promotion screen in the sign-up flow. onCreate loads promo cards behind a progress
 * dialog, and the cards' callback either enables the Next menu item or swaps the cards for an
 * error text. Next hands the sign-up object read from the launching intent to the next sign-up
 * step. An optional button, shown only when a feature flag is on, opens a login screen instead.
 * Back and up record a canceled result, and a canceled child result carrying back_key_action 1 is
 * passed on as this screen's result before it finishes. A preference flag is set in onCreate and
 * cleared in onDestroy.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.ui.gui.widget.promocard.PromoCardContainer;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.promo.card.api.Screens;

public class SignUpFlowPromotionActivity extends NabBaseActivity implements View.OnClickListener {

    /**
     * Starts false, so onPrepareOptionsMenu keeps Next disabled until the promo card callback
     * reports a load; a failed load leaves it false.
     */
    boolean isAdLoaded;
    TextView errorText;
    Dialog dialog;
    PromoCardContainer promoCardContainer;
    ResourceFormatter placeholderHelper;

    @Override
    public void getActivityExtras() {
        // The launching intent must carry extras, since getSignUpObject reads from the bundle
        // without a null check.
        Bundle extras = getIntent().getExtras();
        signUpObject = getSignUpObject(extras);
    }

    /**
     * Reads the sign-up object under a fixed key; getParcelable gives null when the key is absent,
     * and handleNextButton later forwards whatever this returned.
     */
    SignUpObject getSignUpObject(Bundle extras) {
        return extras.getParcelable("sign_up_object_13_5");
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void initView() {}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a canceled result whose data has back_key_action equal to 1 is handled; any other
        // result, including a missing flag read as -1, leaves this screen open.
        if (resultCode == RESULT_CANCELED && data != null) {
            int backActionFlag = data.getIntExtra("back_key_action", -1);
            if (backActionFlag == 1) {
                // The child's intent is reused as this screen's own result, so the caller receives
                // the same back_key_action flag.
                setResult(RESULT_CANCELED, data);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This activity is registered as listener only on the log-into-other-account button, so
        // any click reaching here comes from that button.
        logIntoOtherAccountClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before checkIfAppForceCloseOrCrashed runs, and cleared as the first step of
        // onDestroy, so it is true for the whole life of the screen.
        mPreferencesEndPoint.putBoolean("applicationCrashed", true);
        setupActionBar();
        checkIfAppForceCloseOrCrashed();
        setContentView(R.layout.sign_up_flow_promotion_layout);

        promoCardContainer = findViewById(R.id.promo_container);
        errorText = findViewById(R.id.text_ad_error);
        setupLogIntoOtherAccountButton();
        // The progress dialog shows before loadPromoCards and is dismissed when the cards report
        // their result: a loaded card enables Next, a failure shows the error text.
        dialog = mDialogFactory.createProgressDialog(this, null);
        promoCardContainer.setScreen(Screens.ONBOARDING_PROMOTION_ALIAS_NAME.getValue());
        promoCardContainer.setCallback((loaded, screen) -> {
            dialog.dismiss();
            if (loaded) {
                setAdLoaded(true);
                // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, which
                // then enables Next from the new isAdLoaded value.
                invalidateOptionsMenu();
            } else {
                setErrorOnFailure();
            }
        });
        dialog.show();
        promoCardContainer.loadPromoCards();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.next_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass teardown, the dialog dismissal and the container's
        // destroy, so those steps run with the flag already false.
        mPreferencesEndPoint.putBoolean("applicationCrashed", false);
        superOnDestroySignUpFlowPromotionActivity();
        // The card callback may already have dismissed the dialog, so it is only dismissed here
        // while still showing.
        if (dialog != null && (dialog.isShowing())) {
            dialog.dismiss();
        }
        promoCardContainer.destroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the back key records a canceled result with 1; every key, back included, still goes
        // to super.onKeyDown and its return value is used.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResultData(RESULT_CANCELED, 1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int menuItemId = item.getItemId();
        // Up records the same canceled result as back and then finishes, but still falls through
        // to return false, so the event is reported as not consumed.
        if (android.R.id.home == menuItemId) {
            setResultData(RESULT_CANCELED, 1);
            finish();
        } else if (menuItemId == R.id.menu_next) {
            handleNextButton();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_next);
        // The item comes from next_menu inflated in onCreateOptionsMenu; its enabled state mirrors
        // isAdLoaded each time the menu is prepared.
        menuItem.setEnabled(isAdLoaded);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with analyticsSessionStop in onPause, so a session covers each stay in the
        // foreground, and the screen is tracked again on every resume.
        analyticsSessionStart();
        analytics.trackScreen(R.string.screen_onboarding_trial_info);
    }

    private void setupActionBar() {
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            setSupportProgressBarIndeterminateVisibility(false);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setDisplayOptions(22);
            bar.setCustomView(R.layout.action_bar_custom_layout);
            // placeholderHelper must be set before onCreate reaches here, and the root of
            // action_bar_custom_layout must be a TextView, since the custom view is cast to one.
            SpannableString cloudSetup = new SpannableString(placeholderHelper.getString(R.string.cloud_setup));
            ((TextView) bar.getCustomView()).setText(cloudSetup);
            bar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back);
        }
    }

    public void setAdLoaded(boolean adLoaded) {
        this.isAdLoaded = adLoaded;
    }

    private void handleNextButton() {
        // Reachable only once Next is enabled, so cards have loaded before the sign-up object is
        // forwarded.
        mActivityLauncher.launchNewSignUpFlow(this, signUpObject);
    }

    private void setupLogIntoOtherAccountButton() {
        // With the feature off, the button keeps the visibility set in its layout and gets no
        // listener.
        if (featureManagerProvider.get().isFeatureEnabled("logIntoAnotherAccount")) {
            Button logIntoOtherAccountButton = findViewById(R.id.log_into_other_account_button);
            logIntoOtherAccountButton.setVisibility(View.VISIBLE);
            logIntoOtherAccountButton.setOnClickListener(this);
        }
    }

    private void logIntoOtherAccountClick() {
        mActivityLauncher.launchWifiLogin(this, 0);
    }

    public void setErrorOnFailure() {
        // No code in this class shows the cards again after this.
        errorText.setText(getString(R.string.promo_card_offer_text));
        errorText.setVisibility(View.VISIBLE);
        promoCardContainer.setVisibility(View.GONE);
    }

    /**
     * onDestroy reaches the superclass teardown only through this package-visible method.
     */
    void superOnDestroySignUpFlowPromotionActivity() {
        super.onDestroy();
    }
}
