package com.minonia.android.search.glue

import android.content.res.Resources
import com.att.personalcloud.R
import com.minonia.android.search.api.ui.LocaleResolver
import java.util.Locale

/**
 * Tell search the configuration locale.
 *
 * Falls back to [Locale.US] when no resources are available.
 */
public class LocaleProvider : LocaleResolver {
  /**
   * Null resources fall back to [Locale.US]; otherwise the locale comes from the branded
   * "current_locale" string.
   */
  override fun resolveLocale(resources: Resources?): Locale {
    if (resources != null) {
      return Locale(resources.getString(R.string.current_locale))
    }
    return Locale.US
  }
}
