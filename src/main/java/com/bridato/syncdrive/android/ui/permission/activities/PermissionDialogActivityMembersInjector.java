/*
 * Fills the four dependency fields of PermissionDialogActivity. The constructor or create() stores
 * one provider per field, and injectMembers() fetches a value from each one and assigns it through
 * a static method that writes the field directly. The activity reads dialogFactory, log and
 * placeholderHelper while building its dialog in onCreate, so injection must be complete by then.
 */
package com.bridato.syncdrive.android.ui.permission.activities;

import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public final class PermissionDialogActivityMembersInjector implements dagger.MembersInjector<PermissionDialogActivity> {
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<Logger2> logProvider;
    private final dagger.internal.Provider<PermissionRequestManager> permissionManagerProvider;
    private final dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider;

    public PermissionDialogActivityMembersInjector(dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<Logger2> logProvider, dagger.internal.Provider<PermissionRequestManager> permissionManagerProvider, dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider) {
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.logProvider = logProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
    }

    public static dagger.MembersInjector<PermissionDialogActivity> create(dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<Logger2> logProvider, dagger.internal.Provider<PermissionRequestManager> permissionManagerProvider, dagger.internal.Provider<ResourceFormatter> placeholderHelperProvider) {
        return new PermissionDialogActivityMembersInjector(dialogFactoryProvider, logProvider, permissionManagerProvider, placeholderHelperProvider);
    }

    @Override
    public void injectMembers(PermissionDialogActivity instance) {
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectLog(instance, logProvider.get());
        injectPermissionManager(instance, permissionManagerProvider.get());
        injectPlaceholderHelper(instance, placeholderHelperProvider.get());
    }

    /**
     * Sets the factory to which initView hands the built dialog.
     */
    public static void injectDialogFactory(PermissionDialogActivity instance, DialogFactory dialogFactory) {
        instance.dialogFactory = dialogFactory;
    }

    public static void injectLog(PermissionDialogActivity instance, Logger2 log) {
        instance.log = log;
    }

    /**
     * Both button handlers and the dialog-dismissed notice use this same manager instance.
     */
    public static void injectPermissionManager(PermissionDialogActivity instance, PermissionRequestManager permissionManager) {
        instance.permissionManager = permissionManager;
    }

    /**
     * Provides the formatAppLabel call that every non-empty dialog body passes through.
     */
    public static void injectPlaceholderHelper(PermissionDialogActivity instance, ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }
}
