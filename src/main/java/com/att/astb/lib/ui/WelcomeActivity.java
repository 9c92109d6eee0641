/*
 * Shows a welcome screen with a logo, a sign-in button and a second, configurable button whose
 * look and placement come from an XML asset. start stores the caller's LoginCallbackHolder in the
 * static listener and launches the screen in a new task, which lets a non-Activity context start
 * it. onCreate binds the views, attaches the two click listeners, applies haloCSdkWelcomeScr.xml
 * through applyWelcomeConfig, then resolves the SDK language and sends page tracking. Parsing
 * errors are swallowed, so the layout defaults stay in place.
 */
package com.att.astb.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.util.SdkUtils;
import com.att.personalcloud.R;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import halosdk.client.core.common.callback.LoginCallbackHolder;

public class WelcomeActivity extends BaseActivity {

	RelativeLayout rootLayout;
	ImageView logo;
	Button signInButton;
	Button configurableButton;

	private SDKLIB_LANGUAGE language  = null;

	/**
	 * Overwrites listener on every call, so only the most recent callback is kept.
	 */
	public static void start(Context context , LoginCallbackHolder callback) {
		listener  = callback;
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_layout);

		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		logo = (ImageView) findViewById(R.id.logo);
		signInButton = (Button) findViewById(R.id.signinBtn);
		configurableButton = (Button) findViewById(R.id.configurableBtn);

		configurableButton.setOnClickListener(new ConfigurableButtonClickListener(this));
		signInButton.setOnClickListener(new SignInButtonClickListener(this));

		// try-with-resources closes the asset stream after parsing; a missing asset throws from
		// open and leaves the layout unchanged.
		try (InputStream configStream = this.getAssets().open("haloCSdkWelcomeScr.xml")) {
            applyWelcomeConfig(configStream);
        } catch (Exception e) {
		    e.getMessage();
        }
        // Resolved after the config is applied, which is enough because only the tracking call
        // below reads it.
        if (language == null) {
			language = SystemUtil.getSdkLanguage();
		}

		if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
			SSAFMetricsProvider.getInstance().pageTracking("halocsdk/virtual/login/welcome",
					"Common Login Welcome Pg",
					"",
					language.toString());
		}

	}

	/**
	 * Reads START_TAG events for ConfigurableButton, Logo and Background and ignores all other
	 * tags; an exception stops the walk but keeps what was already applied.
	 */
	private void applyWelcomeConfig(InputStream inputStream) {
		if( null == inputStream ){
			return;
		}
		try {
			XmlPullParser xp2 = Xml.newPullParser();
			xp2.setInput(inputStream, "UTF-8");		// set xml resource to pull parser

			int event = xp2.getEventType(); 		// get event type

			// when xml not the end
			while( event != XmlPullParser.END_DOCUMENT){       		
				switch( event ){
					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:
						int acount = xp2.getAttributeCount();//get element attributes count

						String node = xp2.getName();
						if( "ConfigurableButton".equalsIgnoreCase(node) ){
							for(int i = 0; i < acount;i++){
								String key = xp2.getAttributeName(i); // get attribute key
								String value = xp2.getAttributeValue(i); // get attributes value

								// display TRUE, in any letter case, shows the button; any other
								// value removes it from the layout with GONE.
								if("display".equalsIgnoreCase( key )){
									if("TRUE".equalsIgnoreCase(value)){
										configurableButton.setVisibility(View.VISIBLE);
									}else{
										configurableButton.setVisibility(View.GONE);
									}
								}else if("button_name".equalsIgnoreCase( key )){
									// button_name is a string resource name, looked up at run time
									// in this package.
									int id = getResources().getIdentifier(value, "string", getPackageName());
									configurableButton.setText(id);
								}else if("position".equalsIgnoreCase( key )){
									if("top".endsWith(value)){
										LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)signInButton.getLayoutParams();
										signInButton.setLayoutParams(params);
									}else if("bottom".endsWith(value)){
										LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)configurableButton.getLayoutParams();
										configurableButton.setLayoutParams(params);
									}
								}
							}
						}else if( "Logo".equalsIgnoreCase( node)){
							for(int i = 0; i < acount;i++){
								String key = xp2.getAttributeName(i); // get attribute key
								String value = xp2.getAttributeValue(i); // get attributes value
								// Only the first image attribute is used; the break skips any
								// others.
								if("image".equalsIgnoreCase( key)){
									int idLogo = getResources().getIdentifier(value, "drawable", getPackageName());
									logo.setImageResource(idLogo);
									break;
								}                                
							}
						}else if("Background".equalsIgnoreCase( node)){
							for(int i = 0; i < acount;i++){
								String key = xp2.getAttributeName(i); // get attribute key
								String value = xp2.getAttributeValue(i); // get attributes value
								if("value".equalsIgnoreCase( key)){
									// a drawable name is used as background, otherwise the value is parsed as a color
									int idback = getResources().getIdentifier(value, "drawable", getPackageName());
									// getIdentifier returns 0 when no drawable has that name, so a
									// value such as #FF0000 is parsed as a color; a value that
									// cannot be parsed throws and ends parsing.
									if (idback==0){
										rootLayout.setBackgroundColor(Color.parseColor(value));
									} else{
										rootLayout.setBackgroundResource(idback);                                          
									}
								}                                
							}
						}
						break;

					case XmlPullParser.END_TAG:
						break;
				}
				event = xp2.next();  // when current element is not the end mark jump to next tag
			}
		} catch (Exception e) {
			e.printStackTrace();
		}    	
	}
	
	/**
	 * Static so start can set it before any activity instance exists; it outlives the instance and
	 * is shared by all instances.
	 */
	static LoginCallbackHolder listener;
}
