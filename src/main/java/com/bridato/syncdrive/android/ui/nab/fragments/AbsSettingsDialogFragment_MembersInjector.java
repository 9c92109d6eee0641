/*
 * Dagger members injector that copies a SoftKeyboardHelper from its provider into the fragment's
 * package-private mKeyboardHelper field. create wraps one provider, injectMembers fetches a value
 * and hands it to the static injectMKeyboardHelper, which can also be called with a ready
 * instance.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.minonia.syncdrive.android.ui.util.SoftKeyboardHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("checkstyle:all")
public final class AbsSettingsDialogFragment_MembersInjector<A extends BaseActivity> implements MembersInjector<AbsSettingsDialogFragment<A>> {
    private final Provider<SoftKeyboardHelper> mKeyboardHelperProvider;

    public AbsSettingsDialogFragment_MembersInjector(Provider<SoftKeyboardHelper> mKeyboardHelperProvider) {
        this.mKeyboardHelperProvider = mKeyboardHelperProvider;
    }

    public static <A extends BaseActivity> MembersInjector<AbsSettingsDialogFragment<A>> create(Provider<SoftKeyboardHelper> mKeyboardHelperProvider) {
        return new AbsSettingsDialogFragment_MembersInjector<A>(mKeyboardHelperProvider);
    }

    public void injectMembers(AbsSettingsDialogFragment<A> instance) {
        // A new SoftKeyboardHelper is fetched from the provider on each injection.
        injectMKeyboardHelper(instance, mKeyboardHelperProvider.get());
    }

    public static <A extends BaseActivity> void injectMKeyboardHelper(AbsSettingsDialogFragment<A> instance,
            SoftKeyboardHelper mKeyboardHelper) {
        // The assignment works only because this class shares the fragment's package.
        instance.mKeyboardHelper = mKeyboardHelper;
    }
}
