package com.minonia.mobilecomponents.android.common.ux.detailview.view

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.geometry.Size

/**
 * How a placeholder shimmers: the time one sweep takes, the size of the painter it sweeps over and
 * the decay of the sweep.
 */
class ShimmerState(
    val durationInSeconds: Float,
    val painterSize: Size,
    val transition: DecayAnimationSpec<Float>,
)
