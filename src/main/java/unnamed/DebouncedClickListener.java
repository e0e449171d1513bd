package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the view bindings; subclasses implement doClick.
 */
public abstract class DebouncedClickListener extends DebouncingOnClickListener {
}
