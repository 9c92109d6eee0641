package com.minonia.mobilecomponents.android.privatefolder.settings

/*
* <p>
* Common interface for setting options
* that can either be type SettingType.BASIC or SettingType.SWITCH
* </p>
*/
interface SettingOption {

    fun action()
    fun getTitle():Int
    fun getMessage():Int
    fun getType():SettingType

    /**
     * BASIC options run their action when their row is clicked, SWITCH options when toggled;
     * title and message are resource ids.
     */
    enum class SettingType {
        BASIC, SWITCH
    }
}
