/*
 * Holds per-folder UI state. The info text and the enabled flag are backed by Compose mutable
 * state, so compositions that read them recompose when the setters change them.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.minonia.android.features.refinepaths.model.RefinePathFolder

class DeviceFolderScreenState(val model : RefinePathFolder, initialInfo :String = "", initialEnabled : Boolean = false) {
    private val infoState: MutableState<String> = mutableStateOf(initialInfo)
    var info :String
        get () = infoState.value
        set (value)
        {
            infoState.value = value
        }

    private val enabledState: MutableState<Boolean> = mutableStateOf(initialEnabled)
    var enabled: Boolean
        get () = enabledState.value
        set (value)
        {
            enabledState.value = value
        }

    // Packs the folder id and the enabled flag into a single value
    fun getStateBits(): Int {
        // Shifting the id left by one frees bit 0 for the flag. Id 5 gives 11 when enabled and 10
        // when disabled.
        val info  = model.id shl 1;
        val enabled  = if (this.enabled) 1 else 0 ;
        return info or enabled
    }
}
