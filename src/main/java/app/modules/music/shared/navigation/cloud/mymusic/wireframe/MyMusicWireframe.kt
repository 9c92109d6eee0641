package app.modules.music.shared.navigation.cloud.mymusic.wireframe

/**
 * Navigation out of the cloud music track list; the presenter drives it through MyMusicRouter.
 */
interface MyMusicWireframe
