/*
 * Dagger factory that builds a new ClientSyncQueries on each get(), pulling the logger, manager
 * factory, mapper and id set from their providers. It fetches the configuration from its own
 * provider and assigns it to the field after construction, because the constructor takes no such
 * argument.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;

import java.util.Set;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientSyncQueriesFactory implements Factory {
	private final Provider<Logger2> loggerProvider;
	private final ApplicationInstanceProvider clientSyncManagerFactoryProvider;
	private final SwitchingProvider clientSyncMapperProvider;
	private final Provider<Set<Long>> idsProvider;
	private final Provider<FeatureConfig> configurationProvider;

	public ClientSyncQueriesFactory(Provider loggerProvider,
			ApplicationInstanceProvider clientSyncManagerFactoryProvider,
			SwitchingProvider clientSyncMapperProvider, Provider idsProvider,
			Provider configurationProvider) {
		this.loggerProvider = loggerProvider;
		this.clientSyncManagerFactoryProvider = clientSyncManagerFactoryProvider;
		this.clientSyncMapperProvider = clientSyncMapperProvider;
		this.idsProvider = idsProvider;
		this.configurationProvider = configurationProvider;
	}

	@Override
	public final Object get() {
		// The two non-generic providers return Object, so their results are cast, and a binding of
		// another type fails here with a ClassCastException.
		ClientSyncQueries queries = new ClientSyncQueries(this.loggerProvider.get(),
				(ClientSyncManagerFactory) this.clientSyncManagerFactoryProvider.get(),
				(ClientSyncMapper) this.clientSyncMapperProvider.get(), this.idsProvider.get());
		// Without this step, the flag-dependent queries would find a null configuration.
		queries.configuration = this.configurationProvider.get();
		return queries;
	}

}
