/*
 * After the rename dialog returns, puts the new PlantData into the list item the menu was opened
 * on and redraws the row at that stored position.
 */
package com.app.ui.main.plantCare;

import com.app.data.models.PlantData;
import com.google.android.utils.base.AbstractItem;
import com.google.android.utils.base.OnDataTransfer;

public class RenameResultListener implements OnDataTransfer<PlantData> {

    public final MenuActionHandler handler;

    public RenameResultListener(MenuActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTransfer(PlantData data) {
        ((AbstractItem) this.handler.item).setData(data);
        PlantCareFragment.adapterForRefresh(this.handler.fragment).notifyItemChanged(this.handler.position);
    }
}
