package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable

public val emptyContentLambda: @Composable () -> Unit = EmptyContentLambda

/**
 * A separate value from emptyContentLambda, although both bodies emit nothing.
 */
public val emptyContentLambda2: @Composable () -> Unit = EmptyContentLambda2

public val downloadDialogTitleLambda: @Composable () -> Unit = DownloadDialogTitleLambda

/**
 * The single progress body is shared by every download dialog that uses this value.
 */
public val downloadProgressLambda: @Composable () -> Unit = DownloadProgressLambda
