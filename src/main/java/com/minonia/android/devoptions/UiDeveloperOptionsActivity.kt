/*
 * Developer options activity that keeps its configuration, JSON and logging collaborators in
 * lateinit fields and exposes the injected AppConfigManager through getAppConfigManagerInstance.
 * onCreate delegates to superOnCreateDeveloperOptions, which first passes this activity to
 * ManageStorageUtils.injectActivity and only then runs the DeveloperOptionsActivity onCreate with
 * the same bundle.
 */
package com.minonia.android.devoptions

import android.os.Bundle
import com.google.gson.Gson
import com.minonia.android.appconfigs.AppConfigFileLoader
import com.minonia.android.appconfigs.AppConfigManager
import com.minonia.android.appconfigs.AppConfigStore
import com.minonia.android.appconfigs.utils.AppConfigStorage
import com.minonia.android.appconfigs.utils.JsonConverter
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2

public class UiDeveloperOptionsActivity : DeveloperOptionsActivity() {
    lateinit var appConfigManagerInjectedInstance: AppConfigManager
    lateinit var appConfigs: AppConfigStore
    lateinit var appConfigUpdater: AppConfigFileLoader
    lateinit var appConfigUtils: AppConfigStorage
    lateinit var gson: Gson
    lateinit var gsonUtils: JsonConverter
    lateinit var log: Logger2

    /**
     * Throws UninitializedPropertyAccessException if called before
     * appConfigManagerInjectedInstance has been assigned.
     */
    public override fun getAppConfigManagerInstance(): AppConfigManager {
        return appConfigManagerInjectedInstance
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreateDeveloperOptions(savedInstanceState)
    }

    fun superOnCreateDeveloperOptions(bundle: Bundle?) {
        ManageStorageUtils.injectActivity(this)
        super<DeveloperOptionsActivity>.onCreate(bundle)
    }
}
