/*
 * Compile-only stand-in for the panel of the editor's optional module that this app does not
 * ship (img.ly's video/audio composition UI, served by no public registry). UiConfigMainMenu names
 * it inside a NoClassDefFoundError guard; this class must be on the compile classpath only, never
 * packaged or put on the runtime/test classpath, so that the guard still finds the module absent.
 */
package ly.img.android.pesdk.ui.panels;

public class AudioOverlayOptionsToolPanel {
    private AudioOverlayOptionsToolPanel() {
    }
}
