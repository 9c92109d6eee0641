/*
 * Maps a fixed case number to the members injector for one Android component type, for dependency
 * injection built on dagger.android. The number is chosen when the factory is constructed. Each
 * call to create checks the instance against the type for that number and returns a new injector
 * wired to the shared application component. Most types share MembersInjectorDispatcher, told
 * apart by a second index. The rest get a dedicated injector class, and a few of those also
 * receive the instance itself plus a helper object built on the spot.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.util.SdCardMountedReadOnlyReceiver;
import com.bridato.syncdrive.android.model.util.StorageUpgradeAlarmBroadcastReceiver;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.MusicViewPagerFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosAndVideosFragment;
import com.bridato.syncdrive.android.ui.nab.NabSplashLogoActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsIntervalDialog;
import com.bridato.syncdrive.android.ui.receiver.LogoutReceiver;
import com.minonia.android.analytics.service.localytics.LocalyticsInboxDetailActivity;
import com.minonia.android.analytics.service.localytics.appInbox.CustomLocalyticsInboxFragment;
import com.minonia.android.appconfigs.AppConfigReceiver;
import com.minonia.android.features.account.delete.survey.AttDeleteAccountSurveyFragment;
import com.minonia.android.features.deeplinks.ui.DeepLinkingActivity;
import com.minonia.android.features.filter.view.FilterViewFragment;
import com.minonia.android.features.flashbacks.views.ServerFlashbacksFragment;
import com.minonia.android.features.music.MiniMusicPlayerFragment;
import com.minonia.android.features.refinepaths.view.SourcesSelectionActivity;
import com.minonia.android.features.restore.activities.RestoreActivity;
import com.minonia.android.features.sectiontitle.SectionTitleHelper;
import com.minonia.android.features.sharedstorage.ui.SharedStorageActivity;
import com.minonia.android.features.stories.views.StoryDataViewFragment;
import com.minonia.android.features.uxrefreshia.capsyl.HomeScreenActivity;
import com.minonia.android.managestorage.plans.dialogs.ManageStorageMessageDialog;
import com.minonia.android.managestorage.plans.screens.webview.WebViewFragment;
import com.bridato.syncdrive.android.ui.gui.activities.DisplayMessageActivity;
import com.bridato.syncdrive.android.ui.messaging.PushReceiver;
import com.minonia.android.notification.applaunch.AppLaunchNotificationReceiver;
import com.minonia.android.search.ui.fragments.SearchGridFragment;
import com.minonia.android.setup.att.ui.AttCloudSetupActivity;
import com.minonia.android.stickyalbum.view.StickyAlbumActivity;

import dagger.android.AndroidInjector;

// Creates the members injector for one target type, selected by caseIndex.
final class InjectorFactory implements AndroidInjector.Factory
{
    /**
     * Fixed for the life of the factory: values 0 to 28 pick a named case, and any other value,
     * negative ones included, falls to the default SearchGridFragment case.
     */
    public final int caseIndex;
    /**
     * Handed unchanged to every injector that create returns, so all of them draw their bindings
     * from the same component.
     */
    private final ApplicationComponentImpl component;

    /**
     * Stores both values without validation, so a wrong case number is only caught later, when
     * create casts the instance.
     */
    public InjectorFactory(ApplicationComponentImpl applicationcomponentimpl, int i)
    {
        caseIndex = i;
        component = applicationcomponentimpl;
    }

    /**
     * Builds a fresh injector on every call and caches nothing, so two calls for the same instance
     * yield two distinct injector objects.
     */
    @Override
    public final AndroidInjector create(Object instance)
    {
        // For types with no dedicated injector class, the case maps to a
        // MembersInjectorDispatcher index. That index is a separate, denser numbering than
        // caseIndex: case 8 maps to 7, and the default maps to 16. Keep both numberings in step
        // when adding or removing a case.
        switch (caseIndex)
        {
            // Each case casts first, so an instance of the wrong type throws ClassCastException
            // before any injector is made. A cast of null succeeds, so the getClass() call that
            // follows is what throws NullPointerException when instance is null.
            case 0:
                AppConfigReceiver appconfigreceiver = (AppConfigReceiver)instance;
                appconfigreceiver.getClass();
                // The dispatcher index equals caseIndex only for cases 0 to 6; from case 7 on the
                // two numberings diverge.
                return new MembersInjectorDispatcher(component, 0);

            case 1:
                AppLaunchNotificationReceiver applaunchnotificationreceiver = (AppLaunchNotificationReceiver)instance;
                applaunchnotificationreceiver.getClass();
                return new MembersInjectorDispatcher(component, 1);

            case 2:
                AttCloudSetupActivity attcloudsetupactivity = (AttCloudSetupActivity)instance;
                attcloudsetupactivity.getClass();
                return new MembersInjectorDispatcher(component, 2);

            case 3:
                AttDeleteAccountSurveyFragment attdeleteaccountsurveyfragment = (AttDeleteAccountSurveyFragment)instance;
                attdeleteaccountsurveyfragment.getClass();
                return new MembersInjectorDispatcher(component, 3);

            case 4:
                CustomLocalyticsInboxFragment customlocalyticsinboxfragment = (CustomLocalyticsInboxFragment)instance;
                customlocalyticsinboxfragment.getClass();
                return new MembersInjectorDispatcher(component, 4);

            case 5:
                DeepLinkingActivity deeplinkingactivity = (DeepLinkingActivity)instance;
                deeplinkingactivity.getClass();
                return new MembersInjectorDispatcher(component, 5);

            case 6:
                DisplayMessageActivity displaymessageactivity = (DisplayMessageActivity)instance;
                displaymessageactivity.getClass();
                return new MembersInjectorDispatcher(component, 6);

            case 7:
                FilterViewFragment filterviewfragment = (FilterViewFragment)instance;
                filterviewfragment.getClass();
                // This injector and the ones for cases 25 and 26 receive the cast instance itself
                // along with a newly constructed object, so each result is bound to the instance
                // it was created for.
                return new FilterFragmentInjector(component, new androidx.collection.c(0), filterviewfragment);

            case 8:
                ManageStorageMessageDialog managestoragemessagedialog = (ManageStorageMessageDialog)instance;
                managestoragemessagedialog.getClass();
                return new MembersInjectorDispatcher(component, 7);

            case 9:
                GridListViewPager gridlistviewpager = (GridListViewPager)instance;
                gridlistviewpager.getClass();
                // Injectors built from the component alone, like this one, are not tied to the
                // instance. PlayNowActivityInjector for case 18 shows the pattern, taking its
                // target only when inject is called.
                return new GridListViewPagerMembersInjector(component);

            case 10:
                HomeScreenActivity homescreenactivity = (HomeScreenActivity)instance;
                homescreenactivity.getClass();
                return new HomeScreenActivityInjector(component);

            case 11:
                LocalyticsInboxDetailActivity localyticsinboxdetailactivity = (LocalyticsInboxDetailActivity)instance;
                localyticsinboxdetailactivity.getClass();
                return new MembersInjectorDispatcher(component, 8);

            case 12:
                LogoutReceiver logoutreceiver = (LogoutReceiver)instance;
                logoutreceiver.getClass();
                return new LogoutReceiverInjector(component);

            case 13:
                WebViewFragment webviewfragment = (WebViewFragment)instance;
                webviewfragment.getClass();
                // Worked example of the second numbering: case 13 yields dispatcher index 9. Cases
                // 0 to 6, 8 and 11 already took indices 0 to 8, while cases 7, 9, 10 and 12 use
                // other injector classes and take no index.
                return new MembersInjectorDispatcher(component, 9);

            case 14:
                MiniMusicPlayerFragment miniplayerfragment = (MiniMusicPlayerFragment)instance;
                miniplayerfragment.getClass();
                return new MiniMusicPlayerFragmentInjector(component);

            case 15:
                MusicViewPagerFragment musicviewpagerfragment = (MusicViewPagerFragment)instance;
                musicviewpagerfragment.getClass();
                return new MembersInjectorDispatcher(component, 10);

            case 16:
                NabSplashLogoActivity nabsplashlogoactivity = (NabSplashLogoActivity)instance;
                nabsplashlogoactivity.getClass();
                return new NabSplashLogoActivityInjector(component);

            case 17:
                PhotosAndVideosFragment photosandvideosfragment = (PhotosAndVideosFragment)instance;
                photosandvideosfragment.getClass();
                return new MembersInjectorDispatcher(component, 11);

            case 18:
                PlayNowActivity playnowactivity = (PlayNowActivity)instance;
                playnowactivity.getClass();
                // Returns the injector that fills the activity's fields one by one from this
                // component when its inject method runs.
                return new PlayNowActivityInjector(component);

            case 19:
                PushReceiver pushreceiver = (PushReceiver)instance;
                pushreceiver.getClass();
                return new MembersInjectorDispatcher(component, 12);

            case 20:
                RestoreActivity restoreactivity = (RestoreActivity)instance;
                restoreactivity.getClass();
                return new RestoreActivityInjector(component);

            case 21:
                SdCardMountedReadOnlyReceiver sdcardmountedreadonlyreceiver = (SdCardMountedReadOnlyReceiver)instance;
                sdcardmountedreadonlyreceiver.getClass();
                return new MembersInjectorDispatcher(component, 13);

            case 22:
                ServerFlashbacksFragment serverflashbacksfragment = (ServerFlashbacksFragment)instance;
                serverflashbacksfragment.getClass();
                return new MembersInjectorFactory(component);

            case 23:
                SettingsIntervalDialog settingsintervaldialog = (SettingsIntervalDialog)instance;
                settingsintervaldialog.getClass();
                return new MembersInjectorDispatcher(component, 14);

            case 24:
                SharedStorageActivity sharedstorageactivity = (SharedStorageActivity)instance;
                sharedstorageactivity.getClass();
                return new SharedStorageActivityMembersInjector(component);

            case 25:
                SourcesSelectionActivity sourcesselectionactivity = (SourcesSelectionActivity)instance;
                sourcesselectionactivity.getClass();
                return new SourcesSelectionActivityMembersInjector(component, new androidx.compose.foundation.text.s(), sourcesselectionactivity);

            case 26:
                StickyAlbumActivity stickyalbumactivity = (StickyAlbumActivity)instance;
                stickyalbumactivity.getClass();
                // SectionTitleHelper is created per call, so the injector gets a helper built for
                // it rather than one taken from the component.
                return new StickyAlbumActivityMembersInjector(component, new SectionTitleHelper(), stickyalbumactivity);

            case 27:
                StorageUpgradeAlarmBroadcastReceiver storageupgradealarmbroadcastreceiver = (StorageUpgradeAlarmBroadcastReceiver)instance;
                storageupgradealarmbroadcastreceiver.getClass();
                return new MembersInjectorDispatcher(component, 15);

            case 28:
                StoryDataViewFragment storydatafragment = (StoryDataViewFragment)instance;
                storydatafragment.getClass();
                return new StoriesFragmentMembersInjector(component);

            // Catches every caseIndex not listed above, so an unexpected number surfaces as a
            // ClassCastException here unless the instance happens to be a SearchGridFragment.
            default:
                SearchGridFragment searchgridfragment = (SearchGridFragment)instance;
                searchgridfragment.getClass();
                // Index 16 is the highest dispatcher index used, and the dispatcher indices across
                // all cases run 0 to 16 with none skipped or repeated.
                return new MembersInjectorDispatcher(component, 16);
        }
    }
}
