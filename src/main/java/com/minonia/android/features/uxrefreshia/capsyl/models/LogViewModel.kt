/*
 * A ViewModel holding a Logger2 and no behaviour of its own.
 */
package com.minonia.android.features.uxrefreshia.capsyl.models

import androidx.lifecycle.ViewModel
import com.minonia.android.util.Logger2

class LogViewModel(private val log: Logger2) : ViewModel()
