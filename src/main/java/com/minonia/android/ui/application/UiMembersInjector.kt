/*
 * One member injector class serves two targets, a map view fragment and a single-permission
 * activity, selected by which constructor built it. Each constructor records a variant number and
 * stores the target as an untyped delegate. inject switches on the variant, casts the instance,
 * and writes that target's dependencies from ApplicationComponentImpl's static accessors, building
 * a presenter around the delegate.
 */
package com.minonia.android.ui.application

import androidx.collection.c
import androidx.paging.f
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.bridato.syncdrive.android.ui.permission.activities.SinglePermissionActivity
import com.bridato.syncdrive.android.ui.permission.presenter.PermissionPresenterImpl
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.notification.cloud.BackgroundActionHandler
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.mapview.model.MapviewModel
import com.minonia.mobilecomponents.android.mapview.presenter.MapviewPresenter
import com.minonia.mobilecomponents.android.mapview.view.MapviewFragment
import dagger.android.AndroidInjector

internal class UiMembersInjector : AndroidInjector<Any> {
    // 0 injects a MapviewFragment, 1 a SinglePermissionActivity.
    @JvmField
    val variant: Int
    private val component: ApplicationComponentImpl
    /**
     * Held as Any so both constructors can share it; each inject branch casts it back to the type
     * its variant's constructor stored.
     */
    private val delegate: Any

    /**
     * Pairs variant 1 with a SinglePermissionActivity delegate, which the else branch relies on
     * when it casts the delegate.
     */
    constructor(component: ApplicationComponentImpl, collection: c, singlePermissionActivity: SinglePermissionActivity) {
        this.variant = 1
        this.component = component
        this.delegate = singlePermissionActivity
    }

    /**
     * Pairs variant 0 with a MapviewFragment delegate, matching the cast in the first branch.
     */
    constructor(component: ApplicationComponentImpl, mapviewFragment: MapviewFragment) {
        this.variant = 0
        this.component = component
        this.delegate = mapviewFragment
    }

    override fun inject(instance: Any) {
        // Any variant other than 0 takes the else branch, though the constructors only ever set 0
        // or 1.
        when (variant) {
            0 -> {
                val fragment = instance as MapviewFragment
                fragment.log = ApplicationComponentImpl.getLogProvider(component).get() as Logger2
                val presenterModule = ApplicationComponentImpl.getMapviewModule(component)
                val modelModule = ApplicationComponentImpl.getMapviewModule(component)
                val mapMediaItemSource = ApplicationComponentImpl.mapMediaItemSource(component)
                // A new MapviewModel is built on each injection from the map media item source,
                // then wrapped by a new presenter together with the delegate fragment.
                val model = MapviewModel(mapMediaItemSource)
                ApplicationComponentImpl.getMapviewModule(component)
                val mapviewFragment = delegate as MapviewFragment
                val presenter = MapviewPresenter(model, mapviewFragment)
                fragment.presenter = presenter
                fragment.thumbnailService = ApplicationComponentImpl.getThumbnailManagerComponent(component)
            }
            else -> {
                val activity = instance as SinglePermissionActivity
                activity.activityLauncher =
                    ApplicationComponentImpl.getActivityLauncherProvider(component).get() as ActivityLauncher
                val singlePermissionActivity = delegate as SinglePermissionActivity
                // Called with the delegate activity before the permission presenter is assembled.
                ImageEditorUtils.checkProvidesNotNull(singlePermissionActivity)
                val permissionManager =
                    ApplicationComponentImpl.getPermissionManagerProvider(component).get() as PermissionRequestManager
                val permissionRequest = f(permissionManager, singlePermissionActivity)
                val backgroundActionHandler =
                    ApplicationComponentImpl.getBackgroundActionHandlerProvider(component).get() as BackgroundActionHandler
                // The presenter is built from the delegate activity, the permission request
                // produced from the manager, and the background action handler, making a new one
                // per injection.
                activity.permissionsPresenter =
                    PermissionPresenterImpl(singlePermissionActivity, permissionRequest, backgroundActionHandler)
                activity.placeholderHelper =
                    ApplicationComponentImpl.getPlaceholderHelperProvider(component).get() as ResourceFormatter
            }
        }
    }
}
