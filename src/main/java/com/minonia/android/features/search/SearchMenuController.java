package com.minonia.android.features.search;

import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuSupplier;

/**
 * Controls the search menu attached to the main menu activity.
 */
public interface SearchMenuController {
   boolean canShowSearch();

   void collapseSearch();

   boolean hasSearchFocus();

   boolean isSearchEnabled();

   boolean isSearchExpanded();

   /**
    * Brings the search menu in line with the screen's current state.
    */
   void updateSearchState();

   /**
    * Binds the search menu to the given activity and supplier.
    */
   void attachSearchMenu(MainMenuActivity activity, MainMenuSupplier supplier);
}
