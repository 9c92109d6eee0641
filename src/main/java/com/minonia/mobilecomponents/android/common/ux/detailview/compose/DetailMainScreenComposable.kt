/*
 * Draws the detail screen by delegating entirely to the capability's ContentView, so view model
 * lookup and callbacks follow that method's rules.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.compose

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable

import com.minonia.mobilecomponents.android.common.ux.detailview.capability.DetailScreenCapability

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
public fun ShowDetailScreen(detailScreenCapability: DetailScreenCapability) {
    detailScreenCapability.ContentView()
}
