/*
 * Shows the accounts saved on the device so the user can pick one to sign in with, remove one, or
 * go on to the code-based login screen. onCreate loads the saved users from SystemUtil into the
 * users list, which the UserListAdapter can read through getUsers and isEditMode. If no users are
 * saved, it jumps straight to UserLoginCodeUIActivity and finishes. The Edit/Done button toggles
 * editMode, while removeUser and signInUser each act on one chosen entry. A branding XML asset can
 * hide the back arrow and set the subtitle, and it must be parsed after the views and the language
 * are set; closing is coordinated over EventBus with CloseEvent.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.att.astb.lib.util.SystemUtil;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.util.SdkUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.personalcloud.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xmlpull.v1.XmlPullParser;

import com.att.astb.lib.ssaf.SSAFMetricsProvider;

/**
 * 
 * This activity will be used for showing user id list. 
 *
 */
public class UserLoginSelectionUI extends BaseActivity {

	/**
	 * Copied into VariableKeeper.trackingId at creation, before any page tracking runs.
	 */
	private String loginId;
	/**
	 * Live list shared with the adapter through getUsers; removeUser clears and refills it in
	 * place, so the adapter keeps the same reference.
	 */
	private ArrayList<userLogonInfo> users = new ArrayList<userLogonInfo>();
	private Activity activity;
	private UserListAdapter userAdapter;
	private TextView editButton;
	private TextView headerText;
	private ImageView backButton;
	/**
	 * Set by the Edit/Done toggle and read through isEditMode; the toggle decides its own state
	 * from the button label, not from this flag.
	 */
	private boolean editMode = false;
	/**
	 * True when the IS_FROM_LOGIN extra is set; the add-user action then just finishes this screen
	 * instead of opening a new login screen.
	 */
	private boolean fromLogin = false;
	private ArrayList<userLogonInfo> savedUsers;
	/**
	 * Resolved once in onCreate; applyLoginConfig and page tracking both read it, so both must run
	 * after that step.
	 */
	private SDKLIB_LANGUAGE language = null;
	private TextView subtitleText;

	/**
	 * Returns the field itself, not a copy, so callers see every later change to the list.
	 */
	public ArrayList<userLogonInfo> getUsers() {
		return users;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Any CloseEvent on the default bus closes this screen, including the one it posts itself from
	 * onBackPressed.
	 */
	@Subscribe
	public void getMessage(final CloseEvent closeEvent) {
		finish();//Closing Login Activity
	}

	@Override
	public void onBackPressed() {
		// Other subscribed screens close too; with the default posting thread mode, delivery,
		// including getMessage here, happens before super.onBackPressed runs.
		CloseEvent event = new CloseEvent();
		EventBus.getDefault().post(event);
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// BaseActivity.onCreate has registered this screen already; a second register throws.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		activity = this;
		setContentView(R.layout.login_selection_layout);

		fromLogin = getIntent().getBooleanExtra("IS_FROM_LOGIN", false);

		if (language == null) {
			language = SystemUtil.getSdkLanguage();
		}
		
		VariableKeeper.trackingId = this.loginId;

		RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.users_list);
		backButton = (ImageView) findViewById(R.id.back_btn);
		userAdapter = new UserListAdapter(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(userAdapter);
		editButton = (TextView) findViewById(R.id.edit_btn);
		headerText = (TextView) findViewById(R.id.users_header);
		subtitleText = (TextView)findViewById(R.id.header_subtitle);

		// Runs after the views and the language are ready, since the parser writes to backButton
		// and subtitleText and picks the subtitle by language; a missing asset throws from open
		// and leaves the layout defaults.
		try {
            applyLoginConfig(activity.getAssets().open("haloCSdkBuildIn.xml"));
        } catch (Exception e) {
		    e.getMessage();
        }

		// Zero saved users, or a null result, send the user to the code login screen instead; the
		// rest of onCreate, including the listener setup, still runs after finish is called.
		savedUsers = SystemUtil.getLoggedInUsers();
		if (savedUsers != null && savedUsers.size() > 0) {
			users.addAll(savedUsers);
			// onCreate already runs on the UI thread, so runOnUiThread performs the refresh at
			// once.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					userAdapter.notifyDataSetChanged();
				}
			});

			// Tracking is sent only when the MCID differs from the empty string; a null MCID also
			// passes this check.
			if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
				SSAFMetricsProvider.getInstance().pageTracking("/halocsdk/virtual/login/multipleids",
						"Common Login Multiple ID Pg",
						VariableKeeper.trackingId,
						language.toString());
			}

		} else {
			UserLoginCodeUIActivity.start(activity, null, false);
			finish();
		}

		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current mode is read from the button label: Done means leave edit mode,
				// anything else enters it. Both branches swap add_user and different_user_txt so
				// exactly one is visible, then redraw the rows so they reflect editMode.
				if (editButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.done))) {
					editMode = false;
					editButton.setText(getResources().getString(R.string.edit));
					findViewById(R.id.different_user_txt).setVisibility(View.VISIBLE);
					findViewById(R.id.add_user).setVisibility(View.GONE);
					headerText.setText(getResources().getString(R.string.select_userid));

					if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
						SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Done", "Body");
					}
				} else {
					editMode = true;
					headerText.setText(getResources().getString(R.string.edit_userid));
					editButton.setText(getResources().getString(R.string.done));
					findViewById(R.id.add_user).setVisibility(View.VISIBLE);
					findViewById(R.id.different_user_txt).setVisibility(View.GONE);

					if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
						SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Edit", "Body");
					}
				}
				userAdapter.notifyDataSetChanged();
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.onBackPressed();
			}
		});

		// Delegates to add_user so both views share the same tracking and navigation.
		findViewById(R.id.different_user_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				findViewById(R.id.add_user).performClick();
			}
		});

		findViewById(R.id.add_user).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
					SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login", "Sign In", "Body");
				}

				// Coming from the login screen, finishing this screen is the whole action.
				if (fromLogin) {
					finish();
				} else {
					try {
						// The flag value is set in memory and persisted in the attsdk_default
						// preferences so the two stay equal; the login screen is then started with
						// true and this screen finishes.
						VariableKeeper.loginViewFlag = 5;
						activity.getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).edit().putInt("LoginViewFlag", 5).apply();
						UserLoginCodeUIActivity.start(UserLoginSelectionUI.this, null, true);
						activity.finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Removes the given saved user and refreshes the list; falls back to the login screen when no user is left.
	 * @param user : user in selected position.
	 */
	public void removeUser(userLogonInfo user) {
		if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
			SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Remove", "Body");
		}
		// The list is rebuilt from SystemUtil after removal rather than edited locally, so it
		// mirrors the stored data. Example: with two saved ids, removing one leaves one row;
		// removing that last one makes the size 0 and opens the code login screen.
		SystemUtil.removeUserData(user.getUserid());
		ArrayList<userLogonInfo> savedUsers2 = SystemUtil.getLoggedInUsers();
		users.clear();
		users.addAll(savedUsers2);
		userAdapter.notifyDataSetChanged();
		if (users.size() == 0) {
			UserLoginCodeUIActivity.start(activity, null, false);
			finish();
		}
	}

	/**
	 * Walks the pull-parser events until END_DOCUMENT, acting only on START_TAG for
	 * SavedUserDetails and LoginHeaderTitle. A parse error stops the walk but keeps changes
	 * already made, and the stream is closed in finally either way.
	 */
	private void applyLoginConfig(InputStream inputStream) {
		if (null == inputStream) {
			return;
		}
		try {
			XmlPullParser xp2 = Xml.newPullParser();
			xp2.setInput(inputStream, "UTF-8"); // set xml resource to pull
			// parser

			int event = xp2.getEventType(); // get event type

			// when xml not the end
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;

					case XmlPullParser.START_TAG:
						int acount = xp2.getAttributeCount();
						//get element attributes count

						String node = xp2.getName();
						if ("SavedUserDetails".equalsIgnoreCase(node)) {

							for (int i = 0; i < acount; i++) {
								String key = xp2.getAttributeName(i);

								// get attribute key
								String value = xp2.getAttributeValue(i); // get

								if ("displayBackKey".equalsIgnoreCase(key)) {// get
									// Any value other than TRUE, in any letter case, hides the
									// arrow; INVISIBLE keeps its space in the layout.
									if (!"TRUE".equalsIgnoreCase(value)) {
										backButton.setVisibility(View.INVISIBLE);
									}
								}

							}
						} else if ("LoginHeaderTitle".equalsIgnoreCase(node)) {

							// get the title attribute
							String title = xp2.getAttributeValue("", "title");
							String title_sp = xp2.getAttributeValue("", "title_sp");

                            // EN always uses title; SP and SP_US prefer title_sp and fall back to
                            // title, so with title Portal and no title_sp the subtitle reads "to
                            // Portal". Other languages leave the subtitle unchanged.
                            if (language == SDKLIB_LANGUAGE.EN) {
                                subtitleText.setText("to "+title);
                            }else if (language == SDKLIB_LANGUAGE.SP
                                    || language == SDKLIB_LANGUAGE.SP_US) {

                                if (title_sp == null) {
                                    subtitleText.setText("to "+title);
                                } else {
                                    subtitleText.setText("to "+title_sp);
                                }
                            }

						}
						break;

					case XmlPullParser.END_TAG:
						break;
				}
				event = xp2.next(); // when current element is not the end mark
				// jump to next tag
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Work is posted to the main looper so the dialog and autoSignIn start on the UI thread
	 * whatever thread calls this. A null user, or one whose f() is null, is ignored without
	 * feedback.
	 */
	public void signInUser(final userLogonInfo user) {
		if(!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
			SSAFMetricsProvider.getInstance().linkTracking("/halocsdk/virtual/login/multipleids", "Sign In", "Body");
		}
		try {

			Handler mainHandler = new Handler(Looper.getMainLooper());
			Runnable myRunnable = new Runnable() {
				@Override
				public void run() {
					ProgressDialog progressDialog = new ProgressDialog(activity);
					if (user != null) {
						if (user.getToken() != null) {
							// The chosen user's id becomes the tracking id before autoSignIn runs,
							// replacing the value set in onCreate.
							VariableKeeper.trackingId = user.getUserid();
							progressDialog.setCancelable(false);
							progressDialog.setMessage("Fetching Details");
							progressDialog.show();
							// The non-cancelable dialog is handed to autoSignIn, which receives the
							// stored user details.
							SystemUtil.autoSignIn(UserLoginSelectionUI.this, progressDialog, user, "Common Login Multiple ID Pg");
						}
					}
				}
			};
			mainHandler.post(myRunnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
