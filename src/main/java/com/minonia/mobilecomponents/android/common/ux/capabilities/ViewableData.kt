package com.minonia.mobilecomponents.android.common.ux.capabilities

/**
 * What an entry shows: its icon, the icon's colour and its title, as resource ids (zero means
 * none, as group headings use). The same thing as [CapabilityLayout], under the name the settings
 * index gives it.
 */
typealias ViewableData = CapabilityLayout
