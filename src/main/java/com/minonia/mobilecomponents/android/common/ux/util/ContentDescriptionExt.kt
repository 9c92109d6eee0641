package com.minonia.mobilecomponents.android.common.ux.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Gives the element the description accessibility services read out for it.
 */
fun Modifier.contentDescription(description: String): Modifier =
    semantics { this.contentDescription = description }
