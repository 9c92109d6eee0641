/*
 * Maps an integer id, fixed when the factory is built, to the Dagger injector for one Android
 * component type, such as an activity, fragment, receiver, service or view. The application
 * component is held once and handed to every injector that create returns, so all of them draw
 * dependencies from the same graph. create first casts the incoming instance to the type bound to
 * the id, so a mismatched or null instance fails before any injector exists, and then builds the
 * injector. Ids 0 to 25 have their own cases; any other id, negative or larger, is treated as
 * WipeService.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.analytics.push.ExternalLinkNotificationClickReceiver;
import com.bridato.syncdrive.android.ui.gui.activities.AppConfigurationSetting;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DocumentsFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosFragment;
import com.bridato.syncdrive.android.ui.nab.AppUpdateActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog;
import com.minonia.android.features.genius.GeniusActivity;
import com.minonia.android.features.hibernation.HibernationDialogActivity;
import com.minonia.android.features.localcontent.upload.fragments.BackupHeaderFragment;
import com.minonia.android.features.logout.WipeService;
import com.minonia.android.privatefolder.view.PrivateFolderActivity;
import com.minonia.android.search.ui.activities.SearchActivity;
import com.minonia.android.search.ui.fragments.SearchPersonFileResultGridFragment;
import com.minonia.android.setup.att.AttCloudSetupReceiver;
import com.minonia.android.spacesaver.ui.SpaceSaverActivity;
import com.minonia.android.tagging.spm.ui.fragments.TaggingDescriptionFragment;
import com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment;
import com.minonia.android.myaccount.view.DeleteMyAccountDialogFragment;
import com.minonia.android.analytics.service.localytics.AnalyticsInboxFragment;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.mobilecomponents.android.privatefolder.storage.view.StorageUsageFragment;
import com.minonia.mobilecomponents.android.pwalauncher.ui.PwaView;

/**
 * One factory object serves one component type; distinct types need distinct instances with
 * distinct ids, because the switch in create has no other input.
 */
final class ActivityInjectorFactory2 implements dagger.android.AndroidInjector.Factory
{
    /**
     * Selects the case in create; values 0 to 25 choose a named type and anything else reaches the
     * WipeService fallback, so a wrong id shows up as a cast failure rather than a clear error.
     */
    public final int injectorId;
    
    /**
     * Shared dependency graph passed unchanged into every injector built here.
     */
    private final ApplicationComponentImpl daggerComponent;

    public ActivityInjectorFactory2(final ApplicationComponentImpl comp, final int i) {
        this.injectorId = i;
        this.daggerComponent = comp;
    }
    
    // Picks the members injector for the type bound to injectorId.
    @Override
    public final dagger.android.AndroidInjector create(final Object o) {
        // The labeled block lets the default case break out to the shared WipeService path below
        // the switch instead of returning inside it. Each case casts o first: a cast to the wrong
        // type throws ClassCastException and getClass on null throws NullPointerException, so an
        // injector is only built for a non-null instance of the expected type. The result of
        // getClass is discarded; only those checks matter.
        selection: {
            switch (this.injectorId) {
                case 0: {
                    ((AppConfigurationSetting)o).getClass();
                    return new AppConfigurationSettingInjector(this.daggerComponent);
                }
                case 1: {
                    ((AppUpdateActivity)o).getClass();
                    return new AppUpdateActivityInjector(this.daggerComponent);
                }
                case 2: {
                    ((AttCloudSetupReceiver)o).getClass();
                    // SwitchingMembersInjector is shared by fourteen types, and its second
                    // argument differs for each, counting 0 through 13 in the order the cases
                    // appear here; for example id 2 gives index 0, id 8 gives index 5 and id 23
                    // gives index 12, so renumbering one case means checking the others.
                    return new SwitchingMembersInjector(this.daggerComponent, 0);
                }
                case 3: {
                    ((BackupHeaderFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 1);
                }
                case 4: {
                    ((AccountSelectionDialogFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 2);
                }
                case 5: {
                    ((DataViewFragment)o).getClass();
                    return new DataViewFragmentMembersInjector(this.daggerComponent);
                }
                case 6: {
                    ((DeleteMyAccountDialogFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 3);
                }
                case 7: {
                    ((DocumentsFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 4);
                }
                case 8: {
                    ((ExternalLinkNotificationClickReceiver)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 5);
                }
                case 9: {
                    ((GeniusActivity)o).getClass();
                    return new GeniusActivityInjector(this.daggerComponent);
                }
                case 10: {
                    ((HibernationDialogActivity)o).getClass();
                    return new HibernationDialogActivityMembersInjector(this.daggerComponent);
                }
                case 11: {
                    ((ListActivity)o).getClass();
                    return new ListActivityInjector(this.daggerComponent);
                }
                case 12: {
                    ((AnalyticsInboxFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 6);
                }
                case 13: {
                    ((MainMenuActivity)o).getClass();
                    return new MainMenuActivityInjector(this.daggerComponent);
                }
                case 14: {
                    ((MusicViewPager)o).getClass();
                    return new MusicViewPagerInjector(this.daggerComponent);
                }
                case 15: {
                    ((PhotosFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 7);
                }
                case 16: {
                    // Unlike most cases, the instance itself is kept in a local and passed to the
                    // injector together with the component and ImageEditorUtils.INSTANCE, so the
                    // injector returned is tied to this one activity.
                    final PrivateFolderActivity privateFolderActivity = (PrivateFolderActivity)o;
                    privateFolderActivity.getClass();
                    return new PrivateFolderActivityMembersInjector(this.daggerComponent, ImageEditorUtils.INSTANCE, privateFolderActivity);
                }
                case 17: {
                    ((PwaView)o).getClass();
                    return new PwaLauncherInjector(this.daggerComponent);
                }
                case 18: {
                    ((SearchActivity)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 8);
                }
                case 19: {
                    ((SearchPersonFileResultGridFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 9);
                }
                case 20: {
                    ((SettingsNetworkDialog)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 10);
                }
                case 21: {
                    ((SpaceSaverActivity)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 11);
                }
                case 22: {
                    // As with case 16 the instance is passed on, here with a new
                    // androidx.compose.foundation.g object created on each call, so no two
                    // injectors share that object.
                    final StorageUsageFragment storageView = (StorageUsageFragment)o;
                    storageView.getClass();
                    return new PrivateFolderStorageViewMembersInjector(this.daggerComponent, new androidx.compose.foundation.g(), storageView);
                }
                case 23: {
                    ((TaggingDescriptionFragment)o).getClass();
                    return new SwitchingMembersInjector(this.daggerComponent, 12);
                }
                case 24: {
                    ((ToolsActivity)o).getClass();
                    return new ToolsActivityInjector(this.daggerComponent);
                }
                case 25: {
                    ((SettingsFragment)o).getClass();
                    return new SettingsFragmentInjector(this.daggerComponent);
                }
                // Ids outside 0 to 25 land here and continue to the WipeService path below the
                // block.
                default: {
                    break selection;
                }
            }
        }
        ((WipeService)o).getClass();
        // Reached only from the default case; for example an id of 26 or of -1 casts o to
        // WipeService and returns index 13, so passing any other object with such an id throws
        // ClassCastException.
        return new SwitchingMembersInjector(this.daggerComponent, 13);
    }
}
