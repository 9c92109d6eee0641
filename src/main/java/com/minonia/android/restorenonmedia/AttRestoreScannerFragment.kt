package com.minonia.android.restorenonmedia

import com.minonia.android.features.restore.fragments.RestoreScannerFragment

/**
 * The scanning screen of the non-media restore flow.
 */
class AttRestoreScannerFragment : RestoreScannerFragment()
