/*
 * Dagger factory that builds one of four objects depending on which constructor fixed its kind: a
 * UserAgentBuilder, a DescriptionBundleHelper, a MusicAssetScanner or a
 * BackgroundUploadCapability. Each constructor stores its five arguments in the same five fields
 * but in different roles, so get() reads each field with the casts that match the kind. The first
 * three kinds resolve every provider and cast the values. The last resolves only the logger and
 * passes the other four providers on as they are. Every call builds a new object.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.minonia.android.features.uxrefreshia.screens.homescreen.HomeScreenFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener;
import com.minonia.mobilecomponents.android.assetscanner.manager.AssetScannerFactory;
import com.minonia.mobilecomponents.android.assetscanner.manager.MusicAssetScanner;
import com.minonia.mobilecomponents.android.assetscanner.manager.MusicHandlerThread;
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore;
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader;
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoaderFactory;
import com.minonia.mobilecomponents.android.backgroundtasks.BackgroundUploadCapability;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory
        implements Factory
{
    /**
     * Kinds 0, 1 and 2 come from the first three constructors and kind 3 from the fourth. get()
     * sends any value other than 0 to 2 to that last case.
     */
    public final int kind;
    private final Provider contextProvider;
    private final Provider resourceProvider;
    private final dagger.internal.Provider dependencyProvider;
    private final Provider managerProvider;
    private final Provider descriptionProvider;

    /**
     * Kind 0: contextProvider yields the Context, resourceProvider the SdkVersion,
     * dependencyProvider the SncConfigManager, managerProvider the PackageManager, and
     * descriptionProvider the application name String.
     */
    public ServiceFactory(Provider contextProvider, Provider resourceProvider, dagger.internal.Provider dependencyProvider,
                          Provider managerProvider, DescriptionProviderFactory descriptionProvider)
    {
        this.kind = 0;
        this.contextProvider = contextProvider;
        this.resourceProvider = resourceProvider;
        this.dependencyProvider = dependencyProvider;
        this.managerProvider = managerProvider;
        this.descriptionProvider = descriptionProvider;
    }

    /**
     * Kind 1 takes the dependency first, which yields the SncConfigManager. cont yields a
     * BundleWrapper, res the GroupDescriptionItemManager, manager the Logger2 and prov the
     * DescriptionItemHelper.
     */
    public ServiceFactory(dagger.internal.Provider dependency, Provider cont, Provider res, Provider manager,
                           Provider prov)
    {
        this.kind = 1;
        this.dependencyProvider = dependency;
        this.contextProvider = cont;
        this.resourceProvider = res;
        this.managerProvider = manager;
        this.descriptionProvider = prov;
    }

    /**
     * Kind 2: context yields the ObserverStore, res the Context, the AssetScannerFactory a
     * MusicHandlerThread, the LocalItemsLoaderFactory a LocalItemsLoader, and manager the
     * MediaLoadListener.
     */
    public ServiceFactory(Provider context, Provider res, AssetScannerFactory dependency,
                          LocalItemsLoaderFactory prov, Provider manager)
    {
        this.kind = 2;
        this.contextProvider = context;
        this.resourceProvider = res;
        this.dependencyProvider = dependency;
        this.descriptionProvider  = prov;
        this.managerProvider = manager;
    }

    /**
     * Kind 3: logger lands in contextProvider and cont lands in managerProvider, so the field
     * names do not describe their content here. Only logger is resolved in get().
     */
    public ServiceFactory(Provider logger, dagger.internal.Provider hg,
                           Provider ls, HomeScreenFactory hsp,
                           Provider cont)
    {
        this.kind = 3;
        this.contextProvider = logger;
        this.dependencyProvider = hg;
        this.resourceProvider = ls;
        this.descriptionProvider = hsp;
        this.managerProvider = cont;
    }
    @Override
    public Object get()
    {
        // Every case casts at runtime. A factory holding providers of other types than its kind
        // expects therefore fails with ClassCastException when get() runs, not when it is
        // constructed.
        switch (kind)
        {
            case 0:
            {
                return new UserAgentBuilder((Context)this.contextProvider.get(),
                                                      (SdkVersion)this.resourceProvider.get(),
                                                      (SncConfigManager)dependencyProvider.get(),
                                                      (PackageManager)managerProvider.get(),
                                                      (String)descriptionProvider.get());
            }
            case 1:
            {
                            return new DescriptionBundleHelper((SncConfigManager)dependencyProvider.get(),
                                                           (BundleWrapper)contextProvider.get(),
                                                           (GroupDescriptionItemManager)resourceProvider.get(),
                                                           (Logger2)managerProvider.get(),
                                                           (DescriptionItemHelper)descriptionProvider.get());
            }
            case 2:
            {
                return new MusicAssetScanner((ObserverStore)this.contextProvider.get(),
                                                            (Context)this.resourceProvider.get(),
                                                            ((MusicHandlerThread)(MusicHandlerThread)this.dependencyProvider.get()),
                                                            ((LocalItemsLoader)descriptionProvider.get()),
                                                            ((MediaLoadListener)managerProvider.get()));
            }
            default:
            {
                // The logger is resolved now, while the other four arguments are the stored
                // provider objects themselves. descriptionProvider is cast to HomeScreenFactory,
                // which only the kind-3 constructor puts there.
                return new BackgroundUploadCapability((Logger2)this.contextProvider.get(),
                        (dagger.internal.Provider) this.dependencyProvider,
                        this.resourceProvider,
                        (HomeScreenFactory) this.descriptionProvider,
                        this.managerProvider
                );
            }
        }
    }

}
