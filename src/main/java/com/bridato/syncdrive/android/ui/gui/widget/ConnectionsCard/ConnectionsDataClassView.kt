/*
 * Shows one data type as a tile with two displays: its name and item count, or, when inactive, a
 * backup prompt whose first character is drawn as an icon. setDataClass chooses the icon,
 * background, label and prompt for "Contacts", "Messages" or "Calls". It also attaches click
 * handlers to the icon area and to the prompt, and both open ConnectionsViewPager with the
 * navigation source as an extra. setActive switches between the two displays and stores the flag
 * that isEnabled reports. The navigation source is read when a click happens, so
 * setNavigationSource may come before or after setDataClass.
 */
package com.bridato.syncdrive.android.ui.gui.widget.ConnectionsCard

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.bridato.syncdrive.android.model.di.Injectable
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager
import com.bridato.syncdrive.android.ui.util.Enableable
import com.bridato.syncdrive.android.ui.util.Utils
import com.minonia.android.di.Injector
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleFactory
import java.text.NumberFormat
import javax.inject.Inject

class ConnectionsDataClassView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), Injectable, Enableable {

    @Inject
    lateinit var intentFactory : IntentFactory
    @Inject
    lateinit var bundleProvider: BundleFactory
    @Inject
    lateinit var dataModel: PreferencesEndPoint
    @Inject
    lateinit var bitmapProvider: Utils
    @Inject
    protected lateinit var syncSettings: SyncConfigurationPrefHelper

    protected lateinit var layoutInflater: LayoutInflater
    /**
     * Null until setNavigationSource is called; a null value is still put into the bundle on
     * click.
     */
    private var navigationSource: String? = null

    private lateinit var iconView: ImageView
    private lateinit var nameView: TextView
    private lateinit var itemCountView: TextView
    private lateinit var backUpView: TextView
    private lateinit var iconLayout: LinearLayout

    /**
     * Returned by isEnabled, so it is separate from the View's own enabled flag that setEnabled
     * changes.
     */
    private var active: Boolean = false

    init {
        (context.applicationContext as Injector).inject(this)

        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val rootView = layoutInflater.inflate(R.layout.connections_dataclass_view, this)
        iconView = rootView.findViewById(R.id.dcicon)
        nameView = rootView.findViewById(R.id.dcname)
        itemCountView = rootView.findViewById(R.id.dcitemCount)
        backUpView = rootView.findViewById(R.id.backUpText)
        iconLayout = rootView.findViewById(R.id.icon_layout)
    }

    /**
     * Joins the prompt resource, a space and the type name uppercased without regard to locale,
     * then covers character 0 with the backup icon. The first character of the resource text is
     * therefore never shown as text. The string always has at least one character, so the 0-to-1
     * span is in range.
     */
    private fun showBackUpText(dcFullName : String){
        val backUpString = resources.getString(R.string.backup_text_dc) + " " + dcFullName.uppercase()
        val stringToImage: SpannableStringBuilder = SpannableStringBuilder(backUpString)
        val imageBitmap = bitmapProvider.getBitmap(currentContext(), R.drawable.asset_connections_backup)
        val backupImage = ImageSpan(currentContext(), imageBitmap)
        stringToImage.setSpan(backupImage, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        backUpView.setText(stringToImage, TextView.BufferType.SPANNABLE)

    }

    fun setNavigationSource(navigationFrom: String) {
        navigationSource = navigationFrom
    }

    fun setItemCountText(itemCount: String) {
        itemCountView.text = itemCount
    }

    override fun isEnabled(): Boolean {
        return active
    }

    fun currentContext(): Context {
        return context
    }


    /**
     * A null name returns before any listener is attached. Matching ignores case, so "contacts"
     * also works. An unknown name leaves the icon and text unchanged but still gets both click
     * handlers.
     */
    fun setDataClass(dataclass: String?) {
        if(dataclass == null) {
            return;
        }

        if ("Contacts".equals(dataclass, true)) {
            showBackUpText(resources.getString(R.string.dataclass_contacts))
            iconLayout.setBackgroundResource(R.drawable.statelist_contacts_connection)
            iconView.setImageResource(R.drawable.asset_connections_contacts)
            iconView.contentDescription = "Contacts"
            nameView.text = resources.getString(R.string.dataclass_contacts)
        } else if ("Messages".equals(dataclass, true)) {
            showBackUpText(resources.getString(R.string.dataclass_messages))
            iconLayout.setBackgroundResource(R.drawable.statelist_messages_connection)
            iconView.setImageResource(R.drawable.asset_connections_messages)
            iconView.contentDescription = "Messages";
            nameView.text = resources.getString(R.string.dataclass_messages)
        } else if ("Calls".equals(dataclass, true)) {
            showBackUpText(resources.getString(R.string.dataclass_calls))
            iconLayout.setBackgroundResource(R.drawable.statelist_call_logs_connection)
            iconView.setImageResource(R.drawable.asset_connections_calls)
            iconView.contentDescription = "Calls"
            // The Calls label uses a different string resource from the one passed to
            // showBackUpText just above.
            nameView.text = resources.getString(R.string.dataclass_connections_calls)
        }


        // The icon area and the prompt open the same screen with the same extra, and
        // navigationSource is read at click time.
        iconLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = bundleProvider!!.createBundle()
                bundle.putString("navigation_from", navigationSource);
                val intent = intentFactory!!.createIntent(currentContext(), ConnectionsViewPager::class.java);
                intent.putExtras(bundle);
                currentContext().startActivity(intent);
            }
        })

        backUpView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val bundle = bundleProvider.createBundle()
                bundle.putString("navigation_from", navigationSource)
                val intent = intentFactory.createIntent(currentContext(), ConnectionsViewPager::class.java)
                intent.putExtras(bundle)
                currentContext().startActivity(intent)
            }

        })
    }

    /**
     * Formats with the default locale's digit grouping, for example 12345 becomes "12,345" in a US
     * English locale.
     */
    fun showItemCount(count: Int) {
        this.setItemCountText(NumberFormat.getNumberInstance().format(count.toLong()))
    }

    /**
     * Active shows the name and count and hides the prompt; inactive shows only the prompt, so a
     * count set earlier stays stored but hidden.
     */
    fun setActive(active: Boolean) {
        this.active = active;
        if (this.active) {
            backUpView.setVisibility(View.GONE);
            itemCountView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
        } else {
            backUpView.setVisibility(View.VISIBLE);
            itemCountView.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
        }
    }
}
