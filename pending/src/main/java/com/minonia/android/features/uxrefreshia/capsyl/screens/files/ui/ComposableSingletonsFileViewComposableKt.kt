package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Each singleton has its own fixed integer key; keep the keys distinct from one another.
 */
public val emptyContentLambda: ComposableLambdaImpl = ComposableLambdaImpl(
   176_570_175,
   EmptyContentLambda,
   false,
)

/**
 * This key differs from emptyContentLambda's, although both bodies emit nothing.
 */
public val emptyContentLambda2: ComposableLambdaImpl = ComposableLambdaImpl(
   782_344_957,
   EmptyContentLambda2,
   false,
)

public val downloadDialogTitleLambda: ComposableLambdaImpl = ComposableLambdaImpl(
   1_388_119_739,
   DownloadDialogTitleLambda,
   false,
)

/**
 * The single progress body is shared by every download dialog that uses this value.
 */
public val downloadProgressLambda: ComposableLambdaImpl = ComposableLambdaImpl(
   1_691_007_130,
   DownloadProgressLambda,
   false,
)
