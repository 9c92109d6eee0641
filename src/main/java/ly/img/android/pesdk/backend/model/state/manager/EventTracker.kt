package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel

/**
 * Base of an app-side receiver of the editor's events: it is kept in the settings list (see
 * [SettingsList.registerEventTracker]), so its event handlers are called like those of the settings,
 * and it travels in the parcel of the settings list.
 */
abstract class EventTracker : ImglySettings {
    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)
}
