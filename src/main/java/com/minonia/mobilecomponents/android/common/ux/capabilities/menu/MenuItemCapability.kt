package com.minonia.mobilecomponents.android.common.ux.capabilities.menu

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService

/*
MenuItem Capability

An item of the menu. It supplies the title and icon shown for a MenuViewModel and
runs its action when selected. isAvailableIn() tells whether it is available; it is false by default.
*/
open class MenuItemCapability(private val titleRes: Int, private val iconRes: Int) : MobileService {
    /**
     * The identifier is the runtime class's simple name, so two instances of one subclass share an
     * identifier, and anonymous classes yield an empty name.
     */
    final override fun getIdentifier() = CapabilityIdentifier(this::class.java.simpleName)
    final override fun isEnabled() = true
    final override fun setEnabled(value: Boolean) {}
    final override fun getSubServices()= emptyList<MobileService>()
    @get:DrawableRes protected val icon get() = iconRes
    @get:StringRes protected val title get() = titleRes

    /**
     * Defaults to false, so a subclass that does not override this is never reported available.
     */
    open fun isAvailableIn(viewModel: MenuViewModelImpl) = false
    @DrawableRes open fun getIconFor(menuViewModel: MenuViewModel): Int = iconRes
    @StringRes open fun getTitleFor(menuViewModel: MenuViewModel): Int = titleRes
    /**
     * The default runs the private action, which does nothing; subclasses override this to act on
     * selection.
     */
    open fun onSelected(context: Context, menuViewModel: MenuViewModel) { action.invoke() }

    // Action run by the default onSelected; it does nothing.
    private val action: () -> Unit = {}
}
