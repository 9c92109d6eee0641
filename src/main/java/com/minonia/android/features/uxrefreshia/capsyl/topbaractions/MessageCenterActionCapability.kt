package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.compose.viewModel

import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.models.MessageCenterViewModel
import com.minonia.composables.topbaractions.TopBarNavigationButtonView
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * This is a Message Center Action Capability Class
 */
public class MessageCenterActionCapability @AssistedInject constructor(
    @Assisted title: String,
    @Assisted navigationBarPlacement: NavigationBarPlacement,
    private val topBarActionHandler: TopBarActionClickHandler,
    @Assisted automationId: String
) :
    VisibleCapability {
    /**
     * Message Center view model object
     */
    public lateinit var messageCenterViewModel: MessageCenterViewModel
    /**
     * Reads messageCenterViewModel, which is assigned only in ContentView, so a click before the
     * first visible composition throws UninitializedPropertyAccessException. The top bar handler
     * runs before the view model is told.
     */
    private val onClickMessageCenter: ((navigationBarCapability: ToolbarCapabilityProvider) -> Unit) = {
        topBarActionHandler.handleCapabilityClick(it)
        messageCenterViewModel.onMessageCenterIconClicked()
    }

    /**
     * Title, placement and text colour come from the caller; the click handler comes from
     * injection.
     */
    @AssistedFactory
    public interface Factory {

        /**
         * Creates the messageCenterAction object
         * @param localyticsTag title of messageCenter Action
         * @param navigationBarPlacement in which messageCenter button is added
         * @param automationId id of messageCenter Action
         * @return messageCenterAction Capability object
         */
        public fun create(
            localyticsTag: String,
            navigationBarPlacement: NavigationBarPlacement,
            automationId: String
        ): MessageCenterActionCapability
    }

    /**
     * Declared after onClickMessageCenter on purpose: property initializers run in order, so
     * moving this above would pass a null onClick. The unread icon is only the starting value;
     * DisplayMessageCenterButton replaces it.
     */
    private val toolbarItem: ToolBarActionModel = ToolBarActionModel(
        title = title,
        icon = R.drawable.asset_nav_message_center_unread,
        enabled = true,
        navigationBarPlacement = navigationBarPlacement,
        id = automationId,
        action = onClickMessageCenter
    )

    /**
     * Compose state, so setVisible recomposes ContentView and shows or hides the button.
     */
    private val visible = mutableStateOf(true)

    @Composable
    override fun ContentView() {
        if (isVisible) {
            val activity = LocalContext.current as FragmentActivity
            // Scoped to the hosting activity, so every screen in that activity shares one
            // MessageCenterViewModel. The cast fails if the composition context is not a
            // FragmentActivity.
            messageCenterViewModel = viewModel(activity)

             DisplayMessageCenterButton(messageCenterViewModel.messageCenterIcon)
        }
    }

    /**
     * Shows the message center button in the toolbar with the observed icon.
     *
     * @param icon icon for messages
     */
    @Composable
    public fun DisplayMessageCenterButton(
        icon: LiveData<Int>
    ) {
        // Until the LiveData emits, the unread icon is shown, matching the toolbar item's starting
        // icon.
        val value by icon.observeAsState(initial = R.drawable.asset_nav_message_center_unread)
        // Runs on every recomposition, keeping the toolbar model's icon in step with the observed
        // value.
        toolbarItem.icon = value
        TopBarNavigationButtonView(
            navigationBarCapability = this,
            onActionItemClick = onClickMessageCenter
        )
    }

    override fun getIdentifier(): CapabilityIdentifier = UxCapability.identifierOf(this)

    override fun getSubServices(): List<MobileService> = UxCapability.emptyCapabilities()

    override fun isVisible(): Boolean = visible.value

    override fun isEnabled(): Boolean = true

    override fun getToolbar(): ToolBarActionModel = toolbarItem

    override fun setEnabled(value: Boolean) {
        // do nothing
    }

    override fun setVisible(value: Boolean) {
        visible.value = value
    }
}
