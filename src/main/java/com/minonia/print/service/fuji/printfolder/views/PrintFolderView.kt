package com.minonia.print.service.fuji.printfolder.views

/**
 * The print folder screen as its presenter sees it: it shows the empty state when the folder
 * has nothing to print.
 */
interface PrintFolderView {

    fun updateFragment(isEmpty: Boolean)
}
