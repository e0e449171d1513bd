package unnamed;

import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * An item of the app's lists.
 */
public interface ViewItem extends IFlexible {
}
