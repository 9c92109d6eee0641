/*
 * Runs the prepay offer choice step of sign-up. onCreate sets a crash flag in preferences, builds
 * the action bar and layout, wires the buttons to onClick and fills the offer text from the
 * sign-up object's default feature. onClick sends each button to its own handler. The two offer
 * handlers rewrite the feature code, persist it to JsonStore and preferences, set the
 * contacts-only flag in AuthTokenStorage and then route to the data class screen. onResume reloads
 * signUpObject from JsonStore under the same key the handlers write.
 */
package com.bridato.syncdrive.android.ui.nab.prepay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minonia.android.util.Logger2;
import com.minonia.android.nabretrofit.model.accountsummary.Feature;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.nab.NabBaseActivity;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import java.util.HashMap;

/**
 * Lets the user pick the Premium or Contacts Only offer, or log into another account, then records
 * the choice in the sign-up object, preferences and AuthTokenStorage before routing on.
 */
public class SignUpFlowPrepayOfferSelectionActivity extends NabBaseActivity implements View.OnClickListener {
    AuthTokenStorage authenticationStorage;
    Button contactOnlyButton;
    private String LOG_TAG = "SignUpFlowPrepayOfferSelectionActivity";
    JsonStore jsonStore;
    public Logger2 log;
    Button otherLoginButton;
    ResourceFormatter placeholderHelper;
    PreferencesEndPoint preferencesEndPoint;
    Button premiumButton;
    public PrepayOfferSelectionRouter prepayOfferSelectionRouter;
    SignUpObject signUpObject;
    TextView textView;

    /**
     * Reads the parcelable under the same key that JsonStore uses. A null bundle, as when the
     * activity starts without extras, throws NullPointerException here.
     */
    public SignUpObject getSignUpObject(Bundle bundle) {
        return (SignUpObject) bundle.getParcelable("sign_up_object_13_5");
    }

    @Override
    public void onCreate(Bundle bundle) {
        superSignUpFlowPrepayOfferSelectionOnCreate(bundle);
        // preferencesEndPoint is cast to BasePreferences to reach the raw SharedPreferences.
        // apply() updates the in-memory value at once and writes to disk asynchronously, so the
        // flag is already set when checkIfAppForceCloseOrCrashed is called.
        SharedPreferences.Editor edit = ((BasePreferences) this.preferencesEndPoint).getPreferences().edit();
        edit.putBoolean("applicationCrashed", true);
        edit.apply();
        setupActionBar();
        checkIfAppForceCloseOrCrashed();
        setContentView(R.layout.sign_up_flow_prepay_offer_selection_layout);
        this.textView = (TextView) findViewById(R.id.prepayPremiumText);
        this.premiumButton = (Button) findViewById(R.id.premiumButton);
        this.premiumButton.setOnClickListener(this);
        this.contactOnlyButton = (Button) findViewById(R.id.contactOnlyButton);
        this.contactOnlyButton.setOnClickListener(this);
        // The other-login button is looked up and wired only when its feature flag is on;
        // otherwise otherLoginButton stays null.
        setUpLoginToOtherAccount();
        // setTextViewText dereferences signUpObject, so it must be non-null by now, because
        // onResume, which reloads it, runs only after onCreate.
        setTextViewText();
        this.log.d(this.LOG_TAG, "onCreate");
    }

    public void superSignUpFlowPrepayOfferSelectionOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back still reaches super, but the result data is set first.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResultData(0, 1);
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar up arrow finishes the screen; any other item is reported unhandled.
        if (android.R.id.home != menuItem.getItemId()) {
            return false;
        }
        setResultData(0, 1);
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        this.log.d(this.LOG_TAG, "onPause");
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        this.log.d(this.LOG_TAG, "OnResume");
        super.onResume();
        // Each resume starts an analytics session and tags the screen, and onPause stops the
        // session, so the two stay paired.
        analyticsSessionStart();
        this.analytics.tagScreen(R.string.screen_onboarding_tier_selection);
        // Replaces any sign-up object taken from intent extras with the persisted copy, including
        // a feature code a handler saved before leaving the screen.
        this.signUpObject = this.jsonStore.getObject("sign_up_object_13_5", SignUpObject.class);
    }

    private void setUpLoginToOtherAccount() {
        if (this.mApiConfigManager.isFeatureEnabled("logIntoAnotherAccount")) {
            this.otherLoginButton = (Button) findViewById(R.id.otherLoginButton);
            this.otherLoginButton.setVisibility(View.VISIBLE);
            this.otherLoginButton.setOnClickListener(this);
        }
    }

    @Override
    public void getActivityExtras() {
        this.signUpObject = getSignUpObject(getIntent().getExtras());
    }

    private void launchNewSignUpFlow(Activity activity, SignUpObject signUpObject) {
        this.log.d(this.LOG_TAG, "launchNewSignUpFlow");
        this.prepayOfferSelectionRouter.showDataClassScreen(activity, signUpObject);
    }

    private void launchWifiLogin() {
        this.log.d(this.LOG_TAG, "launchWifiLogin");
        this.prepayOfferSelectionRouter.showWifiLoginScreen(this);
    }

    private Feature getDefaultFeature() {
        return this.signUpObject.getDefaultFeature();
    }

    private String getDefaultFeatureCode() {
        return this.signUpObject.getDefaultFeatureCode();
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the three buttons is ignored. otherLoginButton reaches here
        // only if setUpLoginToOtherAccount registered it.
        int id = view.getId();
        if (id == R.id.premiumButton) {
            this.log.d(this.LOG_TAG, "premiumButton clicked");
            handlePremiumOfferSelection();
        } else if (id == R.id.contactOnlyButton) {
            this.log.d(this.LOG_TAG, "contactOnlyButton clicked");
            handleContactOnlyOfferSelection();
        } else if (id == R.id.otherLoginButton) {
            this.log.d(this.LOG_TAG, "otherLoginButton clicked");
            handleOtherLoginSelection();
        }
    }

    /**
     * The feature code is persisted before the router launches the data class screen, so the
     * stored object already holds the chosen code when that screen starts.
     */
    protected void handlePremiumOfferSelection() {
        this.log.d(this.LOG_TAG, "handlePremiumOfferSelection");
        tagOfferSelectionEvent("Premium");
        updateAccountStatusToDefault();
        this.authenticationStorage.setContactsOnly(false);
        launchNewSignUpFlow(this, this.signUpObject);
    }

    private void handleContactOnlyOfferSelection() {
        this.log.d(this.LOG_TAG, "handleContactOnlyOfferSelection");
        tagOfferSelectionEvent("Contacts Only");
        updateAccountStatusToContactsOnly();
        this.authenticationStorage.setContactsOnly(true);
        launchNewSignUpFlow(this, this.signUpObject);
    }

    /**
     * Unlike the offer handlers, this path leaves the feature code, preferences and contacts-only
     * flag untouched and goes straight to the Wi-Fi login route.
     */
    void handleOtherLoginSelection() {
        this.log.d(this.LOG_TAG, "handleOtherLoginSelection");
        tagOfferSelectionEvent("Other Login");
        launchWifiLogin();
    }

    /**
     * Every button press logs the same tier-selection event, told apart only by the Button Pressed
     * attribute, for example Premium, Contacts Only or Other Login.
     */
    private void tagOfferSelectionEvent(String str) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Button Pressed", str);
        this.analytics.tagEvent(R.string.event_onboarding_tier_selection, attributes);
    }

    /**
     * Sets featureCode from the default feature, saves the whole object under the shared key and
     * writes the same code into the existing_feature_code preference.
     */
    private void updateAccountStatusToDefault() {
        this.signUpObject.featureCode = getDefaultFeatureCode();
        this.jsonStore.putObject("sign_up_object_13_5", this.signUpObject);
        SharedPreferences.Editor edit = ((BasePreferences) this.preferencesEndPoint).getPreferences().edit();
        edit.putString("existing_feature_code", getDefaultFeatureCode());
        edit.apply();
        this.log.d(this.LOG_TAG, "updateAccountStatusToDefault");
    }

    /**
     * Makes the same three writes as updateAccountStatusToDefault, but uses the sign-up object's
     * contacts-only feature code.
     */
    private void updateAccountStatusToContactsOnly() {
        this.signUpObject.featureCode = this.signUpObject.getContactsOnlyFeatureCode();
        this.jsonStore.putObject("sign_up_object_13_5", this.signUpObject);
        SharedPreferences.Editor edit = ((BasePreferences) this.preferencesEndPoint).getPreferences().edit();
        edit.putString("existing_feature_code", this.signUpObject.getContactsOnlyFeatureCode());
        edit.apply();
        this.log.d(this.LOG_TAG, "updateAccountStatusToContactsOnly");
    }

    @Override
    @SuppressLint({"StringFormatMatches"})
    public void initView() {
    }

    /**
     * All configuration is skipped when the activity has no support action bar. The custom view is
     * cast to TextView, so action_bar_custom_layout must have a TextView as its root.
     */
    public void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayOptions(16);
            supportActionBar.setDisplayOptions(22);
            supportActionBar.setCustomView(R.layout.action_bar_custom_layout);
            SpannableString spanString = getSpanString(this.placeholderHelper.getString(R.string.cloud_setup));
            ((TextView) supportActionBar.getCustomView()).setText(spanString);
            supportActionBar.setHomeAsUpIndicator(R.drawable.asset_action_back);
        }
    }

    /**
     * Returns a plain SpannableString with no spans attached. Being protected, it can be
     * overridden to change the title text.
     */
    protected SpannableString getSpanString(CharSequence charSequence) {
        return new SpannableString(charSequence);
    }

    /**
     * Fills the premium_offer_text format with the default feature's UI name and charge in that
     * order, so a name N and charge C become the first and second format arguments.
     */
    public void setTextViewText() {
        this.textView.setText(getString(R.string.premium_offer_text, new Object[]{getDefaultFeature().getUiName(), getDefaultFeature().getUiCharge()}));
    }
}
