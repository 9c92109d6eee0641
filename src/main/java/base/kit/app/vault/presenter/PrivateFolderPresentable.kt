package base.kit.app.vault.presenter

/**
 * The private folder screen as its model drives it: reload or refresh the listing, show the sync
 * state, show the empty view, and report the end of an upload or of a deletion.
 */
interface PrivateFolderPresentable {
    fun showEmptyView()

    fun refresh()

    fun refreshSyncState()

    fun reload(forceReload: Boolean, recordDeleteTimestamp: Boolean)

    fun onUploadFinished()

    fun onImageDeleted()

    fun onDeleteFailed()
}
