/*
 * Base fragment that has its dependency fields filled on attach and then holds them for
 * subclasses. onAttach calls super and then inject(), which passes this fragment and its activity
 * to DependencyInjector. After that, onAttach keeps the activity as a state listener if it
 * implements ActivityMarker, and onDetach clears that listener. No field in this class is assigned
 * by its own code except the listener, so methods that read injected fields, such as showTabletUI,
 * need injection to have run first.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityMarker;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.common.injection.DependencyInjector;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public abstract class BaseInjectableFragment extends Fragment implements AnalyticsEventTagger {
    public static final String WAIT_FOR_CONFIG = "wait_for_config";
    javax.inject.Provider<PhotoEditHelper> imageEditorHelperProvider;
    public ActivityMarker mActivityStateListener;
    public javax.inject.Provider<FeatureConfig> featureManagerProvider;
    public ThumbnailRepository localFileDao;
    public ResourceFormatter placeholderHelper;
    javax.inject.Provider<StoriesRepository> storiesManagerProvider;
    javax.inject.Provider<CollageSelector> collageUtilProvider;
    javax.inject.Provider<StoryCapability> storiesPlayerProvider;
    javax.inject.Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider;
    public AuthTokenStorage authenticationStorage;
    public javax.inject.Provider<DescriptionBundleHelper> mBundleHelperProvider;
    public FragmentQueryLogicHelper mFragmentQueryLogicHelper;
    public ActivityLayoutAndDialogHelper mBaseActivityUtils;
    public com.minonia.android.util.Logger2 mLog;
    public AppConfig mApiConfigManager;

    /**
     * The activity this fragment is attached to, or null before attach and after detach.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * Builds a new row on every call from the given number and text, passed through unchanged;
     * being protected, subclasses can override what row they get.
     */
    protected SettingsRow getSettingsRow(int i, String str) {
        return new SettingsRow(i, str);
    }

    /**
     * getActivity() returns null when the fragment is not attached, so calling this outside an
     * attach passes null to the injector as the activity.
     */
    public void inject() {
        DependencyInjector.inject(this, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection runs on every attach, so a fragment reattached to a new activity has its
        // fields filled again against that activity.
        inject();
        // The hosting activity may listen for this fragment's state changes
        if (activity instanceof ActivityMarker) {
            this.mActivityStateListener = (ActivityMarker) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to its old activity; a later attach
        // sets it again only if the new host implements ActivityMarker.
        this.mActivityStateListener = null;
    }

    /**
     * The runnable goes to the host activity's UI thread queue; when the fragment is detached,
     * getActivity() is null and the runnable is dropped and never run.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public boolean showTabletUI() {
        // Reads the injected mBaseActivityUtils, which this class never assigns, so it must be
        // called after injection.
        return this.mBaseActivityUtils.isTablet();
    }
}
