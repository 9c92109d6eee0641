/*
 * Dagger factory for AuthErrorDialogs. get takes a logger, a dialog factory, a logout task factory
 * and a resource formatter from its providers and passes them to the dialogs constructor.
 */
package com.minonia.android.auth.att.ui;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.logout.LogoutTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.internal.Factory;

/**
 * Builds a new AuthErrorDialogs on each get(), resolving every dependency fresh.
 */
public final class AttDialogFactory implements Factory<AuthErrorDialogs> {
	/**
	 * get casts this provider's value to LogoutTask.LogoutTaskFactory, so it has to hold one or
	 * get throws ClassCastException.
	 */
	private final ApplicationInstanceProvider appFactory;
	private final javax.inject.Provider<Logger2>		  logger;
	private final javax.inject.Provider<DialogFactory>   dialogFactory;
	private final javax.inject.Provider<ResourceFormatter> uxUtil;

	public AttDialogFactory(ApplicationInstanceProvider appFactory,
							  javax.inject.Provider<Logger2>	logger,
							  javax.inject.Provider<DialogFactory> dialogFactory,
							  javax.inject.Provider<ResourceFormatter> uxUtil) {
		this.logger = logger;
		this.dialogFactory = dialogFactory;
		this.appFactory= appFactory;
		this.uxUtil = uxUtil;
	}

	@Override
	public final AuthErrorDialogs get() {
		// The constructor takes its arguments in the order logger, dialog factory, logout factory,
		// formatter, which differs from this class's own constructor order.
		return new AuthErrorDialogs(this.logger.get(), this.dialogFactory.get(), (LogoutTask.LogoutTaskFactory) appFactory.get(), this.uxUtil.get());
	}
}
