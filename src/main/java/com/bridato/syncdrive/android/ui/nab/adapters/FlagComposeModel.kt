/*
 * Holds observable Compose state for a flag control; the defaults are an empty description,
 * enabled and not selected.
 */
package com.bridato.syncdrive.android.ui.nab.adapters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
data class FlagComposeModel (val contentDescription: MutableState<String> = mutableStateOf(""),
                            val isEnabled: MutableState<Boolean> = mutableStateOf(true),
                            val isSelected: MutableState<Boolean> = mutableStateOf(false)
)
