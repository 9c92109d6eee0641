/*
 * Builds a SettingsActionCapability from three injected values, and also lets those same three
 * values be used as reflective methods. createCapability casts them to a service factory and two
 * providers and asks each for its object. createInstance and invokeOnInstance instead cast them to
 * Method: the first creates an instance, the second is called on that instance with a fixed
 * string, and the third is called on an instance the caller passes in. Each field must therefore
 * hold whatever type the method being called expects.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.uxrefreshia.capsyl.models.CapsylServiceFactory
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel
import java.lang.reflect.Method
import javax.inject.Provider

class SettingsActionCapabilityFactory(
    private val topBarActionClickHandlerProvider: Any?,
    private val actionSheetModelProvider: Any?,
    private val featureConfigProvider: Any?
) {

    // Creates an instance through the first (static) method and passes the close hint to the second one
    fun createInstance(): Any? {
        val factoryMethod = topBarActionClickHandlerProvider as Method?
        if (factoryMethod != null) {
            try {
                // Passing null as the receiver works only for a static method; a non-static one
                // throws, and the catch below turns that into a null result.
                val instance = factoryMethod.invoke(null)
                val openMethod = actionSheetModelProvider as Method?
                openMethod!!.invoke(instance, "response.body().close()")
                return instance
            } catch (e: Exception) {
                // Any failure, including one from the second call, returns null. An instance that
                // was already created is then dropped.
                return null
            }
        }
        return null
    }

    fun createCapability(
        identifier: String,
        placement: NavigationBarPlacement
    ): SettingsActionCapability {
        // Casts happen at call time, so a value of the wrong type throws ClassCastException here
        // and not when the factory is built. Each call fetches fresh objects through get().
        return SettingsActionCapability(
            identifier,
            placement,
            (topBarActionClickHandlerProvider as CapsylServiceFactory).get() as TopBarActionClickHandler,
            (actionSheetModelProvider as Provider<*>).get() as ActionSheetModel,
            (featureConfigProvider as Provider<*>).get() as FeatureConfig
        )
    }

    // Calls the third method on the given instance; false if it is null or the call fails
    fun invokeOnInstance(instance: Any?): Boolean {
        if (instance != null) {
            try {
                // A null method field fails the !! check inside the try, so it yields false rather
                // than crashing.
                val method = featureConfigProvider as Method?
                method!!.invoke(instance)
                return true
            } catch (e: Exception) {
            }
        }
        return false
    }
}
