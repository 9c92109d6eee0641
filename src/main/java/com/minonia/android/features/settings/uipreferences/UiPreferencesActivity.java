/*
 * Screen that shows the UI preferences. onCreate calls the base activity's onCreate through a
 * public wrapper, inflates the layout and sets up an action bar with a back arrow. On a fresh
 * start it also adds a UiPreferencesFragment to the fragment container.
 */
package com.minonia.android.features.settings.uipreferences;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.android.features.settings.uipreferences.view.UiPreferencesFragment;

public final class UiPreferencesActivity extends BaseActivity {
   public static final int $stable = 0;
   /**
    * Tag under which the fragment is registered with the fragment manager.
    */
   private static final String FRAGMENT_TAG = "UiPreferencesFragmentTag";
   public static final UiPreferencesActivity.Companion Companion = new UiPreferencesActivity.Companion();

   private final void addUIPreferencesFragment(UiPreferencesFragment fragment) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.fragment_container, fragment, FRAGMENT_TAG);
      transaction.commit();
   }

   /**
    * Does nothing when the activity has no support action bar. Otherwise it sets the title and
    * replaces the home icon with a back arrow that has a spoken content description.
    */
   private final void setUpActionBar() {
      ActionBar supportActionBar = getSupportActionBar();
      if (supportActionBar != null) {
         setActionBarTitle(R.string.ui_preferences_title);
         supportActionBar.setDisplayHomeAsUpEnabled(true);
         supportActionBar.setHomeAsUpIndicator(R.drawable.commonux_asset_action_back);
         supportActionBar.setHomeActionContentDescription(R.string.back);
         supportActionBar.show();
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      superOnCreate$ui_release(bundle);
      setContentView(R.layout.activity_ui_preferences);
      setUpActionBar();
      // Only add the fragment on a fresh start; on recreation it is restored automatically
      if (bundle == null) {
         addUIPreferencesFragment(new UiPreferencesFragment());
      }
   }

   /**
    * Public entry point to the superclass onCreate, which onCreate above calls instead of calling
    * super directly.
    */
   public final void superOnCreate$ui_release(Bundle bundle) {
      super.onCreate(bundle);
   }

   public static final class Companion {
   }
}
