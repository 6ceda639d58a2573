/*
 * A start-for-result listener that uses classId to pick which holder refresh runs when a launched
 * screen returns. The holder field is cast to Content1Holder, Content3Holder or Content5Holder to
 * match, so each instance must be built with the holder type its classId expects, or the cast
 * throws ClassCastException.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Intent;

import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import component.ui.app.activity.delegate.IStartForResultListener;

public final class SeriesEditorActivity$Content1Holder$$ExternalSyntheticLambda3 implements IStartForResultListener {
    public final byte classId;
    public final CommonRecyclerAdapter.Holder holder;

    public SeriesEditorActivity$Content1Holder$$ExternalSyntheticLambda3(CommonRecyclerAdapter.Holder holder, byte classId) {
        this.classId = classId;
        this.holder = holder;
    }

    @Override
    public final void onActivityResult(int i, Intent intent) {
        switch (this.classId) {
            case 0:
                // storage settings closed: the storage config is reloaded whatever the result
                ((SeriesEditorActivity.Content1Holder) this.holder).updateStorageSetting();
                return;
            case 1:
                ((SeriesEditorActivity.Content3Holder) this.holder).updateContactSettingAfterResult();
                return;
            default:
                ((SeriesEditorActivity.Content5Holder) this.holder).updateContactSettingAfterResult();
                return;
        }
    }
}
