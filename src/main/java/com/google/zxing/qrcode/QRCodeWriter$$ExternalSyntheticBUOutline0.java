package com.google.zxing.qrcode;

import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterAdapter;

import java.util.List;

/**
 * A shared callback told apart by kind. Kind 27 gives the series poster list's row type: the
 * ordinal of the item's type, as the poster screen registers its holders under those ordinals.
 */
public final class QRCodeWriter$$ExternalSyntheticBUOutline0 implements BaseMultiItemAdapter.OnItemViewTypeListener {

    public final byte kind;

    public QRCodeWriter$$ExternalSyntheticBUOutline0(byte kind) {
        this.kind = kind;
    }

    @Override
    public int onItemViewType(int position, List list) {
        return ((SeriesPosterAdapter.Item) list.get(position)).getType().ordinal();
    }
}
