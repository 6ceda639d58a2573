/*
 * Shows a single-choice picker of dress-number entries once a server request delivers them, and
 * closes the progress dialog whether the request succeeds or fails. The entry names become the
 * picker rows. The entry whose id equals the given id is preselected, and picks go to a listener
 * built from the given callback and the same list.
 */
package com.selmetia.selmetia.app.workbench.series.dialog;

import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.tools.network.UploadToolExternalSyntheticLambda3;

import component.ui.widget.picker.AddressPicker$$ExternalSyntheticLambda1;
import component.ui.widget.picker.SinglePicker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.dranetix.openid.ToastHelper;

/**
 * Observer for one request that carries the progress dialog, host activity, preselected id and
 * pick callback from the caller.
 */
public final class SeriesDressNumDialog$show$1 extends APIObserver {
    public final CommonProgressDialog $progressDialog;
    public final FragmentActivity $activity;
    public final int $selectedId;
    public final UploadToolExternalSyntheticLambda3 $onSelected;

    public SeriesDressNumDialog$show$1(CommonProgressDialog dialog, FragmentActivity activity, int selectedId, UploadToolExternalSyntheticLambda3 onSelected) {
        this.$progressDialog = dialog;
        this.$activity = activity;
        this.$selectedId = selectedId;
        this.$onSelected = onSelected;
    }

    @Override
    public final void onFailure(String message) {
        ToastHelper.show(message);
        this.$progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(Object data) {
        Object match;
        List<Series.DressNum> list = (List) data;
        this.$progressDialog.dismiss();
        List items = list;
        // The capacity is the list size, because a List is a Collection and the default of 10 is
        // only used for other iterables.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) items, 10));
        for (Object item : items) {
            names.add(((Series.DressNum) item).name);
        }
        SinglePicker singlePicker = new SinglePicker(this.$activity, (List) names);
        // Finds the first entry whose id equals $selectedId. For example, ids [3, 5, 8] with a
        // selected id of 5 match the second entry, and no match leaves match null.
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (((Series.DressNum) match).id == this.$selectedId) {
                break;
            }
        }
        Series.DressNum dressNum = (Series.DressNum) match;
        // With no match, the picker keeps its own default row.
        if (dressNum != null) {
            singlePicker.setSelectedIndex(list.indexOf(dressNum));
        }
        // The listener gets the full entry list, so a picked row index can be mapped back to its
        // entry in the same order as names.
        singlePicker.onItemPickListener = new AddressPicker$$ExternalSyntheticLambda1(this.$onSelected, list, (byte) 2);
        singlePicker.show();
    }
}
