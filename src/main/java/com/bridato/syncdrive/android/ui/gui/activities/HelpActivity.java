/*
 * Shows the help page in a WebViewFragment under a help title, with either a back arrow or the
 * standard action bar depending on an intent extra. The fragment receives the localized help URL
 * and gets the first chance at key presses. Analytics sessions start on resume and stop on pause.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.minonia.android.utils.localization.LocalizationUrlProvider;

import javax.inject.Inject;

public class HelpActivity extends BaseActivity {
   /**
    * Intent extra read by showNavMenuOrBackArrow; true shows a back arrow instead of the standard
    * action bar.
    */
   public static final String EXTRA_SHOW_BACK_ARROW = "show_back_arrow";

   @Inject
   LocalizationUrlProvider localizedUrlHelper;
   private WebViewFragment mFragment;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(!this.getExited()) {
         this.analytics.tagEvent(R.string.event_help_access);
         this.setContentView(R.layout.all_files_activity);
         this.showNavMenuOrBackArrow();
         this.setActionBarTitle(R.string.help);
         // The fragment is only added on first creation; after recreation mFragment is looked up
         // from the container, so the web view still gets the back key first.
         if(this.findViewById(R.id.fragment_container) != null && savedInstanceState == null) {
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putString("web_view_title", this.getString(R.string.help));
            fragmentArgs.putString("web_view_url", this.localizedUrlHelper.getHelpUrl());
            this.mFragment = new WebViewFragment();
            this.mFragment.setArguments(fragmentArgs);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, this.mFragment, null);
            transaction.commit();
         } else if(savedInstanceState != null) {
            this.mFragment = (WebViewFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
         }

      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The fragment is asked first; only when it is missing or returns false does the base class
      // handle the key.
      return this.mFragment != null && this.mFragment.handleBackKey(keyCode)?true:super.onKeyDown(keyCode, event);
   }

   @Override
   protected void addStorageMeterBar() {}

   @Override
   protected void onPause() {
      super.onPause();
      this.analyticsSessionStop();
   }

   @Override
   protected void onResume() {
      // The session starts only after the base resume has run; onPause stops it after the base
      // pause.
      this.superOnResumeHelp();
      this.analyticsSessionStart();
   }

   protected void showNavMenuOrBackArrow() {
      Intent intent = this.getIntent();
      if(intent != null && intent.getBooleanExtra("show_back_arrow", false)) {
         this.setHomeActionBar();
      } else {
         this.setupActionBar();
      }

   }

   void superOnResumeHelp() {
      super.onResume();
   }
}
