/*
 * Static setters that write dependencies straight into the fields of an AbstractLauncherActivity,
 * one setter per field. None of them checks its argument, so a null is stored as given, and a
 * field read before its setter has run still holds its default value. The setters are independent,
 * so their order does not matter.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.widget.TabTitleInflater;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.sync.NoDimensionImageScanner;
import com.minonia.android.share.api.MemoriesPwaListener;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.concurrent.ThreadFactory;

public final class LauncherActivityMembersInjector {
    public static void setApiConfigManager(AbstractLauncherActivity instance, AppConfig appConfig) {
        instance.apiConfigManager = appConfig;
    }

    public static void setDataStorage(AbstractLauncherActivity instance, DataStorage2 dataStorage) {
        instance.dataStorage = dataStorage;
    }

    public static void setIntentBuilder(AbstractLauncherActivity instance, DescriptionIntentFactory intentBuilder) {
        instance.intentBuilder = intentBuilder;
    }

    public static void setIntentsBuilder(AbstractLauncherActivity instance, StorageUpgradeIntentProvider intentsBuilder) {
        instance.intentsBuilder = intentsBuilder;
    }

    /**
     * The parameter name matches the field name here, so the assignment reads as self-naming but
     * still writes the instance field.
     */
    public static void setFontUtil(AbstractLauncherActivity instance, TypefaceLoader mFontUtil) {
        instance.mFontUtil = mFontUtil;
    }

    public static void setTabViewUtils(AbstractLauncherActivity instance, TabTitleInflater mTabViewUtils) {
        instance.mTabViewUtils = mTabViewUtils;
    }

    public static void setDataContainer(AbstractLauncherActivity instance, com.bridato.syncdrive.android.ui.cast.CastDataContainer dataContainer) {
        instance.dataContainer = dataContainer;
    }

    public static void setToastFactory(AbstractLauncherActivity instance, ToastMaker mToastFactory) {
        instance.mToastFactory = mToastFactory;
    }

    public static void setNoDimensionImageScanner(AbstractLauncherActivity instance, NoDimensionImageScanner noDimensionImageScanner) {
        instance.noDimensionImageScanner = noDimensionImageScanner;
    }

    /**
     * A ResourceFormatter is stored into the field named placeholderHelper; this setter only
     * assigns the value.
     */
    public static void setPlaceholderHelper(AbstractLauncherActivity instance, ResourceFormatter resourceFormatter) {
        instance.placeholderHelper = resourceFormatter;
    }

    /**
     * A PrivateFolderNavigator is stored into privateFolderManagerApi as given.
     */
    public static void setPrivateFolderManagerApi(AbstractLauncherActivity instance, PrivateFolderNavigator privateFolderNavigator) {
        instance.privateFolderManagerApi = privateFolderNavigator;
    }

    /**
     * A MemoriesPwaListener is stored into shareResultReporter as given.
     */
    public static void setShareResultReporter(AbstractLauncherActivity instance, MemoriesPwaListener memoriesPwaListener) {
        instance.shareResultReporter = memoriesPwaListener;
    }

    public static void setThreadFactory(AbstractLauncherActivity instance, ThreadFactory threadFactory) {
        instance.threadFactory = threadFactory;
    }

    /**
     * The SessionTimer is referenced by its full package name and stored into modelUtils.
     */
    public static void setModelUtils(AbstractLauncherActivity instance, com.bridato.syncdrive.android.model.util.SessionTimer modelUtils) {
        instance.modelUtils = modelUtils;
    }
}
