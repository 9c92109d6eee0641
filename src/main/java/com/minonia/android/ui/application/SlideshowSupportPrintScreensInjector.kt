package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.gui.activities.CreateSlideshowActivity
import com.bridato.syncdrive.android.ui.gui.activities.CreateSlideshowActivityMembersInjector
import com.bridato.syncdrive.android.ui.gui.activities.SupportActivity
import dagger.android.AndroidInjector

/**
 * Members injector for the screens that inject themselves but had no injector: the create
 * slideshow screen (base activity layers, then the alert dialog builder factory, the shared cast
 * data container, the cast interaction manager, the cast manager and the span tokens helper), the
 * support screen (launcher activity layers, then the provider of the fragment it shows) and the two
 * print folder screens (the logger; the print service UX one also its album header tile and the
 * print folder launcher).
 */
internal class SlideshowSupportPrintScreensInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is CreateSlideshowActivity -> {
                BaseActivityLayersInjector.inject(component, instance)
                CreateSlideshowActivityMembersInjector.inject(
                    instance, component.b_provideAlertDialogBuilderFactory.get(), component.b_castDataContainer.get(),
                    component.b_castInteractionManager.get(), component.b_castManager.get(), component.b_getSpanTokensHelperProvider.get(),
                )
            }
            is SupportActivity -> {
                LauncherActivityLayersInjector.inject(component, instance)
                instance.fragmentScreenProvider = component.b_supportFragmentScreen
            }
            is com.minonia.print.service.fuji.printfolder.views.PrintFolderActivity -> instance.log = component.b_logProvider.get()
            else -> {
                val activity = instance as com.minonia.print.service.ux.printfolder.views.PrintFolderActivity
                activity.log = component.b_logProvider.get()
                activity.printFolderAlbumHeader = com.minonia.print.service.ux.printfolder.tile.PrintFolderAlbumHeaderTile()
                activity.printFolderLauncher = component.b_printFolderLauncher.get()
            }
        }
    }
}
