/*
 * Maps an integer fixed at construction to one injection target type and, on each create call,
 * checks that the given object is of that type and returns a new injector bound to the shared
 * application component. Because both fields are set only in the constructor, one instance always
 * serves a single target type. Targets with a dedicated injector class get that class, and the
 * other sixteen share ChangePasswordFNTask, told apart by its second argument. Cases 9, 25 and 27
 * also hand the target instance and a freshly built helper object to their injector.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.storage.SdCardBroadcastReceiver;
import com.bridato.syncdrive.android.model.util.sync.SyncService;
import com.bridato.syncdrive.android.ui.gui.activities.AboutActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.GridListViewPagerFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataClassesFragment;
import com.bridato.syncdrive.android.ui.permission.activities.DisclosureActivity;
import com.bridato.syncdrive.android.ui.sncConfiguration.SslErrorDialog;
import com.minonia.android.applogs.LoggingTimeOutReceiver;
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity;
import com.minonia.android.features.account.delete.survey.DeleteAccountDialogFragment;
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity;
import com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersActivity;
import com.minonia.android.features.daterange.view.DateRangeFragment;
import com.minonia.android.features.hibernation.HibernationReminderReceiver;
import com.minonia.android.features.music.MusicPlayerFragment;
import com.minonia.android.features.restore.activities.RestoreOptionsActivity;
import com.minonia.android.features.sort.view.SortOptionsFragment;
import com.minonia.android.features.storage.view.StorageManagementActivity;
import com.minonia.android.features.stories.notification.StoriesNotificationBroadCast;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.managestorage.plans.screens.storageselection.view.StorageSelectionFragment;
import com.minonia.android.notification.applaunch.AppLaunchNotificationDismissReceiver;
import com.minonia.android.push.messaging.AndroidFirebaseMessagingService;
import com.minonia.mobilecomponents.android.backup.BackupService;
import com.minonia.mobilecomponents.android.common.ux.customViews.FontTextView;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.CommonAlertDialog;
import com.minonia.mobilecomponents.android.common.ux.localization.receiver.LocaleChangedBroadcastReceiver;

import dagger.android.AndroidInjector;

/** Creates the members injector for the target type selected by switchId. */
final class InjectorFactory4 implements AndroidInjector.Factory {
    /**
     * Selects the case in create. Any value outside 0 to 28 reaches the default branch, so both 29
     * (which SwitchingProvider8 passes) and -1 yield the StoriesNotificationBroadCast injector.
     */
    public final int switchId;
    /**
     * Handed unchanged to every injector this factory builds, so all of them draw from the same
     * component.
     */
    private final ApplicationComponentImpl component;

    /**
     * Performs no range check on switchId, because an unmatched value is absorbed by the default
     * branch rather than rejected.
     */
    public InjectorFactory4(ApplicationComponentImpl component, int switchId) {
        this.switchId = switchId;
        this.component = component;
    }

    /**
     * The cast followed by getClass() makes a wrong argument type fail with ClassCastException,
     * and a null argument fail with NullPointerException, before any injector is constructed. The
     * caller then fills the object's fields by calling inject on the returned injector.
     */
    @Override
    public final AndroidInjector create(Object o) {
        // The ChangePasswordFNTask indices, 0 to 15, are separate from the case numbers here;
        // renumbering either side means checking both.
        switch (switchId) {
            case 0:
                ((AboutActivity) o).getClass();
                // Dedicated injector classes such as this one receive only the component and build
                // whatever providers they need themselves.
                return new AboutActivityInjector(this.component);

            case 1:
                ((AlbumHandlerActivity) o).getClass();
                return new AlbumHandlerActivityMembersInjector(this.component);

            case 2:
                ((AndroidFirebaseMessagingService) o).getClass();
                // The number passed here is read by ChangePasswordFNTask, not by this switch.
                return new ChangePasswordFNTask(this.component, 0);

            // ChangePasswordFNTask numbers follow case order and skip cases that use a dedicated
            // class. Case 3 gets 1, case 4 uses ArtistViewPagerMembersInjector, and so case 5 gets
            // 2.
            case 3:
                ((AppLaunchNotificationDismissReceiver) o).getClass();
                return new ChangePasswordFNTask(this.component,1);

            case 4:
                ((ArtistViewPager) o).getClass();
                return new ArtistViewPagerMembersInjector(this.component);

            case 5:
                ((DeleteAccountDialogFragment) o).getClass();
                return new ChangePasswordFNTask(this.component,2);

            case 6:
                ((BackupService) o).getClass();
                return new BackupServiceInjector(this.component);

            case 7:
                ((BottomBarActivity) o).getClass();
                return new BottomBarActivityInjector(this.component);

            case 8:
                ((CommonAlertDialog) o).getClass();
                return new ChangePasswordFNTask(this.component,3);

            case 9:
                // A typed local is kept because the fragment itself becomes a constructor argument
                // of its injector, not just the subject of the type check.
                DateRangeFragment dateRangeFragment = (DateRangeFragment) o;
                dateRangeFragment.getClass();
                // A new instance is built on every create call, so two DateRangeFragment injectors
                // never share this object.
                androidx.collection.c mapOfStringAndCollection = new androidx.collection.c(0);
                return new DateRangeFragmentInjector(this.component,mapOfStringAndCollection, dateRangeFragment);

            case 10:
                ((DeviceFoldersActivity) o).getClass();
                return new DeviceFoldersActivityInjector(this.component);

            case 11:
                ((DisclosureActivity) o).getClass();
                return new ChangePasswordFNTask(this.component,4);

            case 12:
                ((FontTextView) o).getClass();
                return new ChangePasswordFNTask(this.component,5);

            case 13:
                ((GridListViewPagerFragment) o).getClass();
                return new ChangePasswordFNTask(this.component,6);

            case 14:
                ((HibernationReminderReceiver) o).getClass();
                return new ChangePasswordFNTask(this.component,7);

            case 15:
                ((LocaleChangedBroadcastReceiver) o).getClass();
                return new ChangePasswordFNTask(this.component,8);

            case 16:
                ((LoggingTimeOutReceiver) o).getClass();
                return new ChangePasswordFNTask(this.component,9);

            case 17:
                ((SyncService) o).getClass();
                return new ChangePasswordFNTask(this.component,10);

            case 18:
                ((MusicPlayerFragment) o).getClass();
                return new MusicPlayerFragmentInjector(this.component);

            case 19:
                ((OneTouchUploadActivity) o).getClass();
                return new OneTouchUploadActivityInjector(this.component);

            case 20:
                ((PickerGridActivity) o).getClass();
                return new PickerGridActivityMembersInjector(this.component);

            case 21:
                ((ProvisioningActivity) o).getClass();
                return new ChangePasswordFNTask(this.component,11);

            case 22:
                ((RestoreOptionsActivity) o).getClass();
                return new RestoreOptionsActivityMembersInjector(this.component);

            case 23:
                ((SdCardBroadcastReceiver) o).getClass();
                return new ChangePasswordFNTask(this.component,12);

            case 24:
                ((SettingsDataClassesFragment) o).getClass();
                return new ChangePasswordFNTask(this.component,13);

            case 25:
                // Follows the same shape as case 9: the fragment instance and a newly built
                // androidx.collection.c object go to the injector, one per create call.
                SortOptionsFragment sortOptionsFragment = (SortOptionsFragment) o;
                sortOptionsFragment.getClass();
                androidx.collection.c collection2 = new androidx.collection.c(0);
                return new SortFragmentMembersInjector(this.component,collection2, sortOptionsFragment);

            case 26:
                ((SslErrorDialog) o).getClass();
                return new SslErrorDialogMembersInjector(this.component);

            case 27:
                // Unlike cases 9 and 25, this case builds an androidx.compose.animation.core.n
                // with 0 and passes it along with the activity.
                StorageManagementActivity storageManagementActivity = (StorageManagementActivity) o;
                storageManagementActivity.getClass();
                androidx.compose.animation.core.n animationValue = new androidx.compose.animation.core.n(0);
                return new StorageManagementActivityMembersInjector(this.component, animationValue, storageManagementActivity);

            case 28:
                ((StorageSelectionFragment) o).getClass();
                return new ChangePasswordFNTask(this.component,14);

            // Catches 29 and every other value outside 0 to 28, so a target that reaches here
            // unchecked is cast to StoriesNotificationBroadCast and fails with ClassCastException
            // if it is anything else.
            default:
                ((StoriesNotificationBroadCast) o).getClass();
                return new ChangePasswordFNTask(this.component,15);
        }
    }
}
