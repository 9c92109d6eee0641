/*
 * Abstract ImglySettings subtype whose constructors only forward to the base class.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel

abstract class ImglyPersistableState : ImglySettings {
    constructor() : super()
    /**
     * Restores state from a Parcel through the base class constructor.
     */
    protected constructor(parcel: Parcel) : super(parcel)
}
