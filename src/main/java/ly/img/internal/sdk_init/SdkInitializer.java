/*
 * Initialises each listed class in a fixed order, so the static blocks that have not yet run add
 * their panels and titles to UiState in that order.
 */
package ly.img.internal.sdk_init;

/** Forces static initialisation of each module class so that its registrations run. */
public final class SdkInitializer {
   /**
    * Class.forName with initialize set to true runs the static block only if it has not run yet,
    * so repeated calls register nothing twice.
    */
   private static <T> void initClass(Class<T> type) {
      try {
         // An exception thrown inside a static block arrives as ExceptionInInitializerError, which
         // this catch does not stop.
         Class.forName(type.getName(), true, type.getClassLoader());
      } catch (ClassNotFoundException ignored) {
         // A class that cannot be loaded is simply left uninitialised.
      }

   }

   public static void initAllToolClasses() {
      initClass(StickerToolRegistration.class);
      initClass(AdjustmentToolRegistration.class);
      initClass(FocusToolRegistration.class);
      initClass(PlaceholderEleven.class);
      initClass(BrushToolRegistration.class);
      initClass(PlaceholderTen.class);
      initClass(PlaceholderFour.class);
      initClass(PlaceholderEight.class);
      initClass(PlaceholderFive.class);
      initClass(PlaceholderTwo.class);
      initClass(FrameToolRegistration.class);
      initClass(PlaceholderTwelve.class);
      initClass(OverlayToolRegistration.class);
      initClass(InitConstants.class);
      initClass(PlaceholderOne.class);
      initClass(ToolRegistrationTwo.class);
      initClass(FilterToolRegistration.class);
      initClass(PlaceholderSeven.class);
      initClass(ToolRegistrationThree.class);
      initClass(SpriteDurationToolRegistration.class);
      initClass(ToolRegistrationFour.class);
      // FilterAssetRegistrar has no static block, so this line adds no filters; its method needs a
      // direct call with a settings container.
      initClass(FilterAssetRegistrar.class);
      initClass(PlaceholderNine.class);
      initClass(ToolRegistrationOne.class);
      initClass(PlaceholderThree.class);
      initClass(PlaceholderSix.class);
   }
}
