package com.bridato.syncdrive.android.model.schedulers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Wraps one alarm registration; instances are built and driven only by AlarmBuilder.schedule(), so
 * every field is set before use.
 */
public final class AlarmScheduler
{
   /**
    * - Used to trigger acts based on time.
    */
   private AlarmManager alarmManager;

   /**
    * Used to pass the action to be intercepted by the intent receiver.
    */
   private PendingIntent pendingIntent;

   /**
    * Will be used to store the time of trigger to the persistence
    */
   private SharedPreferences preferences;

   /**
    * Will be used to store the trigger time of the alarm
    */
   private long triggerTime;

   // setters

   /**
    * Sets Alarm Manager which is used to set the Alarms
    */
   private void setAlarmManager(AlarmManager alarmManager) {
      this.alarmManager = alarmManager;
   }

   /**
    * sets the pending intent for the Alarm
    */
   private void setPendingIntent(PendingIntent pendingIntent) {
      this.pendingIntent = pendingIntent;
   }

   private void setPreferences(SharedPreferences preferences) {
      this.preferences = preferences;
   }

   private void setTriggerTime(long triggerTime) {
      this.triggerTime = triggerTime;
   }

   // actions
   private void saveTriggerTime(String key) {
      // apply() writes asynchronously, so the saved time may not be on disk yet when this method
      // returns.
      final SharedPreferences.Editor editor = preferences.edit();
      editor.putLong(key, triggerTime);
      editor.apply();
   }

   private void scheduleAlarm() {
      // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; set() lets the platform
      // deliver the alarm later than triggerTime.
      alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
   }

   /**
    * Collects the alarm settings and checks them in schedule(); the builder can be reused and
    * scheduled more than once.
    */
   public final static class AlarmBuilder {
      /**
       * - Used to trigger acts based on time.
       */
      private AlarmManager alarmManager;

      /**
       * Used to pass the action to be intercepted by the intent receiver.
       */
      private PendingIntent pendingIntent;

      /**
       * Used by the persistance
       */
      private SharedPreferences preferences;

      /**
       * Used by the persistance
       */
      private String preferenceKey;

      /**
       * this goes out for persistence
       */
      private boolean persistEnabled;

      /**
       * Will be used to store the trigger time of the alarm
       */
      private long triggerTime;

      //setters
      public final void setAlarmManager(AlarmManager alarmManager) {
         this.alarmManager = alarmManager;
      }

      public final void setTriggerTime(long triggerTime) {
         this.triggerTime = triggerTime;
      }

      public final void setPendingIntent(PendingIntent pendingIntent) {
         this.pendingIntent = pendingIntent;
      }

      public final void enablePersistence() {
         persistEnabled = true;
      }

      /**
       * The key is annotated non-null, but a missing key is not checked at runtime before it is
       * used with putLong.
       */
      public final void setPersistence(final SharedPreferences preferences, @NonNull final String preferenceKey) {
         this.preferences = preferences;
         this.preferenceKey = preferenceKey;
      }

      /**
       * Rejects a missing manager, a negative time or a missing intent before anything is
       * scheduled. Zero is accepted as a valid trigger time.
       */
      public final void schedule() {
         //check for the alarm manager
         if (null == alarmManager) {
            throw new IllegalArgumentException("U cannot trigger Alarm with out Alarm Manager");
         }

         //check that the trigger time is not negative
         if (0L > triggerTime) {
            throw new IllegalArgumentException("Hello, alarms are meant to be future. U must be hallucinating!");
         }

         if (null == pendingIntent) {
            throw new IllegalArgumentException("I dont understand your Intent in setting this alarm");
         }


         //OK everything is Ready.
         final AlarmScheduler scheduler = new AlarmScheduler();
         scheduler.setAlarmManager(alarmManager);
         scheduler.setTriggerTime(triggerTime);
         scheduler.setPendingIntent(pendingIntent);
         scheduler.scheduleAlarm();

         //Well handle persistence
         if (persistEnabled) {
            if (null == this.preferences) {
               throw new IllegalArgumentException
                  (
                     "Well I cannot persist in" +
                        "SharedPreferences out Shared Preference. Please give me one"
                  );
            }

            scheduler.setPreferences(preferences);
            scheduler.saveTriggerTime(preferenceKey);
         }
      }
   }
}
