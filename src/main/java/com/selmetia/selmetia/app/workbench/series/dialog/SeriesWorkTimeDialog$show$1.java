/*
 * Works like the dress-number picker, but for Value items and a different callback type. After the
 * request returns, the progress dialog is closed, each item's name becomes a picker row, and the
 * item whose id equals the given id is preselected. A failure shows the message as a toast and
 * closes the progress dialog.
 */
package com.selmetia.selmetia.app.workbench.series.dialog;

import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.api.bean.Value;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.app.workbench.series.SeriesEditorActivity$Content2Holder$4;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;

import component.ui.widget.picker.AddressPicker$$ExternalSyntheticLambda1;
import component.ui.widget.picker.SinglePicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.dranetix.openid.ToastHelper;

public final class SeriesWorkTimeDialog$show$1 extends APIObserver {
    public final CommonProgressDialog $progressDialog;
    public final FragmentActivity $activity;
    public final int $selectedId;
    public final SeriesEditorActivity$Content2Holder$4 $onSelected;

    public SeriesWorkTimeDialog$show$1(CommonProgressDialog dialog, FragmentActivity activity, int selectedId, SeriesEditorActivity$Content2Holder$4 onSelected) {
        this.$progressDialog = dialog;
        this.$activity = activity;
        this.$selectedId = selectedId;
        this.$onSelected = onSelected;
    }

    /**
     * The failure path only reports the error and closes the dialog, and no picker is shown.
     */
    @Override
    public final void onFailure(String message) {
        ToastHelper.show(message);
        this.$progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(Object data) {
        Object match;
        List<Value> list = (List) data;
        this.$progressDialog.dismiss();
        List items = list;
        // The list is a Collection, so this gives an exact presize equal to the item count, and 10
        // is only a fallback for non-collections.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) items, 10));
        for (Object item : items) {
            names.add(((Value) item).name);
        }
        SinglePicker singlePicker = new SinglePicker(this.$activity, (List) names);
        // Linear search for the first Value with the selected id. For example, ids [1, 4] and a
        // selected id of 4 give index 1, and a missing id leaves the selection unset.
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (((Value) match).id == this.$selectedId) {
                break;
            }
        }
        Value value = (Value) match;
        if (value != null) {
            singlePicker.setSelectedIndex(list.indexOf(value));
        }
        // The row order in names matches list, so the listener can look up the chosen Value by the
        // picked index.
        singlePicker.onItemPickListener = new AddressPicker$$ExternalSyntheticLambda1(this.$onSelected, list, (byte) 3);
        singlePicker.show();
    }
}
