/*
 * Shows a card of connection rows, each a ConnectionsDataClassView stored under a name such as
 * "Contacts", "Messages" or "Calls". Rows are attached with addDataClass. refreshDataClasses then
 * reads the app configuration and the stored sync switches and marks each row active. When
 * contacts sync is restricted, it instead hides the row list and changes the card title and a
 * no-content indicator. setupListeners makes the backup area open ConnectionsViewPager and runs
 * the first refresh. Clicking the title opens the same screen.
 */
package com.bridato.syncdrive.android.ui.gui.widget.ConnectionsCard

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.di.Injectable
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager
import com.minonia.android.di.Injector
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleFactory
import javax.inject.Inject

class ConnectionsCardView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), Injectable {

    @Inject
    lateinit var syncSettings: SyncConfigurationPrefHelper
    @Inject
    lateinit var configuration: AppConfig
    @Inject
    lateinit var intentFactory: IntentFactory
    @Inject
    lateinit var bundleProvider: BundleFactory
    /**
     * Rows by name; the lookup is case-sensitive, so refreshDataClasses finds a row only if it was
     * added under exactly "Contacts", "Messages" or "Calls".
     */
    private val dataClassViews: HashMap<String, ConnectionsDataClassView> = HashMap()
    /**
     * Names already added; addDataClass checks this so a repeated name keeps its first row and
     * nothing is attached twice.
     */
    private val dataClassKeys: ArrayList<String> = ArrayList()

    protected lateinit var layoutInflater: LayoutInflater
    private lateinit var dataClassLayout: LinearLayout
    private lateinit var backUpLayout : LinearLayout
    private lateinit var noContentIndicator : ImageView
    private lateinit var titleView : TextView
    private lateinit var rootView : View

    /**
     * Must run first because later code reads injected fields; the application context has to
     * implement Injector or this cast throws.
     */
    init {
        (context.applicationContext as Injector).inject(this)

        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With this card as root, the layout is attached to the card and the call returns the card
        // itself, so the lookups below search this card.
        rootView = layoutInflater!!.inflate(R.layout.connections_card_view, this)
        dataClassLayout = rootView.findViewById(R.id.dataclass_layout)
        backUpLayout = rootView.findViewById(R.id.backUpText1)
        noContentIndicator = rootView.findViewById(R.id.connection_no_content_indicator)
        titleView = rootView.findViewById(com.facebook.stetho.R.id.title)

        titleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(context, ConnectionsViewPager::class.java);
                context.startActivity(intent);
            }
        })
    }

    /**
     * A null view or a name that is already present is ignored; otherwise the row is appended to
     * the row layout in the order of the calls.
     */
    fun addDataClass(dataClassView: ConnectionsDataClassView?, dataclass: String) {
        if (!dataClassKeys.contains(dataclass) && dataClassView != null) {
            dataClassKeys.add(dataclass)
            dataClassViews.put(dataclass, dataClassView)
            dataClassLayout.addView(dataClassView)
        }
    }

    fun refreshDataClasses() {
        // With sync settings enabled each row follows its stored switch; with them disabled every
        // row present is shown active.
        if (configuration.isSyncSettingsEnabled) {
            if (getDataClassView("Contacts") != null) {
                val contactsIsEnabled = syncSettings.isSettingEnabled("contacts.sync")
                // Restricted contacts never use the row. The whole row layout is hidden, Messages
                // and Calls rows included, and only the title shows the state; for example,
                // contacts switch off gives the start-backup title with the indicator visible.
                if (configuration.isContactsSyncRestricted) {
                    if(!contactsIsEnabled) {
                        updateTitleAndIndicator(R.string.home_screen_start_backup_contacts,View.VISIBLE)
                    }
                    else{
                        updateTitleAndIndicator(R.string.dataclass_contacts,View.GONE)
                    }
                    dataClassLayout.visibility = View.GONE
                } else {
                    getDataClassView("Contacts")!!.setActive(contactsIsEnabled)
                }
            }
            if (getDataClassView("Messages") != null) {
                getDataClassView("Messages")!!.setActive(syncSettings.isSettingEnabled("messages.sync"))
            }
            if (getDataClassView("Calls") != null) {
                getDataClassView("Calls")!!.setActive(syncSettings.isSettingEnabled("calllogs.sync"))
            }
        } else {
            if (getDataClassView("Contacts") != null) {
                if (configuration.isContactsSyncRestricted) {
                    updateTitleAndIndicator(R.string.dataclass_contacts,View.GONE)
                    dataClassLayout.visibility = View.GONE
                } else {
                    getDataClassView("Contacts")!!.setActive(true)
                }
            }
            if (getDataClassView("Messages") != null) {
                getDataClassView("Messages")!!.setActive(true)
            }
            if (getDataClassView("Calls") != null) {
                getDataClassView("Calls")!!.setActive(true)
            }
        }
    }

    fun getDataClassView(dataclass: String): ConnectionsDataClassView? {
        return dataClassViews[dataclass]
    }


    /**
     * Ends with refreshDataClasses, so calling it after the rows have been added gives them their
     * first active state.
     */
    fun setupListeners(){
        backUpLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val bundle = bundleProvider!!.createBundle();
                bundle.putString("adapter_type", "CONTACTS");
                val intent = intentFactory!!.createIntent(context, ConnectionsViewPager::class.java) ;
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        })
        refreshDataClasses()
    }

    private  fun updateTitleAndIndicator(titleResourceID: Int,indicatorVisibility: Int) {
        titleView.setText(titleResourceID)
        noContentIndicator.visibility = indicatorVisibility
    }

}
