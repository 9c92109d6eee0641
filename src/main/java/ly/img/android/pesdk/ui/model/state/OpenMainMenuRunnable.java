/*
 * Task that calls openMainMenu on the given menu; UiStateMenuCallback posts it to the main thread.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.utils.ThreadUtils;

final class OpenMainMenuRunnable extends ThreadUtils.ThreadRunnable {
  final UiStateMenu menu;

  OpenMainMenuRunnable(UiStateMenu menu) {
    this.menu = menu;
  }

  @Override
  public final void run() {
    menu.openMainMenu();
  }
}
