/*
 * Inflates a layout that holds a ComposeView and fills it with BackupHeaderComposable once the
 * view exists. onCreateView keeps a reference to the ComposeView. onViewCreated configures the
 * LabelFlagViewModel and sets the content, and onDestroyView drops the reference.
 */
package com.minonia.android.features.localcontent.upload.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment
import com.minonia.android.features.localcontent.upload.presentable.UploadPresentable
import com.minonia.mobilecomponents.android.common.ux.components.labelflag.LabelFlagViewModel

/**
 * Hosts the backup header composable for local content upload
 */
class BackupHeaderFragment : BaseInjectableFragment() {
    /**
     * Must be assigned before onViewCreated runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var labelFlagViewModel: LabelFlagViewModel
    private var composeView: ComposeView? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the container's layout params are not applied; the lint
        // suppression covers this.
        val view = inflater.inflate(R.layout.localcontent_upload_header, null)
        composeView = view.findViewById<ComposeView>(R.id.compose_view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not keep the view after it is destroyed.
        composeView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        labelFlagViewModel.labelRes = R.string.local_content_upload_header_text
        // A toggle refreshes the parent only when it implements UploadPresentable; otherwise the
        // change triggers nothing here.
        labelFlagViewModel.checkedChangeListener = {
                (parentFragment as? UploadPresentable)?.refresh()
        }
        composeView?.setContent {
            BackupHeaderComposable(labelFlagViewModel)
        }
    }
}
