/*
 * Defers one of three fixed calls until run. The target and both arguments are held as untyped
 * fields and cast only when run executes.
 */
package com.att.halox.common.X509CertUtils

import android.content.Context

import com.minonia.android.privatefolder.configuration.PrivateFolderRepositoryImpl

import java.util.ArrayList

import kotlin.jvm.functions.Function1

class RunnableTask(
    private val target: Any?,
    private val taskType: Int,
    private val firstArgument: Any?,
    private val secondArgument: Any?
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // taskType picks the call: 0 saves a user preference and 1 launches through the
        // splash-screen launcher. Every other value, negative ones included, moves private folder
        // items, so a wrong code fails with a ClassCastException rather than being skipped.
        when (taskType) {
            0 -> {
                X509Impl.saveUserPreference(
                    target as Context,
                    firstArgument as String,
                    secondArgument as String
                )
            }
            1 -> {
                (target as com.google.androidbrowserhelper.trusted.TwaLauncher).launchWhenSplashScreenReady(
                    firstArgument as androidx.browser.trusted.TrustedWebActivityIntentBuilder,
                    secondArgument as Runnable?
                )
            }
            else -> {
                (target as PrivateFolderRepositoryImpl).moveItems(
                    firstArgument as ArrayList<com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderItem>,
                    secondArgument as (Result<Unit>) -> Unit
                )
            }
        }
    }

}
