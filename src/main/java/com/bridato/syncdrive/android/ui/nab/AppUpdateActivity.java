/*
 * Shows a blocking screen that asks the user to install a required update. onCreate builds the
 * layout, wires the update button and sets a custom action bar title. The button reads the upgrade
 * URL from appUpdateHandler and hands it to mNabUtil.launchPlayStore. Each resume checks
 * appUpdateHandler again and closes the screen once an update is no longer enabled.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

public class AppUpdateActivity extends BaseActivity {
    private static final String TAG = "AppUpdateActivity";
    /**
     * These fields are never assigned in this class, so they must be set from outside before
     * onCreate, which dereferences mFontUtil and placeholderHelper.
     */
    AppUpdateHandler appUpdateHandler;
    Logger2 log;
    UxMarker fontNames;
    TypefaceLoader mFontUtil;
    ResourceFormatter placeholderHelper;

    public void initView() {
        final Button btnUpdate = (Button) findViewById(R.id.update_button);
        btnUpdate.setTypeface(mFontUtil.loadTypeface("RobotoBold.ttf"));
        btnUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The URL is looked up on each click, not cached, so the handler's current value
                // is used. If it returns null, the click does nothing.
                String url = getUpgradeURL();
                if (url != null) {
                    mNabUtil.launchPlayStore(url, AppUpdateActivity.this);
                }

            }
        });
    }

    /**
     * Consumes the menu and back keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu and back keys, so the user cannot back out of the
        // required update. All other keys go to the superclass.
        return KeyEvent.KEYCODE_MENU == keyCode || KeyEvent.KEYCODE_BACK == keyCode
               || super.onKeyDown(keyCode, event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The superclass onCreate runs first. setContentView must come before initView, because
    	// initView uses findViewById, which would return null without the layout and fail on
    	// setTypeface.
    	superAppUpdateOnCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        initView();
        // getSupportActionBar can return null, for example under a theme without an action bar, so
        // the custom title is only set when one exists.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
        	actionBar.setDisplayHomeAsUpEnabled(true);
        	actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        	actionBar.setCustomView(R.layout.action_bar_custom_layout);
			TextView tv = (TextView) actionBar.getCustomView();
			SpannableString spanString = new SpannableString(getResources()
					.getString(R.string.mandatory_update_required));
			tv.setText(spanString);	
        }
        final TextView optionalText = (TextView) findViewById(R.id.optionaltext);
        optionalText.setTypeface(mFontUtil.loadTypeface("RobotoRegular.ttf"));
        optionalText.setText(placeholderHelper.formatResource(R.string.mandatory_update_available_msg));
    }

    @Override
    public void onResume() {
        superAppUpdateOnResume();
        analyticsSessionStart();
        // Checking after the superclass resume means a screen brought back after the update is no
        // longer needed closes itself at once.
        if(!appUpdateHandler.isUpdateEnabled()){
        	finish();
        }
    }

    @Override
    public void onPause() {
    	superAppUpdateOnPause();
    	// This stops the analytics session that onResume started, so starts and stops stay paired
    	// across each resume and pause.
    	analyticsSessionStop();
    }

    @Override
    public void onNewIntent(final Intent intent) { 
   	  superOnNewIntentAppUpdate(intent);
   	  // setIntent makes later getIntent calls return this newest intent instead of the one the
   	  // activity was first launched with.
   	  setIntent(intent);
    }   
 
    private String getUpgradeURL() {
       String upgradeUrl = appUpdateHandler.getMandatoryUpgradeUrl();
       log.b(TAG,"getUpgradeURL ::"+upgradeUrl);
       return upgradeUrl;
    }    
    
    /*
     * Calls the superclass onNewIntent(intent).
     */
    void superOnNewIntentAppUpdate(Intent intent) { 
    	 // Each super wrapper is an ordinary overridable method, so a subclass can replace the
    	 // superclass call without overriding the lifecycle method itself.
    	 super.onNewIntent(intent);
    }
    
    /*
     * Calls the superclass onPause().
     */
    void superAppUpdateOnPause() { 
    	 super.onPause();
    }
  
    /*
     * Calls the superclass onResume().
     */
    void superAppUpdateOnResume() { 
    	 super.onResume();
    }
    	 
    /*
     * Calls the superclass onCreate(savedInstanceState).
     */
    public void superAppUpdateOnCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);
    }

}
