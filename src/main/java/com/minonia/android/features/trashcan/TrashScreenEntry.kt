/*
 * Gives the trash screen two ways in: a launch Intent and its Compose content.
 */
package com.minonia.android.features.trashcan

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

interface TrashScreenEntry {
    fun createIntent(context: Context): Intent

    @Composable
    fun Content()
}
