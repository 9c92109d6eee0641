package com.minonia.android.search.ui.card

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Each lambda is held once at top level so every composition reuses the same instance; the numeric
 * key identifies the group and must stay stable between builds.
 */
val errorDialogTitleLambda =
  ComposableLambdaImpl(-823734215, ErrorDialogTitleLambda, false)

val errorDialogMessageLambda =
  ComposableLambdaImpl(1657440378, ErrorDialogMessageLambda, false)

val okButtonLambda =
  ComposableLambdaImpl(922849214, OkButtonLambda, false)
