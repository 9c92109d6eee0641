/*
 * Shows how much of the account's storage is used, as a progress bar with a used/total line and a
 * clickable upgrade or change-plan link. The meter appears either as a dismissable alert or as a
 * permanent header. onCreate reads the fragment arguments and registers as an observer on the
 * Usage source, and onCreateView picks the text container and link wording for the view style.
 * onStart fills the meter; usage updates, and the first auth response that reports a loaded
 * config, post updateRunnable to the UI thread. fillInOnlineStorageMeterBar turns the used
 * percentage into a status kept in preferences under "storage_meter_status". The close button
 * moves a shown status to its dismissed value, so the alert stays hidden until the next threshold
 * is crossed. onDestroy removes the observer.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minonia.android.model.observers.UsageObserver;
import com.minonia.android.model.usage.Usage;
import com.minonia.android.features.storage.StorageUpgradeListener;
import com.minonia.android.features.storage.StorageInfoUpdateController;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.local.app.prefs.NabPreferenceSource;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.minonia.android.util.ByteUnit;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.util.FormattedSize;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;

public class StorageMeterFragment extends AnalyticsBaseFragment implements View.OnClickListener, UsageObserver,
        AuthResponseListener, Constants, StorageUpgradeListener {

    /**
     * ALERT can be hidden, closed and have its status stored; PERMANENT stays visible because
     * every visibility and status setter below acts only in ALERT.
     */
    public enum ViewStyle { ALERT, PERMANENT }

    /**
     * Starts as ALERT, but onCreate switches to PERMANENT unless the "dismissable" argument is
     * true, so a fragment created with no arguments ends up PERMANENT.
     */
    protected ViewStyle viewStyle = ViewStyle.ALERT;

    /**
     * Delimiter handed to styleBetweenMarkers to mark the part of the upgrade string that receives
     * the spans.
     */
    private static final String UPGRADE_TEXT_MARKER = "##";

    private Usage usageSource;

    private View progressContainer;
    private TextView alertText;
    private TextView usedText;
    private TextView upgradeText;
    private View closeLayout;

    private ProgressBar progressBar;
    /**
     * One instance is reused for every UI-thread post from onUsageUpdated and onAuthResponse.
     */
    private Runnable updateRunnable = new StorageMeterUpdater(this);

    TextStyleUtils spanFormatter;

    PreferencesEndPoint preferences;
    NabUiUtils uiUtils;
    ActivityLauncher activityLauncher;
    JsonStore jsonStore;
    OfflineModeManager configManager;
    ResourceHelper dimensionProvider;
    com.bridato.syncdrive.android.model.util.SessionTimer utilHelper;
    UsageProvider planChangeTaskFactory;
    DialogFactory dialogFactory;
    StorageInfoUpdateController upgradeChecker;
    /**
     * Set once by onAuthResponse and never cleared in this class. While waitForConfig is true, the
     * meter stays hidden until this flag is set.
     */
    protected boolean configLoaded;
    protected boolean waitForConfig;
    UsageProvider userDataSource;
    /**
     * Feature code seen on an earlier resume; it stays null until a sign-up object is first found.
     */
    String lastKnownPlan;
    boolean showOnlyChangePlan;

    FormatUtils byteFormatter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isDismissable = false;
        if (getArguments() != null) {
            showOnlyChangePlan = getArguments().getBoolean(
                    "show_only_change_plan", false);
            isDismissable = getArguments().getBoolean("dismissable", false);
            waitForConfig = getArguments().getBoolean("wait_for_config", false);
            // Stays true only when the argument asks to wait and
            // configManager.needsToWaitForAuth() also returns true.
            waitForConfig &= configManager.needsToWaitForAuth();
        }

        if (!isDismissable) {
            viewStyle = ViewStyle.PERMANENT;
        }

        // Register for storage events
        usageSource = userDataSource.get();
        // Registration happens only for a non-null source, and onDestroy undoes it under the same
        // check.
        if (null != usageSource) {
        	usageSource.addObserver(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.storage_meter_bar_header, null);

        progressContainer = v.findViewById(R.id.online_storage_progress);
        progressContainer.setOnClickListener(this);
        alertText = (TextView) v.findViewById(R.id.storage_text);
        closeLayout = v.findViewById(R.id.close_layout);
        progressBar = (ProgressBar) progressContainer
                .findViewById(R.id.storage_progress_bar);

        String storageUpgradeText = null;
        View storageUsedTextContainer = null;
        StyleSpan boldTextStyle = null;

        // ALERT puts the used text below the bar, shows the close button and uses the upgrade
        // wording. PERMANENT uses the upper text, pads all four sides and uses the change-plan
        // wording in bold.
        if (ViewStyle.ALERT == viewStyle) {
            alertText.setVisibility(View.VISIBLE);
            setCloseLayoutVisibility(View.VISIBLE);
            storageUsedTextContainer = v.findViewById(R.id.storage_used_text_lower);
            storageUpgradeText = getString(R.string.storage_upgrade);
        } else {
            storageUsedTextContainer = v.findViewById(R.id.storage_used_text_upper);
            int padding = dimensionProvider.getDimensionRounded(R.dimen.storage_meter_permanent_padding);
            progressContainer.setPadding(padding, padding, padding, padding);
            storageUpgradeText = getString(R.string.settings_change_plan_usage);
            boldTextStyle = new StyleSpan(Typeface.BOLD);
        }

        storageUsedTextContainer.setVisibility(View.VISIBLE);

        usedText = ((TextView) storageUsedTextContainer.findViewById(R.id.storage_used));
        upgradeText = ((TextView) storageUsedTextContainer.findViewById(R.id.storage_upgrade_text));
        
        TextStyleUtils.enableLinkMovement(upgradeText);
		// Text between the "##" markers gets an underline, the bold style (null in ALERT, so no
		// bold there) and a click span. A click passes the TextView to this fragment's onClick,
		// where its id storage_upgrade_text selects the upgrade case.
		CharSequence charSequence = TextStyleUtils.styleBetweenMarkers(storageUpgradeText,
				UPGRADE_TEXT_MARKER, new UnderlineSpan(), boldTextStyle,
				new ClickableSpan() {

					@Override
					public void onClick(View v) {
						StorageMeterFragment.this.onClick(v);

					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
						ds.setColor(getResources().getColor(
								R.color.link_color));
					}
				});
        if (null != upgradeText) {
            upgradeText.setText(charSequence);
            upgradeText.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the bar and used text taking layout space while only the change-plan
        // link shows; alert text and the close button are removed with GONE.
        if (showOnlyChangePlan) {
            alertText.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            usedText.setVisibility(View.INVISIBLE);
        }

        v.findViewById(R.id.close).setOnClickListener(this);

        return v;
    }

	@Override
	public void onDestroy() {
		if (null != usageSource) {
			usageSource.unregister(this);
		}
		super.onDestroy();
	}

    @Override
    public void onResume() {
        super.onResume();
        SignUpObject signUpObject = jsonStore.getObject("sign_up_object_13_5", SignUpObject.class);
        if (null != signUpObject) {
            String featureCode = signUpObject.featureCode;
            // On the first resume with a sign-up object the plan is only recorded. On a later
            // resume with a different feature code, usage is refreshed and the new code is
            // recorded.
            if (null == lastKnownPlan) {
                mLog.d("StorageMeterFragment", "onResume(), assigning lastKnownPlan %s", featureCode);
                lastKnownPlan = featureCode;
            } else if (!featureCode.equals(lastKnownPlan)) {
                mLog.d("StorageMeterFragment", "onResume(), currentPlan %s != lastKnownPlan %s", featureCode, lastKnownPlan);
                planChangeTaskFactory.refreshUsage();
                lastKnownPlan = featureCode;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
		fillInOnlineStorageMeterBar();
    }
    
	@Override
	public void onUsageUpdated(Usage storageProvider,
			long used) {
        Activity activity = getActivity();
        // Updates arriving while detached from an activity are dropped; runOnUiThread runs the
        // runnable on the main thread, where the views may be changed.
        if (null != activity) {
            activity.runOnUiThread(updateRunnable);
        }
	}

    @Override
    public void onAuthResponse(AuthResponseStage authReponseStage, boolean clientConfigLoaded) {
        if (null != mLog) {
            mLog.d("StorageMeterFragment", "onAppModeChanged, authReponseStage: %s, clientConfigLoaded: %b",
                    authReponseStage, clientConfigLoaded);
        }
        // Only the first response that reports a loaded config posts an update; after that every
        // call returns here.
        if (configLoaded) {
            return;
        }
        if (clientConfigLoaded) {
            configLoaded = true;
            Activity activity = getActivity();
            if (null != activity) {
                activity.runOnUiThread(updateRunnable);
            }
        }
    }

    /**
     * setter for closeLayout visibility
     *
     * @param visibility of the closeLayout
     */
    protected void setCloseLayoutVisibility (int visibility)
    {
        mLog.d("StorageMeterFragment", "setCloseLayoutVisibility(%d)", visibility);
        // Has no effect before onCreateView has set closeLayout, and none in PERMANENT style.
        if (null != closeLayout && ViewStyle.ALERT == viewStyle)
        {
            closeLayout.setVisibility(visibility);
        }
    }

    /**
     * Set the storage meter status, so that we can keep track of the closed of the meter status
     *
     * @param status of the storage meter
     */
    protected void setStorageMeterStatus(int status)
    {
        mLog.d("StorageMeterFragment", "setStorageMeterStatus(%d)", status);
        if (ViewStyle.ALERT == viewStyle) {
           // Only ALERT meters record a status, so PERMANENT meters never affect the stored
           // dismissal state.
           preferences.putInt(status, "storage_meter_status");
        }
    }

    /**
     * fill in the storage meter bar
     */
    protected void fillInOnlineStorageMeterBar() {
        mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), needsWaitConfig: %b,"
                + " configLoadedAlreadyCalled: %b", waitForConfig, configLoaded);
        if (getActivity() == null) {
            mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), activity null");
            return;
        }
        // While the config is still awaited the whole meter is hidden; a later auth response with
        // a loaded config triggers another attempt.
        if (waitForConfig && !configLoaded) {
            mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), wait for config loading, all gone");
            setContainerVisibility(View.GONE);
            return;
        }
        // if we're deactivated, don't check our usage...
        if (authenticationStorage.isStayLoggedIn()) {
            mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), account is deactivated, all gone");
            setContainerVisibility(View.GONE);
            return;
        }

        long usedStorageBytes = usageSource.getUsed();
        mLog.d("StorageMeterFragment", "getUsedStorage(): %d", usedStorageBytes);

        long allStorageBytes = usageSource.getTotalAllowed();
        mLog.d("StorageMeterFragment", "setCloseLayoutVisibility(), allStorage: %d", allStorageBytes);

        // A value of -1 for either amount means usage is unknown, so the meter is hidden and
        // nothing else is updated.
        if ((-1 == usedStorageBytes) || -1 == allStorageBytes) {
            setContainerVisibility(View.GONE);
            return;
        }
        // used storage is capped at the total storage
        if (usedStorageBytes > allStorageBytes) {
            usedStorageBytes = allStorageBytes;
        }

        FormattedSize used = byteFormatter.toFormattedSize(
                Math.round((double) usedStorageBytes));
        FormattedSize all = byteFormatter.toFormattedSize(
                Math.round((double) allStorageBytes));
        all.setRounded(true);
        // The total is always set to rounded. The used amount is rounded only when it is below the
        // gigabyte unit; in GB or TB it is left unrounded.
        if (ByteUnit.GIGA_BYTES != used.getUnit() && ByteUnit.TERA_BYTES != used.getUnit()) {
            used.setRounded(true);
        }
        used.setShortUnit(true);
        all.setShortUnit(true);
        long percent = 0;
        double allStats = all.getValue();
        // Percent stays 0 unless both formatted values are positive. For example, 8.5e9 of 1e10
        // bytes gives round(8.5e11 / 1e10) = 85.
        if ((used.getValue() > 0.0) && (allStats > 0.0)) {
            percent = Math.round((double) usedStorageBytes * 100.0 / (double) allStorageBytes);
        }
        if (alertText != null) {
            // Fullness is judged on the displayed strings, so the full text appears whenever used
            // and total render the same at display precision, not only on an exact byte match.
            if (used.toString().equals(all.toString())) {
                alertText.setText(R.string.storage_alert_full_text);
            } else {
                alertText.setText(R.string.storage_alert_almost_full_text);
            }
        }
		// if percentage used is at least 80.
		if (80 <= percent) {
			// Requires preferences to be a NabPreferenceSource; the same cast is made again in
			// onClick.
			int currentStatus = ((NabPreferenceSource) preferences).getSharedPreferences().getInt("storage_meter_status",
                    0);

			// A severe alert ignores any earlier close and is shown every time; its close button
			// is then hidden by the progress block below.
			if (95 <= percent) {
                // percentage used is at least 95, display severe alert.
                setContainerVisibility(View.VISIBLE);
                // set the status of Storage meter as Severe.
                setStorageMeterStatus(5);
			} else if (90 <= percent) {
                // percentage used is at least 90, display critical alert.
                if (4 != currentStatus) {
                    // Give option to close critical alert.
                    setContainerVisibility(View.VISIBLE);
                    setCloseLayoutVisibility(View.VISIBLE);
                    // set the status of Storage meter as Critical.
                    setStorageMeterStatus(3);
                } else {
                    // hide the alert.
                    setContainerVisibility(View.GONE);
                }
            } else // percentage used is at least 80, display warning
                // alert.
            {
                // Any stored status other than 2 shows the warning again. For example, usage that
                // drops from 91 to 85 percent with status 4 re-shows it.
                if (2 != currentStatus) {
                    // Give option to close low storage alert.
                    setContainerVisibility(View.VISIBLE);
                    setCloseLayoutVisibility(View.VISIBLE);
                    // set the status of Storage meter as Warning.
                    setStorageMeterStatus(1);
                } else {
                    // hide the alert.
                    setContainerVisibility(View.GONE);
                }
            }
        } else {
            // Below 80 percent the status resets to 0, so earlier dismissals are forgotten once
            // usage climbs again.
            setContainerVisibility(View.GONE);
            // Making the status of storage meter to be hidden.
            setStorageMeterStatus(0);
        }

		// A total of zero bytes shows the read-only text instead of the used/total/percent line.
		if(0 == allStorageBytes){
			if (null != usedText) {
				usedText.setText(R.string.read_only_account);
			}
		} else {
			String usedBytes = used.toString();
			String allBytes = all.toString();
			int percentage = (int)percent;

			Activity activity = getActivity();
			if (null != activity) {
				if (null != usedText) {
					// The resource string receives three values: the formatted used amount, the
					// formatted total, and the percent as text.
					usedText.setText(activity.getString(R.string.storage_used_formated, usedBytes, allBytes, String.valueOf(percentage)));
				}
			}
		}
		
        int percentageBarProgress = (int) percent;

        mLog.d("StorageMeterFragment", "setBarPercentage(%d)", percentageBarProgress);

        if (null != progressBar) {
            progressBar.setProgress(percentageBarProgress);

            progressBar.setContentDescription(getResources().getString(
                    R.string.content_label_storage_meter_progress, percentageBarProgress));


            // Runs after the threshold logic and overrides its close-button choice: the close
            // button is shown for any percent below 95, and hidden along with the over-quota
            // drawable at 95 or more.
            if (percentageBarProgress < 95) {
                setCloseLayoutVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(getResources().getDrawable(
                        R.drawable.layerlist_storage_meter_bar_progress));
            } else {
                setCloseLayoutVisibility(View.GONE);
                progressBar.setProgressDrawable(getResources().getDrawable(
                        R.drawable.layerlist_storage_meter_bar_progress_over_quota));
            }
        }
    }

    /**
     * Sets the visibility of the whole meter when it is shown as an alert
     * @param visibility the new visibility to be set
     */
    protected void setContainerVisibility(int visibility) {
        // In PERMANENT style the meter is never hidden, and before the view exists nothing
        // changes.
        if (ViewStyle.ALERT == viewStyle) {
            View view = getView();
            if (null != view) {
                view.setVisibility(visibility);
            }
        }
    }

	/**
	 * Information dialog with an OK button whose listener has an empty body.
	 */
	protected void showUpgradeAlert(final String message) {
		uiUtils.showAlertDialog(getActivity(), DialogDetails.MessageType.INFORMATION,
                getString(R.string.account_upgrade_title),
                message, null, null, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
	}

    public void showUpgradeAlertById(int messageId) {
        showUpgradeAlert(getString(messageId));
	}

    @Override
    public void showUpgradeError() {
        showUpgradeAlertById(R.string.upgrade_plan_error_message);
    }

    @Override
    public void launchQuotaManagement() {
        activityLauncher.launchQuotaManagementActivity(getActivity(), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // When an upgrade is available it is launched with this fragment passed as the
        // StorageUpgradeListener; otherwise the upgrade error message is shown.
        case R.id.storage_upgrade_text:
         	//popup with 'Plan upgrade...'
            if (upgradeChecker.isUpgradeAvailable()) {
            	upgradeChecker.launchUpgrade(this);
			} else {
                showUpgradeAlert(getString(R.string.upgrade_plan_error_message));
			}
            break;

        // Closing hides the meter and moves a shown status to its dismissed value, 1 to 2 and 3 to
        // 4. Status 5 and 0 are left as they are, so a severe alert returns on the next fill.
        case R.id.close:
            setContainerVisibility(View.GONE);
            int status = ((NabPreferenceSource) preferences).getSharedPreferences().getInt(
                    "storage_meter_status", 0);
            switch (status) {
            case 1:
                setStorageMeterStatus(2);
                break;
            case 3:
                setStorageMeterStatus(4);
                break;
            default:
                break;
            }
        }
    }
}
