package com.minonia.mockable.android.content

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Wraps intent creation around a context so it can be replaced in tests.
 */
class IntentFactory(private val context: Context) {

    /**
     * Creates an intent only for the app (no other).
     *
     * @param action the action's identifier
     * @return the created intent with package name set
     */
    fun createAppIntent(action: String): Intent =
        createIntent(action, false)

    /**
     * Creates an empty intent, to be filled by the caller.
     */
    fun new_intent(): Intent = Intent()

    /**
     * Creates an intent.
     *
     * @param action the action's identifier
     * @param anyPackage any or only app package, true for no restriction, false otherwise
     */
    fun createIntent(action: String, anyPackage: Boolean): Intent {
        val intent = Intent(action)
        // Setting the package limits delivery to components of this app; without it any app
        // matching the action can receive the intent.
        if (!anyPackage) {
            intent.setPackage(context.packageName)
        }
        return intent
    }

    /**
     * Creates an explicit intent for the given component class.
     *
     * @param packageContext the context of the app's package
     * @param cls the component the intent starts
     */
    fun createIntent(packageContext: Context, cls: Class<*>): Intent =
        Intent(packageContext, cls)

    companion object {
        /**
         * Creates a VIEW intent on the URI.
         *
         * @param uri the URI used by the intent
         * @return the created intent
         */
        @JvmStatic
        fun createViewIntent(uri: Uri): Intent =
            Intent(Intent.ACTION_VIEW, uri)
    }
}
