package com.minonia.print.service.fuji.printfolder.views

import androidx.fragment.app.Fragment

/**
 * Shown in the print folder screen while the folder has nothing to print.
 */
class PrintFolderEmptyStateFragment : Fragment()
