/*
 * Builds the members-injector for one object, choosing the injector by a case number fixed at
 * construction. The constructor stores the shared component and that number. Each create call
 * casts its argument to the type tied to the case, then returns a new injector bound to the same
 * component. Twenty-three cases return a LoadFirstNetIDPsTask carrying its own index from 0 to 22,
 * and seven cases return a dedicated injector class instead.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.nab.AccountAuthenticatorService;
import com.bridato.syncdrive.android.model.util.AlarmReceiver;
import com.bridato.syncdrive.android.ui.gui.activities.HelpActivity;
import com.bridato.syncdrive.android.ui.gui.activities.LicensesInfoActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SearchGalleryViewActivity;
import com.bridato.syncdrive.android.ui.gui.activities.StoryDemoActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.BackupActionFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.ConnectionsViewPagerFragment;
import com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity;
import com.bridato.syncdrive.android.ui.nab.PrivacyPolicyActivity;
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesFragment;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDialogActivity;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity;
import com.minonia.android.Id3Activity;
import com.minonia.android.authentication.att.ui.view.MsisdnMismatchActivity;
import com.minonia.android.contentcleanup.ui.fragments.ContentCleanUpSourcesFragment;
import com.minonia.android.features.battery.BatteryOptimizationReminderReceiver;
import com.minonia.android.features.flashbacks.FlashbackRegenerateBroadcast;
import com.minonia.android.features.stickyfilter.fragments.StickyFilterFragment;
import com.minonia.android.features.storage.fragments.StorageMeterFragment;
import com.minonia.android.messaging.ui.RestoreCompletedActivity;
import com.minonia.android.messaging.ui.RestoreSetDefaultSmsAppQuestionActivity;
import com.minonia.android.messaging.ui.SmsReceiver;
import com.minonia.android.notification.actionservice.NotificationActionActivity;
import com.minonia.android.passcodeprompt.SecurityPasscodePromptDialogActivity;
import com.minonia.android.spacesaver.ui.fragments.SpaceSaverResultFragment;
import com.minonia.android.tagging.spm.ui.activities.SettingTaggingActivity;
import com.minonia.android.tagging.spm.ui.fragments.TaggingSettingsFragment;
import com.minonia.mobilecomponents.android.common.ux.gui.widget.DialogButtons;
import dagger.android.AndroidInjector;

/**
 * One factory instance serves one target type, picked by caseIndex; several instances with
 * different case numbers share the same component.
 */
final class InjectorFactory5 implements AndroidInjector.Factory {
    /**
     * The same component reference goes to every injector this factory creates.
     */
    private final ApplicationComponentImpl component;
    /**
     * Values 0 to 28 select their own branch in create; any other value, negatives included, falls
     * to the default TaggingSettingsFragment branch.
     */
    public final int caseIndex;

    /**
     * Neither argument is checked here, so an out-of-range switcher only shows up later by
     * silently reaching the default branch.
     */
    public InjectorFactory5(ApplicationComponentImpl component, int switcher) {
        this.caseIndex = switcher;
        this.component = component;
    }
    
    /**
     * Each call builds a fresh injector, so two calls with the same instance return two distinct
     * objects; a wrong type throws ClassCastException and null throws NullPointerException from
     * getClass.
     */
    @Override
    public final AndroidInjector create(Object instance) {
    // each case checks the instance's type and that it is not null
    switch (caseIndex) {
        // The case number and the index handed to LoadFirstNetIDPsTask differ, because some
        // cases return dedicated injector classes and skip an index; for example case 5 returns
        // its own injector, so case 6 passes 4.
        case 0: {
            ((AccountAuthenticatorService) instance).getClass();
            // The LoadFirstNetIDPsTask index rises by one only on cases that return that class, so
            // the indices run from 0 to 22 with no gaps.
            return new LoadFirstNetIDPsTask(component, 0);
        }
        case 1: {
            ((AlertActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 1);
        }
        // This branch returns a fragment-specific injector rather than a LoadFirstNetIDPsTask,
        // so it takes no second index.
        case 2: {
            ((BackupActionFragment) instance).getClass();
            return new BackupActionFragmentInjector(component);
        }
        case 3: {
            ((BatteryOptimizationReminderReceiver) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 2);
        }
        case 4: {
            ((ConnectionsViewPagerFragment) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 3);
        }
        case 5: {
            ((ContactSnapshotFoundActivity) instance).getClass();
            return new ContactSnapshotFoundInjector(component);
        }
        case 6: {
            ((ContentCleanUpSourcesFragment) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 4);
        }
        case 7: {
            ((DialogButtons) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 5);
        }
        case 8: {
            ((ErrorDialogActivity) instance).getClass();
            // This is the third dedicated-injector branch after cases 2 and 5, so case 9 continues
            // with index 6 (9 minus 3).
            return new ErrorDialogActivityInjector(component);
        }
        case 9: {
            ((FlashbackRegenerateBroadcast) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 6);
        }
        case 10: {
            ((HelpActivity) instance).getClass();
            // This is the fourth dedicated branch, so case 11 passes 7 (11 minus 4).
            return new HelpActivityMembersInjector(component);
        }
        case 11: {
            ((Id3Activity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 7);
        }
        case 12: {
            ((LicensesInfoActivity) instance).getClass();
            return new LicensesInfoActivityInjector(component);
        }
        case 13: {
            ((AlarmReceiver) instance).getClass();
            // Worked example: five dedicated branches (2, 5, 8, 10, 12) precede case 13, so its
            // index is 13 minus 5, which is 8.
            return new LoadFirstNetIDPsTask(component, 8);
        }
        case 14: {
            ((MsisdnMismatchActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 9);
        }
        case 15: {
            ((NotificationActionActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 10);
        }
        case 16: {
            ((PermissionActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 11);
        }
        case 17: {
            ((PrivacyPolicyActivity) instance).getClass();
            // This is the sixth dedicated branch, so cases 18 and 19 pass 12 and 13 (case number
            // minus 6).
            return new PrivacyPolicyActivityInjector(component);
        }
        case 18: {
            ((RestoreCompletedActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 12);
        }
        case 19: {
            ((RestoreSetDefaultSmsAppQuestionActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 13);
        }
        case 20: {
            ((SearchGalleryViewActivity) instance).getClass();
            // This is the last dedicated branch, so every later case passes its case number minus
            // 7, from 21 giving 14 up to 22 for the default.
            return new SearchGalleryViewActivityMembersInjector(component);
        }
        case 21: {
            ((SecurityPasscodePromptDialogActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 14);
        }
        case 22: {
            ((SettingTaggingActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 15);
        }
        case 23: {
            ((SignUpFlowSelectDataClassesFragment) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 16);
        }
        case 24: {
            ((SmsReceiver) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 17);
        }
        case 25: {
            ((SpaceSaverResultFragment) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 18);
        }
        case 26: {
            ((StickyFilterFragment) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 19);
        }
        case 27: {
            ((StorageMeterFragment) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 20);
        }
        case 28: {
            ((StoryDemoActivity) instance).getClass();
            return new LoadFirstNetIDPsTask(component, 21);
        }
        default: {
            ((TaggingSettingsFragment) instance).getClass();
            // Because default also catches unknown case numbers, passing such a number together
            // with a non-TaggingSettingsFragment instance fails here with ClassCastException
            // rather than in a dedicated check.
            return new LoadFirstNetIDPsTask(component, 22);
        }
        }
    }
}
