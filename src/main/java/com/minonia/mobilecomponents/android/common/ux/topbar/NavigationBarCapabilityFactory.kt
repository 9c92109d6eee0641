/*
 * Wraps one ToolBarActionModel as a visible capability and draws it as a top-bar navigation
 * button. Content checks the local visible flag and a positive icon id. It then passes itself to
 * TopBarNavigationButtonView, which reads the model back through getToolbar and also requires the
 * model's own visible flag. isMenuItemText picks a text button or an icon button, and a click
 * passes this capability to the model's action.
 */
package com.minonia.mobilecomponents.android.common.ux.topbar

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel
import com.minonia.mobilecomponents.android.common.ux.util.testId

internal class NavigationBarCapabilityFactory(
    private val toolbarAction: ToolBarActionModel
) : VisibleCapability {

    /**
     * Seeded once from the model; later setVisible calls change only this copy, not
     * toolbarAction.visible.
     */
    private var visible = toolbarAction.visible

    override fun isEnabled(): Boolean = true

    /**
     * Enabled state is not tracked here; isEnabled always reports true regardless of
     * toolbarAction.enabled.
     */
    override fun setEnabled(enabled: Boolean) {}

    override fun isVisible(): Boolean = visible

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun getToolbar(): ToolBarActionModel = toolbarAction

    @Composable
    override fun Content() {
        // The icon > 0 test also applies to text items, so a text-only model with icon 0 is never
        // drawn.
        if (visible && toolbarAction.icon > 0
        ) {
            TopBarNavigationButtonView(this)
        }
    }

    @Composable
    fun TopBarNavigationButtonView(
        navigationBarCapability: ToolbarCapabilityProvider
    ) {
        val toolBarAction = navigationBarCapability.getToolbar()

        // This reads toolbarAction.visible, not the local flag. So setVisible(true) cannot show an
        // item whose model says hidden, while setVisible(false) already stops it in Content.
        if (toolBarAction.visible) {
            if (toolBarAction.isMenuItemText) {
                TextButton(
                    modifier = Modifier.testId(tag = toolBarAction.id),
                    enabled = toolBarAction.enabled,
                    onClick = {
                        if (toolBarAction.enabled) {
                            // The enabled check repeats the button's enabled parameter, and a null
                            // action makes the click do nothing.
                            toolBarAction.action?.invoke(navigationBarCapability)
                        }
                    }
                ) {
                    Text(
                        text = toolBarAction.title,
                        color = toolBarAction.textColor
                    )
                }
            } else {
                IconButton(
                    modifier = Modifier.testId(tag = toolBarAction.id),
                    enabled = toolBarAction.enabled,
                    onClick = {
                        if (toolBarAction.enabled) {
                            toolBarAction.action?.invoke(navigationBarCapability)
                        }
                    }
                ) {
                    // The model id serves both as the content description and as a second test tag
                    // on the image inside the already tagged button.
                    Image(
                        painter = painterResource(toolBarAction.icon),
                        contentDescription = toolBarAction.id,
                        modifier = Modifier.testId(tag = toolBarAction.id)
                    )
                }
            }
        }
    }
}
