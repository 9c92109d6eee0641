package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel

/**
 * Base of a tracker of the editor's events: settings without values of their own, held by the
 * [SettingsList] like the other settings, so that the tracker's event handlers are told of the
 * events of the state handler built from that list.
 */
abstract class EventTracker : ImglySettings {

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel)
}
