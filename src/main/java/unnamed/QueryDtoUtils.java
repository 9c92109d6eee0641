package unnamed;

import com.bridato.syncdrive.android.model.gui.description.dto.query.QueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;

/**
 * Whether the items of a list query can be selected.
 */
public final class QueryDtoUtils {

    private QueryDtoUtils() {
    }

    /**
     * True when the query type of the list is one the query logic supports.
     */
    public static boolean isSelectionSupported(QueryDto queryDto, FragmentQueryLogicHelper helper) {
        return FragmentQueryLogicHelper.isSupportedQueryType(queryDto.getTypeOfItem());
    }
}
