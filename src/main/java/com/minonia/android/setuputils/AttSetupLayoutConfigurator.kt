/*
 * Sets up a setup-wizard GlifLayout screen. initLayout sets the header text and picks one of two
 * icons. The two button methods put footer buttons on the layout's FooterBarMixin.
 * AttSetupController state drives the choices: isSetupDone and showDialog(activity) pick the icon,
 * and showDialog also decides whether the primary button text is turned white. A null layout or a
 * missing mixin turns the mixin steps into no-ops through safe calls, but showDialog is still
 * called.
 */
package com.minonia.android.setuputils

import android.annotation.SuppressLint
import com.att.astb.lib.ui.ClickDispatcherC
import com.att.personalcloud.R
import com.google.android.setupcompat.template.FooterBarMixin
import com.google.android.setupcompat.template.FooterButton
import com.google.android.setupdesign.GlifLayout
import com.google.android.setupdesign.template.HeaderMixin
import com.google.android.setupdesign.template.IconMixin
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.setup.att.ui.view.AttDataClassSelectionActivity
import com.minonia.android.util.Logger2
import androidx.fragment.app.FragmentActivity

class AttSetupLayoutConfigurator(private val log: Logger2, private val attCloudSetup: AttSetupController) {
    fun initLayout(layout: GlifLayout?, description: String?, activity: FragmentActivity?) {
        log.debug("a", " Initializing layout")
        val headerMixin: HeaderMixin? = layout?.getMixin(HeaderMixin::class.java)
        headerMixin?.setText(description)
        val drawableMixin: IconMixin? = layout?.getMixin(IconMixin::class.java)
        // Because of short-circuiting, showDialog is called only once setup is done. The dark-mode
        // logo needs both conditions to be true; every other case gets client_app_logo.
        if (!attCloudSetup.isSetupDone || !attCloudSetup.showDialog(activity)) {
            drawableMixin?.setIcon(R.drawable.client_app_logo)
        } else {
            drawableMixin?.setIcon(R.drawable.app_logo_dark_mode)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet", "VisibleForTests")
    fun setupBottomButtons(
        layout: GlifLayout?,
        primarytext: String?,
        attClickHandler: ClickDispatcherC?,
        activity: AttDataClassSelectionActivity?
    ) {
        log.debug("a", " Setting up bottom buttons layout")
        val footerBar: FooterBarMixin? = layout?.getMixin(FooterBarMixin::class.java)

        // The builder runs only when the footer bar exists, which means the layout is non-null, so
        // layout!! cannot throw here. Otherwise upgradeButton stays null and the safe call below
        // skips it.
        val upgradeButton = footerBar?.let {
            FooterButton.Builder(layout!!.context).apply {
                setText(primarytext)
                setButtonType(5)
                setListener(attClickHandler)
            }.build()
        }
        footerBar?.setPrimaryButton(upgradeButton)
        // This runs after setPrimaryButton, so the view being recolored is the one just set.
        // Activity must be non-null whenever showDialog returns true for it, or activity!! throws.
        if (attCloudSetup.showDialog(activity) && (footerBar != null)) {
            footerBar.getPrimaryButtonView()?.setTextColor(activity!!.getResources().getColor(R.color.text_white, null))
        }
    }

    /**
     * Puts a next and a skip button on the footer; each click runs its action.
     */
    fun setupButtons(
        layout: GlifLayout?,
        primaryText: String?,
        secondaryText: String?,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        activity: FragmentActivity?
    ) {
        log.debug("a", " Setting up bottom buttons layout")
        val footerBar: FooterBarMixin? = layout?.getMixin(FooterBarMixin::class.java)
        // A null footer bar skips both this call and the evaluation of its argument, so layout!!
        // is evaluated only when the layout exists.
        footerBar?.setPrimaryButton(
            FooterButton.Builder(layout!!.context).apply {
                setText(primaryText)
                setButtonType(5)
                setListener { primaryAction() }
            }.build()
        )
        footerBar?.setSecondaryButton(
            FooterButton.Builder(layout!!.context).apply {
                setText(secondaryText)
                setButtonType(7)
                setListener { secondaryAction() }
            }.build()
        )
        if (attCloudSetup.showDialog(activity) && (footerBar != null)) {
            footerBar.getPrimaryButtonView()?.setTextColor(activity!!.getResources().getColor(R.color.text_white, null))
        }
    }
}
