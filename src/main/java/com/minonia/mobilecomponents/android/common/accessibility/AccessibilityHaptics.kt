package com.minonia.mobilecomponents.android.common.accessibility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.os.VibratorManager
import android.view.accessibility.AccessibilityManager

import com.minonia.android.util.Logger2
import com.minonia.mockable.android.os.SdkVersion

/**
 * The main purpose of this class is to act as a reusable helper class for vibrations for [AccessibilityManager] within the android platform.
 */
class AccessibilityHaptics(
    private val context: Context,
    private val log: Logger2,
    private val accessibilityManager: AccessibilityManager,
    private val build: SdkVersion
) {
    /**
     * Vibrator is the system-wide service that enables you to set the vibrator on the underlying device.
     */
    private var vibrator: Vibrator? = null

    /**
     * Starts the vibration when accessibility is enabled.
     *
     * Creates a pattern for the vibration and plays it repeatedly from its start until stopped.
     */
    @SuppressLint("NewApi")
    fun startVibration() {
        // Vibration only happens when the accessibility manager reports itself enabled; otherwise
        // nothing starts and vibrator stays as it was.
        val accessibilityEnabled = accessibilityManager.isEnabled
        if (accessibilityEnabled) {
            // From Android S the vibrator comes from VibratorManager; the older service lookup is
            // used on earlier versions.
            if (SdkVersion.isAtLeastS()) {
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager?
                vibratorManager?.let { vibrator = it.defaultVibrator }
            } else {
                // This cast throws if the service lookup returns null, unlike the safe cast on the
                // S path.
                vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            // Alternating off and on durations in milliseconds, starting with a 0 ms delay, so the
            // first 100 ms pulse plays at once.
            val vibrateForTalkBack =
                longArrayOf(
                    0,
                    100,
                    300,
                    1000,
                    300,
                    1000,
                    300,
                    1000,
                    100,
                    500,
                    100,
                    500,
                    100,
                    500,
                    100,
                    200,
                    100,
                    200,
                    100,
                    200
                )

            // Repeat index 0 loops the whole pattern from its start until stopVibration cancels
            // it.
            vibrator?.vibrate(vibrateForTalkBack, 0)
        }
    }

    /**
     * Stops vibration
     */
    fun stopVibration() {
        // Only cancels the vibrator kept by the last startVibration; does nothing if none was
        // obtained.
        vibrator?.cancel()
    }
}
