package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl

public val fileViewHeaderLambda: ComposableLambdaImpl = ComposableLambdaImpl(
   -667_709_244,
   FileViewHeaderLambda,
   false,
)
