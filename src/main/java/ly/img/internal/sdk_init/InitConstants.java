/*
 * Static block sets marker and builds one instance it discards; no registration.
 */
package ly.img.internal.sdk_init;

public final class InitConstants {
   public static final int marker;

   static {
      marker = 0;
      new InitConstants();
   }

   private InitConstants() {
      super();
   }
}
