package app.modules.music.provider.ui.spotify.router

/**
 * Navigation out of the Spotify track list; the presenter drives it through [SpotifyMusicRouter].
 */
interface SpotifyMusicWireframe
