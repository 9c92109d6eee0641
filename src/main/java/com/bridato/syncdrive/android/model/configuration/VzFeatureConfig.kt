/*
 * Specializes FeatureConfig so that advanced highlights depend on a flag, a stored account-level
 * preference and the user not being contact-only. All other constructor arguments pass straight to
 * FeatureConfig.
 */
package com.bridato.syncdrive.android.model.configuration

import com.bridato.syncdrive.android.model.datalayer.snc.DefaultFeatureFlags
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.UserType
import com.minonia.android.analytics.api.InboxManager
import com.minonia.mockable.android.text.TextWrapper

class VzFeatureConfig(
   apiConfigManager: AppConfig,
   textUtils: TextWrapper,
   featureFlagProvider: dagger.internal.Provider<FeatureFlagsBase>,
   analyticsInboxManager: InboxManager,
   cloudAppFeatureFlagProvider: javax.inject.Provider<DefaultFeatureFlags>,
   private val nabUtil: VzNabUtil,
   private val preferenceManager: PreferenceManager
) : FeatureConfig(apiConfigManager, textUtils, featureFlagProvider, analyticsInboxManager, cloudAppFeatureFlagProvider) {

   override fun isAdvancedHighlightsEnabled(): Boolean {
      if (this.isFeatureEnabled("advancedHighlightsEnabled")) {
         // The preference defaults to false, so with the flag on but the preference never stored
         // the result is false; the contact-only test runs only when the preference is true.
         return preferenceManager.accountLevelPreferences
            .getBoolean(
               "user_preferences_advanced_highlights_enabled",
               false
            ) && !UserType.isContactOnlyUserByUserType(nabUtil.signUpObject, nabUtil)
      }
      return false
   }

   override fun isImagelyPhotoEditorEnabled() =
      isFeatureEnabled("imagelyPhotoEditorEnabled")

}
