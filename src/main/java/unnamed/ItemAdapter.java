package unnamed;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * The app's list adapter.
 */
public class ItemAdapter<T extends IFlexible> extends FlexibleAdapter<T> {
    public ItemAdapter(List<T> items) {
        super(items);
    }

    public ItemAdapter(List<T> items, Object listeners) {
        super(items, listeners);
    }
}
