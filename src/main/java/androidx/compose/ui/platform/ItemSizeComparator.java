package androidx.compose.ui.platform;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

import java.util.Comparator;

/**
 * The app's own comparator that the minifier merged under this name (a lambda group whose case is
 * the second argument): case 1 orders the folder items of a cloud-app listing by size, ascending
 * for the "asc" sort type and descending for any other.
 */
public final class ItemSizeComparator implements Comparator<DescriptionItem> {

    private final String sortType;

    public ItemSizeComparator(String sortType, int kind) {
        this.sortType = sortType;
    }

    @Override
    public int compare(DescriptionItem first, DescriptionItem second) {
        int result = Long.compare(first.getSize(), second.getSize());
        return SortInfoDto.SORT_ASC.equalsIgnoreCase(sortType) ? result : -result;
    }
}
