package com.minonia.print.service.fuji.printfolder.views

import android.support.v4.app.Fragment

/**
 * Shown in the print folder screen while the folder has nothing to print.
 */
class PrintFolderEmptyStateFragment : Fragment()
