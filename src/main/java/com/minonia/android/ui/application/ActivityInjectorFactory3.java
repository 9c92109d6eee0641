/*
 * Builds the injector for one Android component, chosen by an integer kind fixed when the factory
 * is constructed. Later, create is called with the instance to inject, and the switch checks that
 * instance against the type tied to the kind. It then returns a new injector that wraps the shared
 * application component. Fourteen types share SwitchMembersInjector and are told apart by a second
 * index. Three cases also hand the instance itself to their injector. Each remaining type gets its
 * own injector class, used once in this switch.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.permission.PermissionNotificationCancelledReceiver;
import com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BackupOnMobileQuestionActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ConsentConnectingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RenameStoryActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.SplashFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.StoriesLocationReminderFragment;
import com.bridato.syncdrive.android.ui.nab.InvalidAppStateErrorActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataClassesActivity;
import com.bridato.syncdrive.android.ui.permission.activities.SinglePermissionActivity;
import com.minonia.android.features.assistantlink.ExternalSearchActivity;
import com.minonia.android.features.detailview.view.DetailViewActivity;
import com.minonia.android.features.locations.mapview.view.LocationsGalleryViewActivity;
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivity;
import com.minonia.android.features.sortandfilter.view.SortAndFilterActivity;
import com.minonia.android.managestorage.plans.screens.select.view.SelectPlanFragment;
import com.minonia.android.myaccount.view.MyAccountFragment;
import com.minonia.android.search.ui.fragments.PeopleSearchFragment;
import com.minonia.android.search.ui.fragments.SearchEmbeddedFragment;
import com.minonia.android.setup.att.ui.view.AttDataClassSelectionActivity;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverFragment;
import com.minonia.android.tagging.spm.ui.activities.EnableTaggingActivity;
import com.minonia.auth.wl.activities.AuthWebUiActivity;
import com.minonia.mobilecomponents.android.mapview.view.MapviewFragment;

import dagger.android.AndroidInjector;

/**
 * Holds no state besides the kind and the component, so create can run any number of times, and
 * each call returns a new injector.
 */
final class ActivityInjectorFactory3 implements AndroidInjector.Factory
{
    /**
     * Selects the switch case. Values 0 to 28 map to named types, and any other value, negatives
     * included, falls to the default case.
     */
    public final int kind;
    /**
     * Passed unchanged into every injector this factory builds, so they all draw from the same
     * application-wide bindings.
     */
    private final ApplicationComponentImpl component;

    public ActivityInjectorFactory3(final ApplicationComponentImpl appComponent, final int injectorKind)
    {
        kind = injectorKind;
        component = appComponent;
    }

    /**
     * Every case first casts the instance to the type tied to the kind and calls getClass on it. A
     * null instance therefore throws NullPointerException, and an instance of the wrong type
     * throws ClassCastException, before any injector is built.
     */
    @Override
    public final AndroidInjector create(final Object instance)
    {
        // The kind never changes after construction, so every call on one factory takes the same
        // branch.
        switch (kind)
        {
        case 0: {
            ((ATTStartUpLauncherActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new StartUpLauncherActivityInjector(appComponent);
        }
        case 1: {
            ((AlbumArtHeaderFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new AlbumArtHeaderFragmentInjector(appComponent);
        }
        case 2: {
            ((AllFilesActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new AllFilesActivityMembersInjector(appComponent);
        }
        case 3: {
            ((AttDataClassSelectionActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new AttDataClassSelectionActivityMembersInjector(appComponent);
        }
        case 4: {
            ((AuthWebUiActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            // SwitchMembersInjector serves fourteen types in this switch, told apart by the second
            // argument. Here the indices run from 0 to 13 with no index repeated, so each
            // shared-class type gets its own number.
            return new SwitchMembersInjector(appComponent, 0);
        }
        case 5: {
            ((BackupOnMobileQuestionActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new BackupOnMobileQuestionActivityInjector(appComponent);
        }
        case 6: {
            ((ConsentConnectingActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 1);
        }
        case 7: {
            ((SplashFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 2);
        }
        case 8: {
            ((DetailViewActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new DetailViewActivityInjector(appComponent);
        }
        case 9: {
            ((EnableTaggingActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 3);
        }
        case 10: {
            ((ExternalSearchActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 4);
        }
        case 11: {
            ((FoldersAndFilesSelectionActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new FoldersAndFilesSelectionActivityInjector(appComponent);
        }
        case 12: {
            ((GridActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new GridActivityMembersInjector(appComponent);
        }
        case 13: {
            ((InvalidAppStateErrorActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 5);
        }
        case 14: {
            ((LocationsGalleryViewActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new LocationsGalleryViewActivityInjector(appComponent);
        }
        case 15: {
            // Unlike most cases, the cast instance is kept and passed to the injector, so the
            // result is tied to this one MapviewFragment rather than holding only the component.
            final MapviewFragment mapviewFragment = (MapviewFragment)instance;
            mapviewFragment.getClass();
            final ApplicationComponentImpl appComponent = component;
            return new UiMembersInjector(appComponent, mapviewFragment);
        }
        case 16: {
            ((MyAccountFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 6);
        }
        case 17: {
            ((PermissionNotificationCancelledReceiver)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 7);
        }
        case 18: {
            ((PickerDocumentActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new PickerDocumentActivityMembersInjector(appComponent);
        }
        case 19: {
            ((RenameStoryActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 8);
        }
        case 20: {
            ((SearchEmbeddedFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 9);
        }
        case 21: {
            ((PeopleSearchFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 10);
        }
        case 22: {
            ((SelectPlanFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 11);
        }
        case 23: {
            ((SettingsDataClassesActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SettingsDataClassesActivityInjector(appComponent);
        }
        case 24: {
            ((SetupCompleteNotificationActionReceiver)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 12);
        }
        case 25: {
            final SinglePermissionActivity singlePermissionActivity = (SinglePermissionActivity)instance;
            singlePermissionActivity.getClass();
            // A new androidx.collection.c built with argument 0 is made on each call and passed to
            // the injector together with the activity itself, so no two injectors share it.
            final androidx.collection.c elements = new androidx.collection.c(0);
            final ApplicationComponentImpl appComponent = component;
            return new UiMembersInjector(appComponent, elements, singlePermissionActivity);
        }
        case 26: {
            // Has its own injector class but follows the SinglePermissionActivity pattern: a fresh
            // androidx.collection.c plus the activity itself.
            final SortAndFilterActivity sortAndFilterActivity = (SortAndFilterActivity)instance;
            sortAndFilterActivity.getClass();
            final androidx.collection.c elements = new androidx.collection.c(0);
            final ApplicationComponentImpl appComponent = component;
            return new SortAndFilterActivityInjector(appComponent, elements, sortAndFilterActivity);
        }
        case 27: {
            ((SpaceSaverFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SwitchMembersInjector(appComponent, 13);
        }
        case 28: {
            ((SplashLogoActivity)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new SplashLogoActivityMembersInjector(appComponent);
        }
        // Reached with kind 29 or any other unlisted value, such as -1, so the instance must be a
        // StoriesLocationReminderFragment. A factory built with a mismatched kind fails at this
        // cast rather than returning an injector meant for another type.
        default: {
            ((StoriesLocationReminderFragment)instance).getClass();
            final ApplicationComponentImpl appComponent = component;
            return new StoriesLocationReminderFragmentInjector(appComponent);
        }
        }
    }
}
