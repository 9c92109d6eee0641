package com.minonia.android.search.ui.viewmodels

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.minonia.android.search.ui.models.TaggingOptInTipCardModel
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.cards.CardViewModel

/**
 * TipCard view model for controlling the tagging opt-in.
 */
class TaggingOptInTipCardViewModel(
    private val logger: Logger2,
    val tipCardModel: TaggingOptInTipCardModel,

    private val onStateChanged: (TaggingOptInTipCardViewModel) -> Unit,
    val onTipAction: () -> Unit

) : ViewModel(), SearchViewModel2 {

    /**
     * View Model for the main Tip Card
     */
    var tipCard: CardViewModel? = null
        private set

    /**
     * ID of the text for the SwitchCompact component in the Tip Card.
     */
    @StringRes
    fun getToggleTextResId() = if (tipCardModel.isLabelDetectionEnabled) {
        R.string.search_ui_tipcard_toggle_text_people
    } else {
        R.string.search_ui_tipcard_toggle_text_people_things
    }

    /**
     * State is tracking the state of Switch component.
     */
    val toggleState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * State indicating whether enabling tagging is still pending.
     */
    val pendingState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * State indicating whether the tip card action was confirmed.
     */
    val confirmedState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Registers this view model before checking enrollment, so the model already has it when
     * enrollment state comes back.
     */
    init {
        tipCardModel.setTipCardViewModel(this)
        tipCardModel.retrieveEnrollmentStatus()
    }

    /**
     * Callback for the Switch component of the Tip Card.
     *
     * Enabling Tip Card to show enrollment dialog.
     */
    fun enableTagging() {
        // Clearing pending together with setting the toggle means observers never see both flags
        // raised after the user enables tagging.
        toggleState.value = true
        pendingState.value = false
        onStateChanged(this)
    }

    /**
     * Dismiss Tip Card by enrolling user.
     */
    fun dismissTipCard() {
        tipCardModel.enroll()
    }

    // Get refreshed TipCard.
    fun updateTipCard() {
        logger.log("TaggingOptInTipCardViewModel", " updateTipCard ")
        // While the opt-in still has to be shown, the existing tip card is kept and observers are
        // not notified.
        if (tipCardModel.getShouldShowOptIn()) {
            return
        }
        val titleRes: Int
        val bodyRes: Int
        val graphicRes: Int

        // Title, body and graphic follow the same label-detection check as the toggle text, so
        // card and switch always describe the same scope.
        if (tipCardModel.isLabelDetectionEnabled) {
            titleRes = R.string.search_ui_tipcard_title_people
            bodyRes = R.string.search_ui_tipcard_body_people
            graphicRes = R.drawable.search_ui_asset_graphic_tagging_people
        } else {
            titleRes = R.string.search_ui_tipcard_title_people_things
            bodyRes = R.string.search_ui_tipcard_body_people_things
            graphicRes = R.drawable.search_ui_asset_graphic_tagging_all
        }

        // The card action marks the tip as confirmed before running the callback, so the callback
        // can already read the confirmed state.
        tipCard = CardViewModel(
            titleRes,
            bodyRes,
            graphicRes,
            {
                confirmedState.value = true
                onTipAction()
            })
        // Notified only after the new card is assigned, so observers read the refreshed tipCard.
        onStateChanged(this)
    }

    fun onTipCardAction() {
        onTipAction()
    }
}
