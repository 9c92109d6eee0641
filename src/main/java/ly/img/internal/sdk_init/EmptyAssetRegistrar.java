package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsContainer;

/**
 * The asset set that DefaultAssetInitializer registers after the frame entry. The first commit holds none of its assets
 * (the module classes loaded beside it, PlaceholderNine, PlaceholderThree and PlaceholderSix,
 * register nothing), so it adds none.
 */
final class EmptyAssetRegistrar {

   private EmptyAssetRegistrar() {
   }

   static void registerAssets(SettingsContainer settingsContainer) {
   }
}
