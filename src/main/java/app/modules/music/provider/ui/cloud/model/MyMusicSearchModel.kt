package app.modules.music.provider.ui.cloud.model

/**
 * A cloud music model that narrows its tracks to the query terms; the next getTracks reads them.
 */
interface MyMusicSearchModel {

    fun search(query: Array<String>?)
}
