package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.att.halox.common.X509CertUtils.DelegatingCallback
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Tab bar that lists the tabs of an [ImgLyTabContentHolder].
 */
open class ImgLyTabBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_STYLE
) : ImgLyUIRelativeContainer(context, attrs, defStyleAttr) {

    private val tabList: HorizontalListView

    /**
     * The tab layout is inflated with this view's style, and the list it holds is looked up right
     * after.
     */
    init {
        ImgLyActivity.createStyledInflater(context, defStyleAttr).inflate(R.layout.imgly_widget_actionbar_tabs, this)
        tabList = findViewById(R.id.tabList)
    }

    /**
     * Call this to populate the tabs from a given [ImgLyTabContentHolder].
     *
     * @param contentHolder the holder to get the tabs from
     */
    fun populateTabs(contentHolder: ImgLyTabContentHolder) {
        ly.img.android.pesdk.ui.adapter.DataSourceListAdapter().apply {
            setData(DataSourceArrayList(contentHolder.getTabItems()))
            setOnItemClickListener(DelegatingCallback(contentHolder, this))
            // The first tab starts selected; with no tabs there is no selection.
            setSelection(contentHolder.getTabItems().getOrNull(0))
        }.let {
            tabList.setItemAdapter(it)
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
