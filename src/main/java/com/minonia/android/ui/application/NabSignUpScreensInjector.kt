/*
 * Routes each instance by its runtime type. A SignUpFlowPromotionActivity gets the nab base
 * members and then its placeholder helper. Any other instance is treated as
 * SignUpFlowPrepayOfferSelectionActivity and gets the base members plus six of its own.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.nab.SignUpFlowPromotionActivity
import com.bridato.syncdrive.android.ui.nab.SignUpFlowPromotionActivity_MembersInjector
import com.bridato.syncdrive.android.ui.nab.prepay.PrepayOfferSelectionRouter
import com.bridato.syncdrive.android.ui.nab.prepay.SignUpFlowPrepayOfferSelectionActivity
import com.bridato.syncdrive.android.ui.nab.prepay.SignUpFlowPrepayOfferSelectionActivity_MembersInjector
import dagger.android.AndroidInjector

/**
 * Members injector for the nab sign-up screens SignUpFlowPromotionActivity and
 * SignUpFlowPrepayOfferSelectionActivity: the nab base activity's members, then each screen's own
 * through its members injector.
 */
internal class NabSignUpScreensInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    /**
     * Built once with this injector. Its constructor wires its factory providers, so every
     * activity injected here draws from those same provider objects.
     */
    private val nabBaseActivityLayers = NabBaseActivityLayersInjector(component)

    override fun inject(instance: Any) {
        when (instance) {
            is SignUpFlowPromotionActivity -> {
                // The shared base-class members go in first, then the screen's own members.
                nabBaseActivityLayers.injectNabBaseActivity(instance)
                SignUpFlowPromotionActivity_MembersInjector.injectPlaceholderHelper(instance, component.b_getPlaceholderHelperProvider.get())
            }
            else -> {
                // Every instance that is not a promotion activity reaches this cast. An instance
                // of any other type throws ClassCastException before anything is injected.
                val activity = instance as SignUpFlowPrepayOfferSelectionActivity
                nabBaseActivityLayers.injectNabBaseActivity(activity)
                SignUpFlowPrepayOfferSelectionActivity_MembersInjector.injectAuthenticationStorage(activity, component.b_getUtilityProvider2.get())
                SignUpFlowPrepayOfferSelectionActivity_MembersInjector.injectJsonStore(activity, component.b_getJsonStoreProvider.get())
                SignUpFlowPrepayOfferSelectionActivity_MembersInjector.injectLog(activity, component.b_getLogProvider.get())
                SignUpFlowPrepayOfferSelectionActivity_MembersInjector.injectPlaceholderHelper(activity, component.b_getPlaceholderHelperProvider.get())
                SignUpFlowPrepayOfferSelectionActivity_MembersInjector.injectPreferencesEndPoint(activity, component.b_getPreferencesProvider.get())
                // A new PrepayOfferSelectionRouter is constructed on each injection around
                // whatever the orientation provider returns then, so no two activities share a
                // router.
                SignUpFlowPrepayOfferSelectionActivity_MembersInjector.injectPrepayOfferSelectionRouter(activity, PrepayOfferSelectionRouter(component.b_getOrientationProvider.get()))
            }
        }
    }
}
