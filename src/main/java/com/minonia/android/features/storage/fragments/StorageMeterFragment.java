/*
 * Fragment that shows cloud storage use as a progress bar with text, either as a closable alert or
 * as a permanent panel, chosen in onCreate from the "dismissable" argument. onStart registers the
 * fragment with the auth-response holder and the Usage object and then fills in the meter. Auth
 * responses and usage updates post one shared refresh runnable to the UI thread.
 * fillInOnlineStorageMeterBar turns used and total bytes into a percentage and picks the alert's
 * visibility from the 80/90/95 thresholds and a status kept in preferences. Closing the alert
 * records that status so the same level stays hidden. onResume requests a usage update when the
 * plan's feature code has changed.
 */
package com.minonia.android.features.storage.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.minonia.android.util.Converter;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListener;
import com.bridato.syncdrive.android.ui.gui.fragments.AuthResponseListenerHolder;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.features.storage.StorageInfoUpdateController;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storage.StorageUpgradeListener;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.model.observers.UsageObserver;
import com.minonia.android.model.usage.Usage;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.util.ByteUnit;
import com.minonia.android.util.FormattedSize;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;

public class StorageMeterFragment extends BaseInjectableFragment implements View.OnClickListener, UsageObserver,
        AuthResponseListener, StorageUpgradeListener {
    /**
     * Status written when use is below 80%, and the default returned when no status has been
     * stored yet.
     */
    public static final int STATUS_NONE = 0;
    /**
     * Set once by onAuthResponse when client config is reported loaded, and never reset here, so
     * after that point later auth responses are ignored.
     */
    protected boolean configLoaded;
    OfflineModeManager configProvider;
    Converter sizeFormatter;
    ActivityLauncher activityLauncher;
    JsonStore jsonStore;
    UsageHelper usageManager;
    UsageProvider usageProvider;
    StorageStringProvider storageStrings;
    StorageStringProvider storageStringProvider;
    StorageMeterFeature storageMeterFeature;
    ResourceFormatter stringResolver;
    TextStyleUtils themeUtil;
    private AuthResponseListenerHolder storageListener;
    PreferencesApi storagePreferences;
    ResourceHelper resourceHelper;
    TextStyleUtils textStyleUtils;
    private ProgressBar progressBar;
    private TextView storageText;
    private View progressContainer;

    TextView usedStorageText;
    private TextView upgradeText;
    private View closeLayout;

    /**
     * Feature code of the sign-up object seen at the last onResume; it stays null until a resume
     * finds that object.
     */
    String lastKnownPlan;
    NabUiUtils nabUiUtils;
    StorageInfoUpdateController upgradeChecker;

    boolean showOnlyChangePlan;
    /**
     * True only when the "wait_for_config" argument asks for it and configProvider reports that it
     * must wait for auth. While it is true and configLoaded is false, the meter stays hidden.
     */
    protected boolean waitForConfig;

    private Usage storageUsage;

    /**
     * ALERT until onCreate applies the arguments. Status writes, root visibility and the close
     * control all change only in ALERT style.
     */
    protected ViewStyle viewStyle = ViewStyle.ALERT;

    public enum ViewStyle {
        ALERT,
        PERMANENT
    }

    public StorageMeterFragment() {
    }

    @Override
    public final void onAuthResponse(Constants.AuthResponseStage authReponseStage, boolean clientConfigLoaded) {
        if (this.mLog != null) {
            this.mLog.d("StorageMeterFragment", "onAppModeChanged, authReponseStage: %s, clientConfigLoaded: %b", authReponseStage, Boolean.valueOf(clientConfigLoaded));
        }
        // Once config has been seen as loaded, further auth responses change nothing. A response
        // whose clientConfigLoaded is false also leaves the state as it was.
        if (this.configLoaded) {
            return;
        }
        if (clientConfigLoaded) {
            this.configLoaded = true;
            Activity activity = getActivity();
            if (activity != null) {
                // Views may only be touched on the main thread, so the refresh goes through
                // runOnUiThread. If the fragment is detached (no activity), the refresh is
                // skipped.
                activity.runOnUiThread(this.updateRunnable);
            }
        }
    }

    @Override
    public final void onUsageUpdated(@NonNull Usage usage, long deviceUsedSpace) {
        // Both arguments are ignored here; the update goes through the same runnable as an auth
        // response.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(this.updateRunnable);
        }
    }

    /**
     * One runnable instance is shared by both callbacks and holds this fragment.
     */
    private Runnable updateRunnable = new StorageMeterRefreshTask(this);

    protected final void fillInOnlineStorageMeterBar() {
        TextView footerText;
        this.mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), needsWaitConfig: %b, configLoadedAlreadyCalled: %b", Boolean.valueOf(this.waitForConfig), Boolean.valueOf(this.configLoaded));
        // Checks run in this order: no activity means nothing changes; still waiting for config
        // means the meter is hidden; isStayLoggedIn() true means the meter is hidden; otherwise
        // the numbers are filled in.
        if (getActivity() == null) {
            this.mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), activity null", new Object[0]);
        } else if (!this.waitForConfig || this.configLoaded) {
            if (this.authenticationStorage.isStayLoggedIn()) {
                this.mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), account is deactivated, all gone", new Object[0]);
                setMeterVisibility(View.GONE);
                return;
            }
            long usedStorage = this.storageUsage.getUsed();
            this.mLog.d("StorageMeterFragment", "getUsedStorage(): %d", Long.valueOf(usedStorage));
            long allStorage = this.storageUsage.getTotalAllowed();
            this.mLog.d("StorageMeterFragment", "setCloseLayoutVisibility(), allStorage: %d", Long.valueOf(allStorage));
            long percentage = 0;
            // A value of -1 for either used or total goes to the final else branch, which hides
            // the meter.
            if (!(-1 == usedStorage || -1 == allStorage)) {
                // Clamping keeps the percentage at 100 or below. For example, 12 GB used of 10 GB
                // is treated as 10 of 10, giving 100%.
                if (usedStorage > allStorage) {
                    usedStorage = allStorage;
                }
                FormattedSize fileSizeValueUsage = this.sizeFormatter.toFormattedSize(Math.round((double) usedStorage));
                FormattedSize fileSizeValueAllStorage = this.sizeFormatter.toFormattedSize(Math.round((double) allStorage));
                fileSizeValueAllStorage.setRounded(true);
                // The total always gets the rounded flag. The used size gets it only when its unit
                // is neither GB nor TB.
                if (!(ByteUnit.GIGA_BYTES == fileSizeValueUsage.getUnit() || ByteUnit.TERA_BYTES == fileSizeValueUsage.getUnit())) {
                    fileSizeValueUsage.setRounded(true);
                }
                fileSizeValueUsage.applyFormat();
                fileSizeValueAllStorage.applyFormat();
                double allStorageSize = fileSizeValueAllStorage.getValue();
                // The percentage is computed only when both formatted values are positive;
                // otherwise it stays 0. It uses the raw byte counts, so 8.5e9 used of 1e10 gives
                // round(85.0) = 85.
                boolean hasStorageSize = fileSizeValueUsage.getValue() > 0.0d && allStorageSize > 0.0d;
                if (hasStorageSize) {
                    percentage = Math.round((((double) usedStorage) * 100.0d) / ((double) allStorage));
                }
                if (this.storageText != null) {
                    // The full text appears when used and total render as the same string, for
                    // example both rounded to the same size. Otherwise the almost-full text is
                    // shown.
                    if (fileSizeValueUsage.toString().equals(fileSizeValueAllStorage.toString())) {
                        this.storageText.setText(R.string.storage_alert_full_text);
                    } else {
                        this.storageText.setText(this.stringResolver.getFormattedString(R.string.storage_alert_almost_full_text));
                    }
                }
                // From 80% on the alert is shown, unless the user already closed it at the current level
                if (80 <= percentage) {
                    // Stored statuses are 1 (shown at 80 to 89%), 2 (closed at that level), 3
                    // (shown at 90 to 94%), 4 (closed at that level) and 5 (95% or more).
                    int status = this.storagePreferences.getIntOrDefault(STATUS_NONE, "storage_meter_status");
                    // At 95% or more the alert is shown whatever the status, and closing it later
                    // does not change status 5.
                    if (95 <= percentage) {
                        setMeterVisibility(View.VISIBLE);
                        setStorageMeterStatus(5);
                    } else if (90 <= percentage) {
                        // Only a close at this level (4) hides the alert. For example, if the user
                        // closed it at 85% (status 2) and use then reaches 91%, 2 is not 4, so the
                        // alert shows again and the status becomes 3.
                        if (4 != status) {
                            setMeterVisibility(View.VISIBLE);
                            setCloseLayoutVisibility(View.VISIBLE);
                            setStorageMeterStatus(3);
                        } else {
                            setMeterVisibility(View.GONE);
                        }
                    } else if (2 != status) {
                        setMeterVisibility(View.VISIBLE);
                        setCloseLayoutVisibility(View.VISIBLE);
                        setStorageMeterStatus(1);
                    } else {
                        setMeterVisibility(View.GONE);
                    }
                } else {
                    // Falling below 80% clears the status, so a later rise past 80% shows the
                    // alert again.
                    setMeterVisibility(View.GONE);
                    setStorageMeterStatus(STATUS_NONE);
                }
                // A total of exactly 0 bytes shows the read-only text instead of any used/total
                // figures.
                if (0 == allStorage) {
                    TextView textView = this.usedStorageText;
                    if (textView != null) {
                        textView.setText(R.string.read_only_account);
                    }
                } else if (this.featureManagerProvider.get().isFeatureEnabled("storageMeterForUnlimitedPlan") && allStorageSize >= 1024.0d) {
                    String usedStorageValue = fileSizeValueUsage.toString();
                    Context context = getActivity();
                    if (!(context == null || (footerText = this.usedStorageText) == null)) {
                        footerText.setText(context.getString(R.string.storage_used_formated_exclude_percentage, usedStorageValue));
                    }
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.upgradeText.setVisibility(View.GONE);
                } else {
                    // In all other cases the text shows used, total and percentage, for example
                    // 85% for 8.5 of 10.
                    String usedStorageValue = fileSizeValueUsage.toString();
                    String allStorageValue = fileSizeValueAllStorage.toString();
                    int percent = (int) percentage;
                    Context context = getActivity();
                    if (!(context == null || this.usedStorageText == null)) {
                        this.usedStorageText.setText(context.getString(R.string.storage_used_formated, usedStorageValue, allStorageValue, String.valueOf(percent)));
                    }
                }
                // These steps run on every path above and can override the close visibility set
                // there. Below 95 the close control shows with the normal drawable; at 95 or more
                // it is hidden and the over-quota drawable is used.
                int barPercent = (int) percentage;
                this.mLog.d("StorageMeterFragment", "setBarPercentage(%d)", Integer.valueOf(barPercent));
                if (this.progressBar != null) {
                    this.progressBar.setProgress(barPercent);
                    this.progressBar.setContentDescription(getResources().getString(R.string.content_label_storage_meter_progress, Integer.valueOf(barPercent)));
                    if (barPercent < 95) {
                        setCloseLayoutVisibility(View.VISIBLE);
                        this.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.layerlist_storage_meter_bar_progress));
                        return;
                    }
                    setCloseLayoutVisibility(View.GONE);
                    this.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.layerlist_storage_meter_bar_progress_over_quota));
                }
            } else {
                setMeterVisibility(View.GONE);
            }
        } else {
            this.mLog.d("StorageMeterFragment", "fillInOnlineStorageMeterBar(), wait for config loading, all gone", new Object[0]);
            setMeterVisibility(View.GONE);
        }
    }

    protected final void setCloseLayoutVisibility(int visibility) {
        this.mLog.d("StorageMeterFragment", "setCloseLayoutVisibility(%d)", Integer.valueOf(visibility));
        // This does nothing before the view exists or in PERMANENT style.
        if (this.closeLayout != null && ViewStyle.ALERT == this.viewStyle) {
            this.closeLayout.setVisibility(visibility);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The ClickableSpan in onCreateView forwards its widget here, so taps on the link arrive
        // with the upgrade text's id. Clicks on the progress container match neither id and do
        // nothing.
        if (id == R.id.storage_upgrade_text) {
            if (this.upgradeChecker.isUpgradeAvailable()) {
                this.upgradeChecker.launchUpgrade(this);
            } else {
                showUpgradeAlert(getString(R.string.upgrade_plan_error_message));
            }
        } else if (id == R.id.close) {
            setMeterVisibility(View.GONE);
            // Remember that the alert was closed at the level it was shown for
            int meterStatus = this.storagePreferences.getIntOrDefault(STATUS_NONE, "storage_meter_status");
            // Status 1 becomes 2 and status 3 becomes 4. Any other status, such as 5, is left as
            // is, so that alert returns on the next refresh.
            if (meterStatus != 1) {
                if (meterStatus == 3) {
                    setStorageMeterStatus(4);
                }
            } else {
                setStorageMeterStatus(2);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ViewStyle style;
        super.onCreate(savedInstanceState);
        boolean canClose = false;
        // With no arguments, canClose and waitForConfig stay false, so the style is PERMANENT.
        if (getArguments() != null) {
            this.showOnlyChangePlan = getArguments().getBoolean("show_only_change_plan", false);
            canClose = getArguments().getBoolean("dismissable", false);
            // The non-short-circuit & still calls needsToWaitForAuth() when the argument is false;
            // the result is true only if both are true.
            this.waitForConfig = getArguments().getBoolean("wait_for_config", false) & this.configProvider.needsToWaitForAuth();
        }
        if (canClose) {
            style = ViewStyle.ALERT;
        } else {
            style = ViewStyle.PERMANENT;
        }
        this.viewStyle = style;
        // Usage is fetched once here. onStart, onStop and the fill-in method all use this same
        // object.
        this.storageUsage = this.usageProvider.get();
    }

    @Override
    @SuppressLint({"InflateParams"})
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String text;
        // Inflating with a null root means the layout params of the layout's root are not applied;
        // the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.storage_meter_bar_header, (ViewGroup) null);
        this.progressContainer = view.findViewById(R.id.online_storage_progress);
        this.progressContainer.setOnClickListener(this);
        this.storageText = (TextView) view.findViewById(R.id.storage_text);
        this.closeLayout = view.findViewById(R.id.close_layout);
        View storageLayout = null;
        // ALERT uses the lower text block and the alert upgrade text, while PERMANENT uses the
        // upper block. Only the chosen block is made visible, and its bar and texts are the ones
        // later updated.
        if (ViewStyle.ALERT == this.viewStyle) {
            this.storageText.setVisibility(View.VISIBLE);
            setCloseLayoutVisibility(View.VISIBLE);
            storageLayout = view.findViewById(R.id.storage_used_text_lower);
            text = this.storageStringProvider.getAlertUpgradeText();
        } else {
            storageLayout = view.findViewById(R.id.storage_used_text_upper);
            text = this.storageStringProvider.getPermanentUpgradeText();
        }
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        storageLayout.setVisibility(View.VISIBLE);
        this.progressBar = (ProgressBar) storageLayout.findViewById(R.id.storage_progress_bar);
        this.usedStorageText = (TextView) storageLayout.findViewById(R.id.storage_used);
        this.upgradeText = (TextView) storageLayout.findViewById(R.id.storage_upgrade_text);
        TextStyleUtils.enableLinkMovement(this.upgradeText);
        // The part of the text between "##" markers gets underline, bold and clickable spans.
        // updateDrawState turns off the clickable span's own underline and applies the link color.
        CharSequence span = TextStyleUtils.styleBetweenMarkers(text, "##", new UnderlineSpan(), boldSpan, new ClickableSpan() {
            @Override
            public final void onClick(View view) {
                StorageMeterFragment.this.onClick(view);
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(StorageMeterFragment.this.getResources().getColor(R.color.commonux_link_color));
            }
        });
        TextView textView = this.upgradeText;
        if (textView != null) {
            // Whether an upgrade is available is checked only here, when the view is created;
            // showStorageManagement and hideStorageManagement can change the link's visibility
            // later.
            if (this.upgradeChecker.isUpgradeAvailable()) {
                this.upgradeText.setText(span);
                this.upgradeText.setVisibility(View.VISIBLE);
            } else {
                this.upgradeText.setVisibility(View.GONE);
            }
        }
        // Change-plan-only mode hides everything except the upgrade link. Bar and used text become
        // INVISIBLE, so they keep their space.
        if (this.showOnlyChangePlan) {
            this.storageText.setVisibility(View.GONE);
            this.closeLayout.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.usedStorageText.setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.close).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume that finds a sign-up object only records its feature code. A later
        // resume with a different code requests a usage update and then records the new code.
        SignUpObject signUpObject = this.jsonStore.getObject("sign_up_object_13_5", SignUpObject.class);
        if (signUpObject != null) {
            String currentPlan = signUpObject.featureCode;
            String str = this.lastKnownPlan;
            if (str == null) {
                this.mLog.d("StorageMeterFragment", "onResume(), assigning lastKnownPlan %s", currentPlan);
                this.lastKnownPlan = currentPlan;
            } else if (!currentPlan.equals(str)) {
                this.mLog.d("StorageMeterFragment", "onResume(), currentPlan %s != lastKnownPlan %s", currentPlan, this.lastKnownPlan);
                UsageHelper usageHelper = this.usageManager;
                usageHelper.updateUsage(null, new StorageMeterUsageCallback(this));
                this.lastKnownPlan = currentPlan;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering before filling in the meter means changes that arrive after the first fill
        // still trigger a refresh. onStop undoes both registrations.
        AuthResponseListenerHolder appModeChangedObservable = this.storageListener;
        if (appModeChangedObservable != null) {
            appModeChangedObservable.addListener(this);
        }
        Usage usage = this.storageUsage;
        if (usage != null) {
            usage.addObserver(this);
        }
        fillInOnlineStorageMeterBar();
    }

    @Override
    public final void onStop() {
        AuthResponseListenerHolder appModeChangedObservable = this.storageListener;
        if (appModeChangedObservable != null) {
            appModeChangedObservable.removeListener(this);
        }
        Usage usage = this.storageUsage;
        if (usage != null) {
            usage.unregister(this);
        }
        super.onStop();
    }

    /**
     * This must be called before onStart for the fragment to receive auth responses; a null holder
     * skips that registration.
     */
    public final void setStorageListener(AuthResponseListenerHolder listener) {
        this.storageListener = listener;
    }

    protected final void setStorageMeterStatus(int status) {
        this.mLog.d("StorageMeterFragment", "setStorageMeterStatus(%d)", Integer.valueOf(status));
        // Only ALERT style persists status, so a PERMANENT meter never changes what an ALERT meter
        // reads later.
        if (ViewStyle.ALERT == this.viewStyle) {
            this.storagePreferences.putInt(status, "storage_meter_status");
        }
    }

    protected final void setMeterVisibility(int visibility) {
        View view;
        // This toggles the whole fragment view, and only in ALERT style, so a PERMANENT meter is
        // never hidden this way.
        if (this.viewStyle == ViewStyle.ALERT && (view = getView()) != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Shows the link that opens storage management (the upgrade text).
     */
    public final void showStorageManagement() {
        if (this.upgradeText != null) {
            this.upgradeText.setVisibility(View.VISIBLE);
        }
    }

    public final void hideStorageManagement() {
        if (this.upgradeText != null) {
            this.upgradeText.setVisibility(View.GONE);
        }
    }

    public final void showUpgradeError() {
        // Shows the same dialog as tapping the link when no upgrade is available.
        showUpgradeAlert(getString(R.string.upgrade_plan_error_message));
    }

    protected final void showUpgradeAlert(String message) {
        // Information dialog with the upgrade title, the given message and one OK button whose
        // listener does nothing.
        nabUiUtils.showAlertDialog(getActivity(), DialogDetails.MessageType.INFORMATION, getString(R.string.account_upgrade_title), message, null, null, getString(R.string.ok), new NoOpDialogClickListener());
    }

    public final void launchQuotaManagement() {
        activityLauncher.launchQuotaManagementActivity(getActivity(), true);
    }
}
