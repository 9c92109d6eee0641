package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentReplacer;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.minonia.android.tos.TermsOfServiceManager;

/**
 * Hosts the AboutFragment in R.id.fragment_container of the content_wrapper layout. A page the
 * fragment opens (terms of service, privacy policy, ...) replaces it in the same container as a
 * WebViewFragment, and back returns to the list.
 */
public class AboutActivity extends BaseActivity implements FragmentReplacer {

    BaseFeatureConfig featureManager;

    TermsOfServiceManager tosAcceptManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getExited()) {
            return;
        }
        setContentView(R.layout.content_wrapper);
        setActionBarTitle(R.string.about);
        setHomeActionBar();
        // After recreation the fragment manager restores the fragments it had.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            if (manager.findFragmentById(R.id.fragment_container) == null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, new AboutFragment(), null);
                transaction.commit();
            }
        }
    }

    /**
     * Shows the page named by "web_view_url" (titled by "name") in place of the about list.
     */
    @Override
    public void replaceFragment(Bundle bundle) {
        String name = bundle.getString("name");
        if (!TextUtils.isEmpty(name)) {
            bundle.putString("web_view_title", name);
            setActionBarTitle(name);
        }
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        analyticsSessionStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        analyticsSessionStart();
    }
}
