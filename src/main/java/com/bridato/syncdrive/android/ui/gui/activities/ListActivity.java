/*
 * Hosts a single ListFragment and forwards results, key events, lifecycle callbacks, refreshes and
 * authentication updates to it. The fragment's arguments come from the launching intent: a search
 * intent carries the name and adapter type inside its app_data bundle, and any other intent
 * carries them as plain extras. Each forwarding method does nothing while listFragment is null,
 * which is the case when the activity exited during creation or the layout lacked the container.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragment;
import com.minonia.mockable.android.os.BundleWrapper;

public class ListActivity extends AbstractLauncherActivity {
   BundleWrapper bundleFactory;
   ListFragment listFragment;

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if(this.listFragment != null) {
         this.listFragment.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public void onCreate(Bundle savedState) {
      this.superOnCreate(savedState);
      if(this.getExited()) {
         return;
      }

      this.setContentView(R.layout.list_fragment_container);
      if(this.findViewById(R.id.fragment_container_list) != null) {
         this.listFragment = this.getFragmentForBundle();
         FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
         transaction.replace(R.id.fragment_container_list, this.listFragment, null);
         transaction.commit();
         // mUIInitialised is set only once the fragment transaction has been committed.
         this.mUIInitialised = true;
      }

   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      // Every key event goes to the fragment instead of the base dispatch; with no fragment, the
      // event is reported as unhandled.
      return this.listFragment != null?this.listFragment.handleKeyEvent(event):false;
   }

   /**
    * Example: a search intent whose app_data holds name and adapter_type copies those two into the
    * new fragment's arguments. options_menu_res_id is read from the plain extras in both cases and
    * copied only when non-zero, so a missing or zero id is left out.
    */
   protected ListFragment getFragmentForBundle() {
      Intent intent = this.getIntent();
      BaseBundle extras = intent.getExtras();
      String action = intent.getAction();
      Bundle args = android.support.v4.media.a.n(this.bundleFactory);
      String adapterType = null;
      String name = null;
      if("android.intent.action.SEARCH".equals(action)) {
         name = intent.getBundleExtra("app_data").getString("name");
         adapterType = intent.getBundleExtra("app_data").getString("adapter_type");
      } else {
         name = extras.getString("name");
         adapterType = extras.getString("adapter_type");
      }

      args.putString("adapter_type", adapterType);
      args.putString("name", name);
      int optionsMenuResId = extras.getInt("options_menu_res_id", 0);
      if(optionsMenuResId != 0) {
         args.putInt("options_menu_res_id", optionsMenuResId);
      }

      ListFragment fragment = new ListFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void replaceFragment(Bundle intent) {
      if(this.listFragment != null) {
         this.listFragment.showContent(intent);
      }

   }

   @Override
   protected void onPause() {
      // The base pause and resume run before the fragment's own handlers.
      this.superOnPause();
      if(this.listFragment != null) {
         this.listFragment.onPause();
      }

   }

   @Override
   protected void onResume() {
      this.superOnResume();
      if(this.listFragment != null) {
         this.listFragment.onResume();
      }

   }

   @Override
   protected void refreshViews(boolean forceReload) {
      if(this.listFragment != null) {
         this.listFragment.reloadData(forceReload);
      }

   }

   @Override
   protected void setUpViews(Constants.AuthResponseStage status, boolean successfulMycloud) {
      if(this.listFragment != null) {
         this.listFragment.onAuthResponse(status, successfulMycloud);
      }

   }

   void superOnCreate(Bundle savedState) {
      super.onCreate(savedState);
   }

   void superOnPause() {
      super.onPause();
   }

   void superOnResume() {
      super.onResume();
   }
}
