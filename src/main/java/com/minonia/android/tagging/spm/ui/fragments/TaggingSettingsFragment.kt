/*
 * Base settings screen with one switch that turns tagging and search on or off through
 * OptInPresenter, and a description that can carry a link to the description page. The lifecycle
 * methods are final, so a subclass can change only onCreate. The presenter gets onOptIn once the
 * view exists, onOptOut on every resume and free on destroy. The injected label view model is
 * configured before the switch is composed.
 */
package com.minonia.android.tagging.spm.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.Fragment
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.tagging.spm.presenters.OptInPresenter
import com.minonia.android.tagging.spm.utils.LinkUtils.LinkSpans
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelSwitchViewWithViewModel
import com.minonia.mobilecomponents.android.common.ux.util.dimensionResource
import javax.inject.Inject
import androidx.compose.ui.res.integerResource

open class TaggingSettingsFragment : Fragment() {

    @field:Inject
    internal lateinit var presenter: OptInPresenter
    @field:Inject
    internal lateinit var searchItemActionProvider: SearchUiActions
    @field:Inject
    lateinit var labelFlagViewModel: LabelFlagViewModel

    /* Overridden Methods ====================================================================================================== */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DependencyInjector.inject(this, activity)
    }

    /**
     * Runs after onCreateView and before onResume, so onOptIn reaches the presenter before the
     * onOptOut call in onResume.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onOptIn()
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tagging_spm_settings_fragment, container, false)

        // findViewById yields a platform type here, so a layout without this view skips the switch
        // instead of crashing.
        view.findViewById<ComposeView>(R.id.switch_compose_view).run {
            if (this != null) {
                // Label and listener are set on the injected view model before composition, so the
                // first frame already shows them.
                labelFlagViewModel.run {
                    labelRes = R.string.tagging_spm_settings_switch_title
                    checkedChangeListener = presenter::setTagAndSearchEnabled
                }

                // Colour, font size and weight are read from resources inside the composition.
                setContent {
                    LabelSwitchViewWithViewModel(
                            viewModel = labelFlagViewModel,
                            labelTextStyle = TextStyle(
                                    color = colorResource(R.color.tagging_spm_settings_switch_title_color),
                                    fontSize = dimensionResource(R.dimen.tagging_spm_settings_switch_label_font_size),
                                    fontWeight = FontWeight(integerResource(R.integer.tagging_spm_settings_switch_label_weight)))
                    )
                }
            }
        }

        view.findViewById<TextView>(R.id.tagging_description).run {
            // Plain text first; the span branch below replaces it only when a link position is
            // found.
            text = if (searchItemActionProvider.isEmptyState()) {
                getString(R.string.tagging_spm_settings_description_people)
            } else {
                getString(R.string.tagging_spm_settings_description)
            }
        }

        val text = if (searchItemActionProvider.isEmptyState()) {
            getString(R.string.tagging_spm_settings_description_people)
        } else {
            getString(R.string.tagging_spm_settings_description)
        }

        // The destructured text shadows the outer text; it is the version parseLink returns, and
        // the span is built from it.
        LinkSpans.parseLink(text).let { (text, linkPosition) ->
            val context = context

            if ((linkPosition != null) && (context != null)) {

                // Tapping the link calls presenter.showDescription.
                val linkSpan = LinkSpans.createLinkSpan(context, text, linkPosition, presenter::showDescription)

                view.findViewById<TextView>(R.id.tagging_description).apply {
                    setText(linkSpan, TextView.BufferType.SPANNABLE)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

        return view
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter once the fragment is destroyed; this fragment makes no further
        // presenter calls.
        presenter.free()
    }

    /**
     * Called on every resume, including the first, so the order is onCreateView, onViewCreated
     * (onOptIn), then onResume (onOptOut).
     */
    final override fun onResume() {
        super.onResume()
        presenter.onOptOut()
    }
}
