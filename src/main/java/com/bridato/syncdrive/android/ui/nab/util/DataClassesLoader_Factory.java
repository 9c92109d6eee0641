/*
 * Dagger factory that builds a DataClassesLoader from providers of the context, NabContactsUtil,
 * DataClassUtils and PermissionChecker. Each get() resolves all four and constructs a new loader,
 * so two calls never return the same loader. create() and the constructor only store the
 * providers, and newInstance() is the direct constructor call that get() ends in.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.content.Context;

import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataClassesLoader_Factory implements Factory<DataClassesLoader> {
    private final Provider<Context> ctxProvider;

    private final Provider<NabContactsUtil> nabContactsUtilProvider;

    private final Provider<DataClassUtils> dataClassUtilsProvider;

    private final Provider<PermissionChecker> permissionManagerProvider;

    @Override
    public DataClassesLoader get() {
        // Argument order matches the loader constructor: context, contacts util, data class utils,
        // then permission checker.
        return newInstance(ctxProvider.get(), nabContactsUtilProvider.get(), dataClassUtilsProvider.get(), permissionManagerProvider.get());
    }

    public DataClassesLoader_Factory(Provider<Context> ctxProvider, Provider<NabContactsUtil> nabContactsUtilProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionChecker> permissionManagerProvider) {
        this.ctxProvider = ctxProvider;
        this.nabContactsUtilProvider = nabContactsUtilProvider;
        this.dataClassUtilsProvider = dataClassUtilsProvider;
        this.permissionManagerProvider = permissionManagerProvider;
    }

    public static DataClassesLoader_Factory create(Provider<Context> ctxProvider, Provider<NabContactsUtil> nabContactsUtilProvider, Provider<DataClassUtils> dataClassUtilsProvider, Provider<PermissionChecker> permissionManagerProvider) {
        return new DataClassesLoader_Factory(ctxProvider, nabContactsUtilProvider, dataClassUtilsProvider, permissionManagerProvider);
    }

    /**
     * Lets callers that already hold the four resolved dependencies skip the providers.
     */
    public static DataClassesLoader newInstance(Context ctx, NabContactsUtil nabContactsUtil, DataClassUtils dataClassUtils, PermissionChecker permissionManager) {
        return new DataClassesLoader(ctx, nabContactsUtil, dataClassUtils, permissionManager);
    }
}
