package com.evdavio.smartshow.events;

/**
 * A state change of the smartshow player, posted on the EventBus. The player page reports its
 * events by name (ALL_EVENTS_STR), mapped by index to their numbers (ALL_EVENTS); the others are
 * posted by the app side (0: themes registered, 1: configured, 8: progress update, 12: the
 * asset cache could not be written).
 */
public class LifecycleEvent {

   public static final int THEMES_REGISTERED = 0;
   public static final int CONFIGURED = 1;
   public static final int PLAYING = 3;
   public static final int PLAY = 4;
   public static final int PAUSE = 5;
   public static final int STOP = 6;
   public static final int UPDATE = 8;
   public static final int AUDIO_FAILED = 9;
   public static final int STORAGE_ERROR = 12;

   public static final String[] ALL_EVENTS_STR = { "playing", "play", "pause", "stop", "audioFailed" };
   public static final int[] ALL_EVENTS = { PLAYING, PLAY, PAUSE, STOP, AUDIO_FAILED };

   public final int event;

   public LifecycleEvent(int event) {
      this.event = event;
   }
}
