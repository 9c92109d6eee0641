package core.app.print.service.folder.views.presenter

import com.minonia.print.service.fuji.printfolder.views.PrintFolderView

/**
 * Presenter of the print folder screen. A print folder opens with no pictures picked yet, so the
 * view starts on its empty state, from which the pictures are picked.
 */
class PrintFolderPresenter(private val view: PrintFolderView) {

    init {
        view.updateFragment(true)
    }
}
