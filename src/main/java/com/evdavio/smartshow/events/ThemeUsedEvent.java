package com.evdavio.smartshow.events;

/**
 * Posted on the EventBus when the player reports that it used a theme, with the theme's version
 * and id.
 */
public class ThemeUsedEvent {

   public final String version;
   public final String id;

   public ThemeUsedEvent(String version, String id) {
      this.version = version;
      this.id = id;
   }
}
