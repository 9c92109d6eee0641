/*
 * Dagger-style members injector that fills the dispatching Android injector of an
 * AbstractInjectedActivity. injectMembers takes a value from the stored provider and hands it to
 * the static injectAndroidInjector, which writes the package-private field directly; that direct
 * write needs both classes in the same package.
 */
package com.minonia.android.sharedinjectors;

import com.minonia.android.ui.application.AttSyncDrive;

import dagger.android.DispatchingAndroidInjector;

public final class AttSyncDriveMembersInjector implements dagger.MembersInjector<AbstractInjectedActivity> {
    private final dagger.internal.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public AttSyncDriveMembersInjector(dagger.internal.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static dagger.MembersInjector<AbstractInjectedActivity> create(dagger.internal.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new AttSyncDriveMembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(AbstractInjectedActivity instance) {
        // The provider is asked again on every call, so each injection receives whatever the
        // provider returns at that moment.
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

	public static void injectAndroidInjector(AbstractInjectedActivity instance,
			DispatchingAndroidInjector<Object> prop) {
		instance.androidInjector = prop;
	}
}
