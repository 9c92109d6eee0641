package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer

/**
 * Holds the [ImgLyTabContent] views of a tab bar as its children and shows one of them at a
 * time; [ImgLyTabBar] lists their tabs and selecting a tab shows its content.
 */
open class ImgLyTabContentHolder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ImgLyUIRelativeContainer(context, attrs, defStyleAttr) {

    private val tabContents: List<ImgLyTabContent>
        get() = (0 until childCount).mapNotNull { getChildAt(it) as? ImgLyTabContent }

    /**
     * @return the tab items of the held contents, in the order of the views.
     */
    fun getTabItems(): List<ImgLyTabContent.TabItem> = tabContents.map { it.getItem() }

    /**
     * Shows the content of the tab at the given index and hides the others; an index outside the
     * tabs hides all.
     */
    fun showTab(index: Int) {
        tabContents.forEachIndexed { i, content ->
            content.visibility = if (i == index) View.VISIBLE else View.GONE
        }
    }

    /** The first tab is shown at the start, as the tab bar selects it. */
    override fun onFinishInflate() {
        super.onFinishInflate()
        showTab(0)
    }
}
