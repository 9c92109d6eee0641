/*
 * Completes the sign-up data-class screen. On success it records the provisioned state, raises a
 * configuration change, marks the data-class choice as actioned and opens the main activity. On
 * resume it only logs. All collaborators arrive through the constructor and are kept in final
 * fields.
 */
package com.minonia.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.notification.BaseNotificationRegistrar;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.salt.util.Logger;

public final class SignUpCompletionListener implements SignUpFlowSelectDataClassesListener
{
	private final Logger logger;

	private final ActivityLauncher activityLauncher;
	private final PreferenceManager dataSettings;
	private final SettingsDatabaseWrapper settingsDatabase;
	private final IntentFactory androidContext;
	private final BaseNotificationRegistrar notifier;

	public SignUpCompletionListener(final Logger log,
							 final ActivityLauncher activityLauncher,
							 final PreferenceManager dataSettings,
							 final IntentFactory androidContext,
							 final BaseNotificationRegistrar notifier,
							 final SettingsDatabaseWrapper settingsDatabase)
	{
		this.logger = log;
		this.activityLauncher = activityLauncher;
		this.dataSettings = dataSettings;
		this.androidContext = androidContext;
		this.notifier = notifier;
		this.settingsDatabase = settingsDatabase;
	}

	@Override
	public final void onScreenFinishedSuccess(final Context context)
	{
		logger.logInfo("a", "onScreenFinishedSuccess(%s)", context);
		logger.logInfo("a", "updateProvisionedSettings()");

		// app.state is set to 1 before onConfigChanged is raised, so the change notice comes after
		// the stored value.
		settingsDatabase.setSettingAsInt(1, "app.state");
		notifier.onConfigChanged();

		dataSettings.saveBoolean("dataclass_settings_actioned", true);

		logger.logInfo("a", "showMainActivity()");
		// FLAG_ACTIVITY_NEW_TASK lets the launch succeed from a non-Activity Context, and any
		// Context may be passed in here.
		activityLauncher.launchMainActivity(context,
				new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	public final void onScreenResumed(final Bundle extras)
	{
		logger.logInfo("a", "onScreenResumed(%s)", extras);
	}
}
