/*
 * Chooses a Dagger member injector for one of thirty target types, using an index fixed at
 * construction. A create call first checks the passed object against the expected type. It then
 * returns either a dedicated injector or an UpdatePinMKTask that carries a second, compact index.
 * Both kinds receive the same application component, and a few cases also receive the checked
 * instance and helper objects made new on each call.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AlbumsFragment;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.minonia.android.authentication.att.ui.view.AuthenticationActivity;
import com.minonia.android.features.battery.BatteryOptimizationReminderActivity;
import com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivity;
import com.minonia.android.features.flashbacks.views.ServerFlashbacksDetailFragment;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity;
import com.minonia.android.managestorage.plans.screens.storageselection.view.StaticOfferScreenFragment;
import com.minonia.android.messaging.services.SmsReceiverService;
import com.bridato.syncdrive.android.ui.gui.activities.ComposeSmsActivity;
import com.minonia.android.passcodeprompt.AttBottomBarActivity;
import com.minonia.android.search.ui.fragments.SearchQueryFragment;
import com.minonia.android.share.ux.ShareSheetActivity;
import com.minonia.android.tagging.spm.ui.fragments.TaggingOptInFragment;
import com.minonia.mobilecomponents.android.privatefolder.view.DeviceSecureWarningActivity;

import dagger.android.AndroidInjector;

final class MultiInjectorFactory implements AndroidInjector.Factory {
    private final ApplicationComponentImpl component;
    /**
     * This index is not the same numbering as the index passed to UpdatePinMKTask. Those
     * indices run 0 to 16 in their own sequence, and both numberings must be changed together.
     */
    public final int caseIndex;

    /**
     * The index is stored as given, with no range check, so any value outside 0 to 28 reaches the
     * default case.
     */
    public MultiInjectorFactory(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.caseIndex = i;
        this.component = applicationComponentImpl;
    }

    @Override
    public final AndroidInjector create(Object object) {
        // This local is shared by the cases that build an UpdatePinMKTask; cases with a dedicated
        // injector read the field directly.
        ApplicationComponentImpl applicationComponentImpl;
        switch (this.caseIndex) {
            // Each case casts and calls getClass() to fail fast on a wrong type or a null. After
            // that it either returns a dedicated injector or an UpdatePinMKTask with its own
            // dispatcher index.
            case 0:
                ((com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment) object).getClass();
                applicationComponentImpl = this.component;
                // UpdatePinMKTask indices are handed out in case order but skip every case that
                // uses a dedicated injector, so cases 0 and 1 keep the same numbers.
                return new UpdatePinMKTask(applicationComponentImpl, 0);
            case 1:
                ((AlbumsFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 1);
            case 2:
                ((AttBottomBarActivity) object).getClass();
                // This case takes no UpdatePinMKTask index, which is why case 3 below maps to
                // index 2 rather than 3.
                return new AttBottomBarActivityInjector(this.component);
            case 3:
                ((AuthenticationActivity) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 2);
            case 4:
                ((BatteryOptimizationReminderActivity) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 3);
            case 5:
                ((ComposeSmsActivity) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 4);
            case 6:
                ((com.minonia.android.nabsyncvox.ui.fragments.ContactBackupFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 5);
            case 7:
                ((com.minonia.android.contentcleanup.ui.fragments.ResultFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 6);
            case 8:
                ((DeviceSecureWarningActivity) object).getClass();
                applicationComponentImpl = this.component;
                // DeviceSecureWarningActivity takes index 7, one less than its case number 8,
                // because case 2 is the only skip so far.
                return new UpdatePinMKTask(applicationComponentImpl, 7);
            case 9:
                ((com.minonia.android.search.ui.fragments.SearchResultFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 8);
            case 10:
                ((FileViewComposeActivity) object).getClass();
                // This dedicated injector sets the activity's build wrapper, top bar state, file
                // capability and image editor helper.
                return new FileViewComposeActivityMembersInjector(this.component);
            case 11:
                ((com.bridato.syncdrive.android.ui.gui.fragments.ItemBackupFragment) object).getClass();
                applicationComponentImpl = this.component;
                // Case 11 gets index 9: index 8 went to case 9, and case 10 used a dedicated
                // injector.
                return new UpdatePinMKTask(applicationComponentImpl, 9);
            case 12:
                ((MessageCenterActivity) object).getClass();
                return new MessageCenterActivityMembersInjector(this.component);
            case 13:
                ((MusicService) object).getClass();
                // Dedicated injectors such as this one take only the component; unlike the
                // UpdatePinMKTask cases, they carry no second index.
                return new MusicServiceInjector(this.component);
            case 14:
                ((NabSettingsActivity) object).getClass();
                return new NabSettingsActivityInjector(this.component);
            case 15:
                // The cast result is kept in a local because, unlike most cases, the instance
                // itself is passed on to its injector.
                com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment biometricSettingsFragment = (com.minonia.mobilecomponents.android.privatefolder.settings.view.BiometricSettingsFragment) object;
                biometricSettingsFragment.getClass();
                // A new SuspendedFileLookup built with 7 is made on each create call, so no two
                // injectors share one.
                return new SettingsViewMembersInjector(this.component, new com.minonia.android.share.ux.di.SuspendedFileLookup(7), biometricSettingsFragment);
            case 16:
                ((PhotosAndVideosDeeplinkingActivity) object).getClass();
                return new PhotosAndVideosDeeplinkingActivityMembersInjector(this.component);
            case 17:
                ((PickerSongsActivity) object).getClass();
                return new PickerSongsActivityInjector(this.component);
            case 18:
                ((com.minonia.android.features.restore.fragments.RestoreFragment) object).getClass();
                // This case returns the restore fragment's dedicated injector, and
                // SwitchingProvider10 reaches it through its case 2.
                return new RestoreFragmentMembersInjector(this.component);
            case 19:
                ((com.minonia.android.features.restore.fragments.RestoreScannerFragment) object).getClass();
                applicationComponentImpl = this.component;
                // Cases 12 to 18 all use dedicated injectors, so the count resumes here at 10,
                // after index 9 at case 11.
                return new UpdatePinMKTask(applicationComponentImpl, 10);
            case 20:
                ((com.minonia.android.search.ui.fragments.SearchFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 11);
            case 21:
                ((SearchQueryFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 12);
            case 22:
                ((ServerFlashbacksDetailFragment) object).getClass();
                // SwitchingProvider10 case 5 passes 22, which selects this case.
                return new ServerFlashbacksDetailFragmentInjector(this.component);
            case 23:
                ShareSheetActivity shareSheetActivity = (ShareSheetActivity) object;
                shareSheetActivity.getClass();
                // The section title helper and storage utilities are constructed new on each call
                // and passed along with the checked ShareSheetActivity.
                return new ShareSheetActivityInjector(this.component, new com.minonia.android.features.sectiontitle.SectionTitleHelper(), new com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils(), shareSheetActivity);
            case 24:
                ((SmsReceiverService) object).getClass();
                applicationComponentImpl = this.component;
                // Index 13 follows 12 at case 21, since cases 22 and 23 use dedicated injectors.
                return new UpdatePinMKTask(applicationComponentImpl, 13);
            case 25:
                com.minonia.android.features.sources.view.SourcesViewFragment sourcesViewFragment = (com.minonia.android.features.sources.view.SourcesViewFragment) object;
                sourcesViewFragment.getClass();
                // A new androidx.collection.c built with 0 goes in on each call, together with the
                // checked fragment.
                return new SourcesFragmentMembersInjector(this.component, new androidx.collection.c(0), sourcesViewFragment);
            case 26:
                ((com.minonia.android.spacesaver.ui.fragments.SpaceSaverHelpFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 14);
            case 27:
                ((StaticOfferScreenFragment) object).getClass();
                // Case 27 has its own injector, so case 28 below continues from index 14 at case
                // 26 to 15.
                return new StaticOfferScreenFragmentInjector(this.component);
            case 28:
                ((com.minonia.android.features.storage.view.StorageUpdateWebFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 15);
            // Index 29 lands here and yields UpdatePinMKTask index 16, the highest value of that
            // numbering.
            default:
                ((TaggingOptInFragment) object).getClass();
                applicationComponentImpl = this.component;
                return new UpdatePinMKTask(applicationComponentImpl, 16);
        }
    }
}
