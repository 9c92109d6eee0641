/*
 * Supplies paging code with only an activity and a content type. Every other callback returns
 * null, reports the host as in the foreground, or does nothing.
 */
package com.minonia.android.search.glue

import android.app.Activity
import android.os.Bundle
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks

/**
 * Encapsulate a bare-bones [PagingActivityCallbacks].
 */
class SearchPagingHost(
  private val activity: Activity,
  private val contentType: String?
) : PagingActivityCallbacks {

  override fun getActivity(): Activity = activity

  override fun getContentType(): String? = contentType

  override fun getCollectionName(): String? =
    null

  override fun getExtras(): Bundle? =
    null

  override fun getQueryDto(url: String?): CloudAppQueryDto? {
    return null
  }

  override fun onDataContentChanged(contentChanged: Boolean) {
    // No-op.
  }

  /**
   * Returns true unconditionally, so paging callers treat this host as visible at all times.
   */
  override fun isPagingActivityForeground(): Boolean {
    return true
  }

  override fun finishActivity() {
    // No-op.
  }

  override fun unfreezeActivity() {
    // No-op.
  }
}
