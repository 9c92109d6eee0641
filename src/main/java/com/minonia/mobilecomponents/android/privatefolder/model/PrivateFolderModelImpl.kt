/*
 * Holds a pending selection of private-folder items and hands it to the repository to move in,
 * move out or delete, then reports the outcome to a view presenter. Each public action first
 * stores the presenter it was given, and repository callbacks reach it later through that field,
 * so an action must run before any callback fires. Move and upload callbacks go through
 * clearAndReload or clearAndRefresh, which empty the selection and then either schedule a refresh
 * or show the error. Captured camera images take the same path, and the temporary file is deleted
 * once the repository answers.
 */
package com.minonia.mobilecomponents.android.privatefolder.model

import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer
import java.util.Date
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal class PrivateFolderModelImpl(
    private val log: Logger2,
    private val preferenceManager: PreferenceManager,
    private val privateFolderRepository: PrivateFolderRepository,
    private val coroutineContextProvider: DispatcherProvider,
    private val featureManagerProvider: Provider<FeatureChecker>,
) : PrivateFolderModel, CoroutineScope {

    /**
     * Items are cleared after each move or upload completes, and setItems only fills an
     * empty list, so a pending selection is not overwritten.
     */
    private var items = arrayListOf<PrivateFolderItem>()

    /**
     * Every action method assigns this before use; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var privateFolderPresentable: ModelViewPresenter
    /**
     * Kept so deleteCapturedImageFile can remove the file after the upload callback.
     */
    private var capturedImage: CapturedImageFileContainer? = null
    override val coroutineContext: CoroutineContext = coroutineContextProvider.defaultDispatcher

    override fun uploadCapturedImage(
        imageContainer: CapturedImageFileContainer,
        privateFolderPresentable: ModelViewPresenter
    ) {
        this.privateFolderPresentable = privateFolderPresentable
        capturedImage = imageContainer
        // Built with no repository or parent path, so its identifier falls back to the file's
        // absolute path.
        val privateFolderItem = PrivateFolderItem(imageContainer.file.absolutePath,
            imageContainer.fileUri,
            Date(imageContainer.file.lastModified()),
            imageContainer.file.name,
            imageContainer.file.length(),
            32L,
            null,
            null)
        privateFolderRepository.makePrivate(privateFolderItem) { result: Result<Boolean>, _: Int ->
            val success = result.getOrDefault(false)
            // Runs before the outcome is reported, so the temporary file is removed whether or not
            // the upload succeeded.
            deleteCapturedImageFile()
            if (success) clearAndReload() else clearAndRefresh()
        }
    }

    override fun requestMetaDataSync(privateFolderPresentable: ModelViewPresenter) {
        log.debug("c", "requestMetaDataSync", *arrayOf<Any>())
        this.privateFolderPresentable = privateFolderPresentable
        // On success only the view refreshes and the selection stays as it is, while a failed sync
        // clears the selection and shows the error.
        privateFolderRepository.syncPrivateFolder { success: Boolean ->
            if (success) privateFolderPresentable.refreshView() else clearAndRefresh()
        }
    }

    override fun deleteFilesFromCloud(privateFolderPresentable: ModelViewPresenter) {
        this.privateFolderPresentable = privateFolderPresentable
        privateFolderRepository.deleteItems(
            items
        ) { success: Boolean ->
            if (success) {
                privateFolderPresentable.scheduleRefresh(true, true)
            } else {
                privateFolderPresentable.showMakePrivateError()
            }
        }
    }

    /**
     * Returns the resumable-sync feature flag, except on the first call ever: the stored
     * preference defaults to true, is flipped to false, and true is returned. Example: with the
     * flag off, the first call gives true and later calls give false.
     */
    override fun shouldResumeFullSync(): Boolean {
        var shouldResumeFullSync =
            featureManagerProvider.get().isSupported(FeatureIdentifier("resumableFullSyncEnabled"))
        if (preferenceManager.getBoolean3("private_folder_first_time_access", true)) {
            preferenceManager.saveBoolean("private_folder_first_time_access", false)
            shouldResumeFullSync = true
        }
        return shouldResumeFullSync
    }

    override fun moveFilesBackToPublicRepo(privateFolderPresentable: ModelViewPresenter) {
        this.privateFolderPresentable = privateFolderPresentable
        // The selection must come from setItems beforehand; if it is empty, the error is shown and
        // the repository is not called.
        if (items.isNotEmpty()) {
            privateFolderRepository.moveItemsOut(
                items
            ) { success: Boolean ->
                if (success) clearAndReload() else clearAndRefresh()
            }
        } else {
            items.clear()
            this.privateFolderPresentable.showMakePrivateError()
        }
    }

    /**
     * Fills only an empty selection, so a second call before the pending action completes is
     * ignored; clearItems resets it.
     */
    override fun setItems(paramsItems: List<PrivateFolderItem>) {
        if (items.isEmpty()) {
            items.addAll(paramsItems)
        }
    }

    override fun moveFilesToPrivateRepo(privateFolderPresentable: ModelViewPresenter) {
        this.privateFolderPresentable = privateFolderPresentable
        if (items.isNotEmpty()) {
            privateFolderRepository.copyItems(
                items
            ) { success: Boolean ->
                if (success) clearAndReload() else clearAndRefresh()
            }
        } else {
            items.clear()
            this.privateFolderPresentable.showMakePrivateError()
        }
    }

    override fun getItemCount(): Int =
        items.size

    override fun clearItems() {
        items.clear()
    }

    /**
     * Returns false when no image was captured or its file no longer exists; otherwise returns the
     * result of File.delete.
     */
    fun deleteCapturedImageFile(): Boolean {
        val capturedImageFile = capturedImage?.file
        if (capturedImageFile != null && capturedImageFile.exists()) {
            log.info("c", "image file deleted", *arrayOf<Any>())
            return capturedImageFile.delete()
        }
        return false
    }

    private fun clearAndRefresh() {
        items.clear()
        privateFolderPresentable.showMakePrivateError()
    }

    private fun clearAndReload() {
        items.clear()
        privateFolderPresentable.scheduleRefresh(true, true)
    }
}
