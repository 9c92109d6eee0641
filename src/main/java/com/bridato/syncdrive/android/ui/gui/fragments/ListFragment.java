/*
 * Hosts one DataViewFragment as a child in the fragment_container of its own layout and serves as
 * that child's paging callbacks. initialize (run from onViewCreated under a ListActivity host) or
 * showContent builds the child's arguments from intent or bundle extras through
 * createDataFragment, sets the action bar title from the application's repository label, and
 * commits a replace transaction. Refreshes reach the child through refreshFragment, which also
 * clears the launcher's waiting-for-auth flag. onResume and onAuthResponse decide when to reload,
 * depending on whether authentication is pending. Key events and activity results go to the child
 * first, then to the host activity or the photo-edit helper.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.application.BaseSyncApplication;
import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RootActivity;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import unnamed.CollectionUtils;

public class ListFragment extends AnalyticsBaseFragment implements PagingActivityCallbacks {
    /**
     * Read from the launching extras and copied into each child's arguments; the values ALL and
     * REPOSITORY also tag the all-files screen.
     */
    protected String adapterType;
    /**
     * The current child list, null until initialize or showContent creates one; every forwarding
     * method checks it before use.
     */
    protected DataViewFragment dataFragment;
    /**
     * Supplies an empty intent when request 15 returns without data.
     */
    IntentFactory intentFactory;
    /**
     * Receives the results of request code 15.
     */
    PhotoEditHelper activityResultHandler;
    /**
     * Passed to the helper whose result becomes the child's argument bundle in createDataFragment.
     */
    BundleWrapper bundleFactory;
    /** Set when a reload waits for authentication to finish. */
    boolean reloadOnAuthDone;

    /** True while the host launcher activity waits for authentication. */
    boolean isAuthPending() {
        FragmentActivity activity = getHostActivity();
        // Any host that is not an AbstractLauncherActivity, a null host included, counts as not
        // waiting.
        return activity instanceof AbstractLauncherActivity && ((AbstractLauncherActivity) activity).isWaitingForAuth();
    }

    /** The intent of the host activity. */
    Intent getIntent() {
        // Both initialize and showContent read through this host intent, and showContent
        // overwrites its extras.
        return getHostActivity().getIntent();
    }

    /** A view of the fragment's own layout, or null before the view exists. */
    View findViewById(int id) {
        View view = getView();
        // initialize relies on the null result to skip creating the child when the layout has no
        // container.
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Refresh the fragment data with the given request
     */
    private void refreshFragment(AbstractDataFragment.FragmentRefreshRequest request) {
        // With no child, nothing happens, and the launcher's auth flag stays as it was.
        if (dataFragment != null) {
            dataFragment.refresh(request);
            FragmentActivity activity = getHostActivity();
            // Once a refresh is issued the launcher stops waiting, so later isAuthPending calls
            // return false and onResume reloads normally.
            if (activity instanceof AbstractLauncherActivity) {
                ((AbstractLauncherActivity) activity).setWaitingForAuth(false);
            }
        }
    }

    /**
     * Propagate onActivityResult callback to the result passed to the dataFragment.
     *
     * @param requestCode the code that identify the activity launched from the fragment
     * @param resultCode the result passed to onActivityResult (Activity.RESULT_OK,
     *        Activity.RESULT_CANCELED, ...)
     * @param data intent passed to onActivityResult.
     */
    protected final void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        mLog.debug("ListFragment", "callFragmentOnActivityResult, resultCode: %d, intent: %s", resultCode, data);
        if (dataFragment != null) {
            // Runs before the child's onActivityResult, in that order, for every forwarded result.
            dataFragment.prepareForActivityResult();
            dataFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final boolean handleKeyEvent(final KeyEvent event) {
        // The child gets the first chance only on release of the back key, and if it consumes it
        // the host never sees the event. Every other event, null included, goes to BaseActivity's
        // dispatcher, and other hosts report it as unhandled.
        if (event != null
                && KeyEvent.ACTION_UP == event.getAction()
                && KeyEvent.KEYCODE_BACK == event.getKeyCode()
                && (dataFragment != null && dataFragment.consumeBackKey())) {
            return true;
        }
        FragmentActivity activity = getHostActivity();
        if (activity instanceof BaseActivity){
            return ((BaseActivity) activity).baseDispatchKeyEvent(event);
        }
        return false;
    }

    /**
     * Return the DataViewFragment corresponding between the intent parameters
     *
     * @param appData The data saved in the intent
     * @return The data view Fragment based on the parameters passed in the intent
     */
    protected final AbstractDataFragment<DescriptionItem> createDataFragment(Bundle appData) {
        // Every setting below is written into this bundle, which becomes the new child's
        // arguments.
        Bundle arguments = android.support.v4.media.a.n(bundleFactory);
        arguments.putString("adapter_type", adapterType);
        // While auth is pending the child does not load on create, and a later refresh from
        // onAuthResponse or onResume loads it.
        arguments.putBoolean("auto_init_data_on_create", !isAuthPending());
        arguments.putString("item_type", appData.getString("item_type"));
        // The item type defaults to 0 when absent, while the view mode is always 0 and the header
        // always hidden.
        arguments.putByte("fragment_item_type", appData.getByte("fragment_item_type", (byte) 0));
        arguments.putByte("adapter_view_mode", (byte) 0);
        arguments.putBoolean("show_header_view", false);
        String query = appData.getString("query");
        // The query is copied even when it is null.
        arguments.putString("query", query);

        // This and the optional strings after it are copied only when non-empty, so an empty value
        // is treated as absent.
        String collectionName = appData.getString("collection_name");
        if (!TextUtils.isEmpty(collectionName)) {
            arguments.putString("collection_name", collectionName);
        }

        String filterBy = appData.getString("field");
        if (!TextUtils.isEmpty(filterBy)) {
            arguments.putString("field", filterBy);
        }

        String filterDirection = appData.getString("direction");
        if (!TextUtils.isEmpty(filterDirection)) {
            arguments.putString("direction", filterDirection);
        }

        String myfilesPath = appData.getString("myfiles_path");
        if (!TextUtils.isEmpty(myfilesPath)) {
            arguments.putString("myfiles_path", myfilesPath);
        }

        String repository = appData.getString("repository");
        if (!TextUtils.isEmpty(repository)) {
            arguments.putString("repository", repository);
        }

        String displayName = appData.getString("displayName");
        if (!TextUtils.isEmpty(displayName)) {
            arguments.putString("displayName", displayName);
        }

        String deviceType = appData.getString("deviceType");
        if (!TextUtils.isEmpty(deviceType)) {
            arguments.putString("deviceType", deviceType);
        }

        int optionsMenuResId = appData.getInt("options_menu_res_id", 0);
        // 0 means no menu, so the key is left out.
        if (optionsMenuResId != 0) {
            arguments.putInt("options_menu_res_id", optionsMenuResId);
        }

        // Every child receives these same three change-type keys.
        String[] dataChangeTypes = new String[3];
        dataChangeTypes[0] = "data_change_type_delete_timestamp";
        dataChangeTypes[1] = "data_change_type_favorite_timestamp";
        dataChangeTypes[2] = "data_change_type_upload_timestamp";
        arguments.putStringArray("data_change_type_key", dataChangeTypes);

        // All three picker flags default to false when missing.
        arguments.putBoolean("is_picker", appData.getBoolean("is_picker", false));

        arguments.putBoolean("is_picker_for_sharing", appData.getBoolean("is_picker_for_sharing", false));

        arguments.putBoolean("is_picker_for_get_content", appData.getBoolean("is_picker_for_get_content", false));

        final DataViewFragment fragment = new DataViewFragment();
        // The child calls back into this fragment through PagingActivityCallbacks.
        fragment.pagingActivityCallbacks = this;
        fragment.setArguments(arguments);
        fragment.setMenuVisibility(true);
        return fragment;
    }

    public final void reloadData(boolean force) {
        // Asks the child to reload only if required, which also ends the launcher's auth wait.
        refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    /**
     * Replace the shown data fragment with one built from the given arguments
     */
    public final void showContent(Bundle bundle) {
        adapterType = bundle.getString("adapter_type");
        // Replacing the host intent's extras means later reads through getIntent, such as
        // initialize's picker check, see this content.
        getIntent().replaceExtras(bundle);
        dataFragment = (DataViewFragment) createDataFragment(bundle);
        String name = bundle.getString("name");
        // A missing name becomes an empty string before the trailing-slash check, so null never
        // reaches endsWith.
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (name.endsWith("/")) {
            name = CollectionUtils.trimEnd(1, 0, name);
        }
        final Activity activity = getHostActivity();
        // Without a host or application, the title is left unchanged.
        final BaseSyncApplication application = activity != null ? (BaseSyncApplication) activity.getApplication() : null;
        if (null != application) {
            final String title = application.getRepositoryLabel(name);
            final FragmentActivity fragmentActivity = getHostActivity();
            if (fragmentActivity instanceof BaseActivity) {
                ((BaseActivity) fragmentActivity).setActionBarTitle(title);
            }
        }
        final androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.fragment_container, dataFragment, null);
        ft.setReorderingAllowed(true);
        // commitAllowingStateLoss lets the swap go through even after the host has saved state,
        // though the new child may then be lost on recreation.
        ft.commitAllowingStateLoss();
    }

    public final void onAuthResponse(Constants.AuthResponseStage stage, boolean reload) {
        // When analyticsEnabled is set, which initialize does after committing the child, a full
        // pass refreshes the existing data and does not use up the one-time reload.
        if (analyticsEnabled && Constants.AuthResponseStage.ALL_PASS == stage) {
            refreshFragment(AbstractDataFragment.FragmentRefreshRequest.REFRESH_EXISTING);
            return;
        }
        // Reload only once after authentication
        if (reload && !reloadOnAuthDone) {
            // Set before refreshing so any later reload request does nothing; nothing in this
            // class clears it.
            reloadOnAuthDone = true;
            refreshFragment(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    /**
     * These PagingActivityCallbacks are fixed: finishing, content changes and unfreezing do
     * nothing, the activity is always reported as foreground, and query, content type and
     * collection name are null.
     */
    @Override
    public final void finishActivity() {
    }

    @Override
    public final CloudAppQueryDto getQueryDto(final String collectionName) {
        return null;
    }

    @Override
    public final boolean isPagingActivityForeground() {
        return true;
    }

    @Override
    public final String getContentType() {
        return null;
    }

    @Override
    public final String getCollectionName() {
        return null;
    }

    public final void initialize(){
        // Returns early after a successful run, because analyticsEnabled is set only once the
        // child is committed; a run that found no container can be repeated.
        if(analyticsEnabled){
            return;
        }
        String appName = null;

        // A host that hands the list its arguments (the library's file manager) is read from them;
        // a ListActivity host, from its intent.
        final Intent intent = getArguments() != null ? new Intent().replaceExtras(getArguments()) : getIntent();
        // The action always comes from the host intent, even when the extras come from the
        // arguments.
        final String action = getIntent().getAction();

        // A search launch carries its values inside the app_data bundle, and any other launch
        // carries them as top-level extras.
        if ("android.intent.action.SEARCH".equals(action)) {
            appName = intent.getBundleExtra("app_data").getString("name");
            adapterType = intent.getBundleExtra("app_data").getString("adapter_type");
        }else{
            appName = intent.getExtras().getString("name");
            adapterType = intent.getExtras().getString("adapter_type");
        }
        // Report the screen view for the all files list
        if ("ALL".equals(adapterType) || "REPOSITORY".equals(adapterType)) {
            // Tagged here and again on each onResume.
            analyticsApi.tagScreen(R.string.screen_all_files);
        }
        final Activity activity = getHostActivity();
        final BaseSyncApplication application = activity != null ? (BaseSyncApplication) activity.getApplication() : null;
        if (null != application) {
            appName = application.getRepositoryLabel(appName);
            final FragmentActivity fragmentActivity = getHostActivity();
            if (fragmentActivity instanceof BaseActivity) {
                ((BaseActivity) fragmentActivity).setActionBarTitle(appName);
            }
        }

        // Get-content pickers skip setupActionBar, keeping the host's action bar as it is.
        boolean isPickerForGetContent = getIntent().getBooleanExtra("is_picker_for_get_content",false);

        if(!isPickerForGetContent){
            final FragmentActivity fragmentActivity = getHostActivity();
            if (fragmentActivity instanceof BaseActivity) {
                ((BaseActivity) fragmentActivity).setupActionBar();
            }
        }

        // The child is created only once the view holds a fragment_container.
        if (findViewById(R.id.fragment_container) != null) {
            dataFragment = (DataViewFragment) createDataFragment(intent.getExtras());
            final androidx.fragment.app.FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container, dataFragment, null);
            // Unlike showContent, this is a plain commit, which throws if the host has already
            // saved its state.
            ft.commit();
            analyticsEnabled = true;
        }
    }

    /**
     * Handle the activity results of the requests started from this list
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 2 only result codes 0, 10, 11 and 30 are forwarded, and others are dropped;
        // code 10 is also set as the host's own result.
        if (2 == requestCode) {
            switch (resultCode) {
                case 0:
                case 11:
                case 30:
                    forwardActivityResult(2, resultCode, data);
                    break;
                case 10:
                    forwardActivityResult(2, resultCode, data);
                    final Activity activity = this.getHostActivity();
                    if (null != activity) {
                        activity.setResult(10);
                    }
                    break;
            }
        }
        else if (4 == requestCode
                || 5 == requestCode) {
            // Requests 4, 5 and 21 are forwarded with any result code.
            forwardActivityResult(requestCode, resultCode, data);
        }
        else if (21 == requestCode) {
            forwardActivityResult(requestCode, resultCode, data);
        } else if (15 == requestCode) {
            Intent intent = data;
            // A null result intent is replaced by a fresh one from intentFactory, so the helper
            // always receives an intent.
            if (intent == null) {
                intent = intentFactory.new_intent();
            }
            final FragmentActivity activity = getHostActivity();
            if (activity != null) {
                activityResultHandler.onEditActivityResult(activity, requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Inflated without attaching; the layout holds the fragment_container that initialize and
        // showContent fill.
        return inflater.inflate(R.layout.all_files_activity, container, false);
    }

    /**
     * Notify the DataViewFragment OnResume
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The analytics session started here is stopped in onPause.
        startAnalyticsSession();
        if ("ALL".equals(adapterType) || "REPOSITORY".equals(adapterType)) {
            analyticsApi.tagScreen(R.string.screen_all_files);
        }
        if (dataFragment != null) {
            // While auth is pending the child is not reloaded and a dialog is shown instead,
            // leaving the reload to onAuthResponse.
            if (!isAuthPending()) {
                dataFragment.refresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
            }
        }
        if (isAuthPending()){
            dialogFactory.showDialog(getHostActivity(), null);
        }
        final FragmentActivity activity = getHostActivity();
        // RootActivity hosts rebuild their options menu on each resume.
        if (activity instanceof RootActivity) {
            ((RootActivity) activity).supportInvalidateOptionsMenu();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopAnalyticsSession();
    }

    @Override
    public final void onDataContentChanged(boolean isEmpty) {
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Only a ListActivity host initializes here; other hosts get no child from this callback.
        if(getHostActivity() instanceof ListActivity) {
            initialize();
        }

    }

    @Override
    public final void unfreezeActivity() {
    }
}
