/*
 * Runs the print-folder screen. Start-up calls super.onCreate, injects dependencies, sets the
 * layout and then creates a presenter that gets this activity as its view. The presenter can then
 * call updateFragment, which shows an empty-state fragment when the folder is empty. A result for
 * request code PICTURES_PICKED hands off to the print-folder launcher and closes this screen. The
 * Up button pops the fragment back stack, or closes the activity when the stack is empty.
 */
package com.minonia.print.service.ux.printfolder.views

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.att.personalcloud.R
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.print.service.api.PrintFolderLauncher
import com.minonia.android.util.Logger
import com.minonia.print.service.ux.printfolder.presenters.PrintFolderPresenter
import com.minonia.print.service.ux.printfolder.tile.PrintFolderAlbumHeaderTile
import javax.inject.Inject

public class PrintFolderActivity : AppCompatActivity(), PrintFolderView {
    @Inject
    internal lateinit var log: Logger

    @Inject
    public lateinit var printFolderAlbumHeader: PrintFolderAlbumHeaderTile

    @Inject
    public lateinit var printFolderLauncher: PrintFolderLauncher

    internal lateinit var presenter: PrintFolderPresenter

    /**
     * This runs last in onCreate, so a presenter call back into updateFragment finds the log and
     * the fragment container ready.
     */
    internal fun initPrintFolderPresenter(): Unit {
        presenter = PrintFolderPresenter(this)
    }

    public fun inject(): Unit {
        DependencyInjector.inject(this, this)
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Unit {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code checked here leads onward. resultCode and data are not read.
        if (PrintFolderActivity.PICTURES_PICKED == requestCode) {
            log.d(PrintFolderActivity.LOG_TAG, "in onActivityResult() launch content view")
            launchPrintFolderContentView()
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?): Unit {
        // super.onCreate is reached through superOnCreate, which is why MissingSuperCall is
        // suppressed. inject comes next because later steps use the injected log.
        superOnCreate(savedInstanceState)
        inject()
        setContentView(R.layout.print_folder_activity)
        initPrintFolderPresenter()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            log.d(PrintFolderActivity.LOG_TAG, "onOptionsItemSelected() %s - count = %d", item, supportFragmentManager.backStackEntryCount)
            // With an empty back stack, Up finishes the activity and returns true. Otherwise one
            // entry is popped and the super result is returned.
            if (supportFragmentManager.backStackEntryCount <= 0) {
                finish()
                return true
            }
            supportFragmentManager.popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }

    internal fun getPrintFolderEmptyStateFragment(): PrintFolderEmptyStateFragment
         = PrintFolderEmptyStateFragment()

    private fun launchPrintFolderContentView(): Unit {
        // If canLaunch is false, nothing happens and this activity stays open.
        if (printFolderLauncher.canLaunch()) {
            // Fails early if the album header was not injected
            printFolderAlbumHeader.javaClass
            printFolderLauncher.launch(this)
            finish()
        }
    }

    public override fun updateFragment(isEmpty: Boolean): Unit {
        val fragment: Fragment
        // A false value adds nothing. Each true call adds another fragment with add rather than
        // replace, so two true calls leave two fragments under MAIN_FRAGMENT_TAG.
        if (isEmpty) {
            fragment = getPrintFolderEmptyStateFragment()
            log.d(PrintFolderActivity.LOG_TAG, "updateFragment with PrintFolderEmptyStateFragment")
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            ft.add(R.id.fragment_container, fragment, PrintFolderActivity.MAIN_FRAGMENT_TAG)
            ft.commit()
        }
    }

    public fun superOnCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
    }

    public companion object {
        public const val INTENT_ACTION_PRINT_FOLDER: String = ".intent.action.PRINT_FOLDER"

        private const val LOG_TAG: String = "PrintFolderActivity"

        private const val MAIN_FRAGMENT_TAG: String = "main.fragment"

        private const val PICTURES_PICKED: Int = 7

        private const val REPOS_PATH: String = "repos_path"
    }
}
