/*
 * Shows the print folder screen. After super.onCreate, it injects the logger, sets the layout and
 * creates a presenter with itself as the view. The presenter may then call updateFragment, which
 * adds an empty-state fragment only when told the folder is empty. A result for request code 7 is
 * read only to log how many paths came back. The home item pops the fragment back stack, or
 * finishes the activity when the stack is empty.
 */
package com.minonia.print.service.fuji.printfolder.views

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.view.MenuItem
import com.minonia.android.util.Logger
import com.minonia.android.common.injection.DependencyInjector
import core.app.print.service.folder.views.presenter.PrintFolderPresenter
import com.att.personalcloud.R
import javax.inject.Inject

class PrintFolderActivity : AppCompatActivity(), PrintFolderView {

    @Inject
    lateinit var log : Logger

    companion object {

        /**
         * Delegates to getPrintFolderAction, which returns a fixed suffix beginning with a dot.
         */
        fun getAction() = getPrintFolderAction()

        fun getPrintFolderAction() = ".intent.action.PRINT_FOLDER"
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        superOnCreate(savedInstanceState)
        inject()
        setContentView(R.layout.print_folder_activity)
        initPresenter()
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun inject() {
        DependencyInjector.inject(this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
          // Only request code 7 is handled. If data or the extra is null, the logged size is null.
          7 -> {
            val selectedItems = data?.getStringArrayExtra("repos_path")
            log.d("PrintFolderActivity", "selectedItems size %s", selectedItems?.size)
          }
        }
    }


    fun initPresenter() {
        // The presenter is not stored, and this activity is passed to it as its view.
        PrintFolderPresenter(this)
    }

    override fun updateFragment(isEmpty: Boolean) {

        val fragment =
            if (isEmpty) {
                log.d("PrintFolderActivity", "updateFragment with PrintFolderEmptyStateFragment")
                createEmptyStateFragment()
            } else {
                 // A non-empty folder leaves the container unchanged and starts no transaction.
                 return
            }

        // The fragment is not added to the back stack, so the home item's popBackStack does not
        // remove it.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, "main.fragment")
            .commit()
    }

    fun createEmptyStateFragment(): PrintFolderEmptyStateFragment
            = PrintFolderEmptyStateFragment()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            log.d("PrintFolderActivity", "onOptionsItemSelected() %s - count = %d", item, supportFragmentManager.backStackEntryCount)
            // With a count of 0 the activity finishes and the item is consumed. With a count of 2,
            // one entry is popped, leaving 1, and the call falls through to super.
            if (supportFragmentManager.backStackEntryCount <= 0) {
              finish()
              return true
            }
            supportFragmentManager.popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }
}
