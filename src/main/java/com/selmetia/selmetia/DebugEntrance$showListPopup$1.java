package com.selmetia.selmetia;

import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import java.util.List;

/**
 * A bottom list of ready-made rows: each entry of list is shown above the plain items, and a tap
 * runs that row's own onClick.
 */
public final class DebugEntrance$showListPopup$1 extends CommonBottomListDialog.Parcel {

    final List<CommonBottomListDialog.Item> list;

    public DebugEntrance$showListPopup$1(List<CommonBottomListDialog.Item> list, String[] items) {
        super(items);
        this.list = list;
    }

    @Override
    public void personalizedParcelTop(CommonRecyclerAdapter listAdapter) {
        for (CommonBottomListDialog.Item item : list) {
            listAdapter.add(CommonBottomListDialog.TextHolder.class, item);
        }
    }
}
