/*
 * Turns the settings options into RecyclerView rows of two kinds, chosen by SettingType ordinal. A
 * basic row has two TextViews, and a switch row has Compose label-switch content. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all use that ordinal to agree on the layout and the
 * holder class. One LabelFlagViewModel, passed in by the fragment, backs the Compose switch and
 * every switch holder. Binding writes the option's title, message, checked state and listeners
 * into it, and renderSwitchRow draws from it.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.att.astb.lib.ui.ClickDispatcherC
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelSwitchViewWithViewModel
import com.minonia.mobilecomponents.android.common.ux.util.dimensionResource
import com.minonia.mobilecomponents.android.privatefolder.settings.SettingOption
import com.minonia.mobilecomponents.android.privatefolder.settings.SwitchSettingOption

class SettingOptionListAdapter(
    private val settingList: List<SettingOption>,
    private val labelFlagViewModel: LabelFlagViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return settingList.size
    }

    override fun getItemViewType(i: Int): Int {
        // Example: a SWITCH option gives SWITCH.ordinal, which onCreateViewHolder maps to
        // settings_row_switch and SettingOptionSwitchViewHolder.
        return settingList[i].getType().ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Types other than BASIC and SWITCH bind nothing. The casts rely on onCreateViewHolder
        // having created the matching holder class for the same ordinal.
        when (getItemViewType(i)) {
            SettingOption.SettingType.BASIC.ordinal -> {
                val basicSettingViewHolder = holder as BasicSettingViewHolder
                basicSettingViewHolder.bind(settingList[i])
            }

            SettingOption.SettingType.SWITCH.ordinal -> {
                val switchSettingOptionViewHolder = holder as SettingOptionSwitchViewHolder
                switchSettingOptionViewHolder.bind(settingList[i])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SettingOption.SettingType.BASIC.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_row_basic, parent, false)
                BasicSettingViewHolder(view)
            }

            SettingOption.SettingType.SWITCH.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_row_switch, parent, false)
                val composeView = view.findViewById<ComposeView>(R.id.switchComposeView)
                // The Compose content is set once, when the holder is created; bind only updates
                // the view model it reads.
                composeView.setContent(
                    content = {
                        renderSwitchRow()
                    },
                )
                SettingOptionSwitchViewHolder(view, labelFlagViewModel)
            }

            else -> {
                // Reached for any type ordinal other than BASIC or SWITCH.
                throw IllegalArgumentException("Invalid type")
            }
        }
    }

    @Composable
    fun renderSwitchRow() {
        // Apart from the top padding and the text styles, taken from color and dimension
        // resources, the only input is the view model that bind fills.
        LabelSwitchViewWithViewModel(
            viewModel = labelFlagViewModel,
            modifier = Modifier
                .padding(top = 2.dp),
            labelTextStyle = TextStyle(color = colorResource(id = R.color.private_folder_storage_color), fontSize = dimensionResource(id = R.dimen.private_folder_graduation_dialog_message)),
            descriptionTextStyle = TextStyle(color = colorResource(id = R.color.private_folder_settings_subtext_color), fontSize = dimensionResource(id = R.dimen.private_folder_settings_subtext_size)),
        )
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    class BasicSettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleText: TextView = view.findViewById(R.id.primary_text)
        private val subText: TextView = view.findViewById(R.id.sub_text)

        fun bind(settingOption: SettingOption) {
            titleText.setText(settingOption.getTitle())
            subText.setText(settingOption.getMessage())
            // The whole row is the click target, dispatched with its option through
            // ClickDispatcherC.
            itemView.setOnClickListener(
                ClickDispatcherC(settingOption, 10),
            )
        }
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    class SettingOptionSwitchViewHolder(view: View, private val labelSwitchViewModel: LabelFlagViewModel) : RecyclerView.ViewHolder(view) {
        /**
         * Tapping the label and changing the switch both call action(). For the biometric option,
         * that redraws the list and then lets the fragment show a dialog or start authorization.
         */
        fun bind(settingOption: SettingOption) {
            labelSwitchViewModel.labelRes = settingOption.getTitle()
            labelSwitchViewModel.labelDescriptionRes = settingOption.getMessage()
            labelSwitchViewModel.labelClickListener = { settingOption.action() }

            // Set the initial state of the switch and its listener
            if (settingOption is SwitchSettingOption) {
                // The switch starts at isEnabled, while a non-switch option bound here starts
                // unchecked.
                labelSwitchViewModel.setChecked(settingOption.isEnabled)
                labelSwitchViewModel.checkedChangeListener = { settingOption.action() }
            } else {
                labelSwitchViewModel.setChecked(false)
                labelSwitchViewModel.checkedChangeListener = { settingOption.action() }
            }
        }
    }
}
