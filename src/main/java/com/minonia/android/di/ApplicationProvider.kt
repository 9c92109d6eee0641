/*
 * Supplies the application object to Dagger in one of two forms, picked by type. Type 0 hands it
 * back as an Application after passing it to ImageEditorUtils.checkProvidesNotNull. Any other type
 * returns the same object cast to UpdateCallback.
 */
package com.minonia.android.di

import android.app.Application
import com.bridato.syncdrive.android.model.application.UpdateCallback
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider
import com.minonia.android.features.image.editor.di.ImageEditorUtils

public class ApplicationProvider (
    component: Any?,
    private val applicationProvider: ApplicationInstanceProvider,
    val type: Int,
) : dagger.internal.Factory<Any> {

    /**
     * Each call asks applicationProvider again and caches nothing. In the else branch the cast
     * throws ClassCastException if the application does not implement UpdateCallback.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                (applicationProvider.get() as Application).also { ImageEditorUtils.checkProvidesNotNull(it) }
            }
            else -> {
                (applicationProvider.get() as Application) as UpdateCallback
            }
        }
    }
}
