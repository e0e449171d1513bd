package unnamed;

import android.view.View;

import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * View holder of the app's list rows.
 */
public abstract class BaseViewHolder extends FlexibleViewHolder {
    public BaseViewHolder(View view, ItemAdapter adapter) {
        super(view, adapter);
    }
}
