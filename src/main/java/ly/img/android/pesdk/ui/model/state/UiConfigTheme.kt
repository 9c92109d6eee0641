package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class UiConfigTheme : ImglySettings {

    /**
     * The used theme of the app.
     */
    private val theme = ImglySettings.PlainValue(0, Int::class.javaObjectType, RevertStrategy.NONE, false, arrayOf<String>(), null, null, null, null, null)

    constructor()
    protected constructor(parcel: Parcel) : super(parcel)

    /**
     * Get the used theme of the app.
     */
    fun getTheme(): Int = (theme.b(this, ::theme) as Number).toInt()

    /**
     * Set the used theme of the app. The given value is not used; R.style.Theme_Imgly is stored.
     */
    fun setTheme(theme: Int) {
        // The argument is ignored, so every call stores R.style.Theme_Imgly whatever is passed in.
        this.theme.setValue(this, this::theme, R.style.Theme_Imgly)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigTheme?> = object : Parcelable.Creator<UiConfigTheme?> {
            override fun createFromParcel(source: Parcel): UiConfigTheme? {
                return UiConfigTheme(source)
            }

            override fun newArray(size: Int): Array<UiConfigTheme?> {
                return arrayOfNulls(size)
            }
        }
    }
}
