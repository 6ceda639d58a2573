/*
 * Takes the adapter, position and item when constructed, so a click reports those values, not
 * whatever the row shows later. onChecked is called with the item first, then the position boxed
 * as an Integer.
 */
package com.youth.banner.adapter;

import android.view.View;

import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter;

import kotlin.jvm.functions.Function2;

/**
 * A consume row's button: hands the row's item and its position to the adapter's callback.
 */
public final class BannerAdapter$$ExternalSyntheticLambda1 implements View.OnClickListener {

    public final UserInfoCoverSelectAdapter adapter;
    public final int position;
    public final Object item;

    public BannerAdapter$$ExternalSyntheticLambda1(UserInfoCoverSelectAdapter adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        ((Function2<Object, Object, Object>) adapter.onChecked).invoke(item, position);
    }
}
