package com.minonia.mobilecomponents.android.privatefolder.settings

/*
* <p>
* Common interface for setting options
* that can either be type SettingType.BASIC or SettingType.SWITCH
* </p>
*/
interface SettingOption {

    fun onClick()
    fun onToggle()
    fun onSelected()
    val title:Int
    val description:Int
    val type:SettingType

    /**
     * BASIC options respond to onClick, SWITCH options to onToggle; title and description are
     * resource ids.
     */
    enum class SettingType {
        BASIC, SWITCH
    }
}
