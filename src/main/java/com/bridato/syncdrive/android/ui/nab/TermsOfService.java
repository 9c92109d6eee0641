package com.bridato.syncdrive.android.ui.nab;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.att.personalcloud.R;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Shows the terms of service page. ActivityLauncher starts it (plain, or with the
 * "terms_of_service_update" / "passive_terms_of_service_update" extras); the fields below are set
 * by TermsOfService_MembersInjector.
 */
public class TermsOfService extends AbstractSncConfigActivity
{
    TermsOfServiceManager mTermsOfServicesManager;
    LocalizationUrlProvider localizedUrlHelper;
    IntentFactory intentFactory;

    private ProgressBar progressBar;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_service);
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.webView);
        webView.loadUrl(localizedUrlHelper.getValue());
    }

    @Override
    public void configurationUpdated()
    {
        // The configuration may arrive off the main thread; reload the localized url on the UI thread.
        runOnUiThread(() -> webView.loadUrl(localizedUrlHelper.getValue()));
    }

    @Override
    public void hideProgress()
    {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
