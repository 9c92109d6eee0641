/*
 * Builds one of several objects chosen by providerId, fetching two inputs from the injected
 * providers and casting each to the type its case expects. The providers are called on every
 * get(), so case 2 fetches a token anew each time. The secondary constructor always selects case
 * 2. Any id other than 0 to 3 builds the error reporter, which receives the first provider itself
 * rather than a value from it.
 */
package com.bridato.syncdrive.android.ui.analytics

import android.content.res.Resources
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.util.DateParser
import com.minonia.android.util.Logger2
import com.minonia.android.di.AppModule
import javax.inject.Provider

public final class AnalyticsDependencyFactory(
  @JvmField public val providerId: Int,
  private val firstProvider: dagger.internal.Provider<out Any?>,
  private val secondProvider: Provider<out Any?>
) : dagger.internal.Factory<Any?> {

  constructor(
    module: AppModule,
    firstProvider: dagger.internal.Provider<out Any?>,
    secondProvider: Provider<out Any?>
  ) : this(2, firstProvider, secondProvider)

  public override fun `get`(): Any? {
    val firstArg = firstProvider
    val secondArg = secondProvider
    // A provider whose value does not match the cast for the chosen case makes get() throw
    // ClassCastException.
    when(providerId) {
      0 -> return com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker((firstArg.`get`() as AnalyticsService),
          (secondArg.`get`() as AnalyticsInitializer)) 
      1 -> {
        // Both dependencies are resolved, though the helper is built without them.
        firstArg.`get`() as SncConfigManager
        secondArg.`get`() as DateParser
        return com.bridato.syncdrive.android.ui.util.UiDateHelper()
      }
      2 -> {
        val session = firstArg.`get`() as AtpAuthSession
        val log = secondArg.`get`() as Logger2
        // Renews the session first; the token is null when renewal fails.
        var shortLivedToken: String?
        try {
          // Renewing before reading means the token comes from the renewed session. Only
          // ModelException is caught here, so any other exception leaves get() without a token.
          session.authenticate(true, true)
          shortLivedToken = session.getShortLivedToken()
        } catch (e: ModelException) {
          log.logError("o", "There was a problem renewing the token", e)
          shortLivedToken = null
        }
        // The token is checked and then returned even when renewal failed and it is null.
        ImageEditorUtils.checkToken(shortLivedToken)
        return shortLivedToken
      }
      3 -> return com.minonia.android.features.uxrefreshia.capsyl.screens.files.FilesAnalyticsTracker((firstArg.`get`() as AnalyticsService),
          (secondArg.`get`() as FeatureConfig)) 
      else -> return com.minonia.android.snc.SncErrorReporter(firstArg as dagger.internal.Provider<AnalyticsService>, (secondArg.`get`() as Resources))
      }
  }
}
