package com.minonia.android.ui.application

import android.view.LayoutInflater
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity
import com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivityMembersInjector
import dagger.android.AndroidInjector

/**
 * Members injector for the file [DetailsActivity]: the base activity layers, then its inflaters
 * (from the application, as the graph's view injectors take theirs) and its font loader.
 */
internal class DetailsActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        val activity = instance as DetailsActivity
        BaseActivityLayersInjector.inject(component, activity)
        DetailsActivityMembersInjector.injectInflater(activity, LayoutInflater.from(component.application))
        DetailsActivityMembersInjector.injectFontLoader(activity, component.b_getUtilProvider.get())
        DetailsActivityMembersInjector.injectLayoutInflater(activity, LayoutInflater.from(component.application))
    }
}
