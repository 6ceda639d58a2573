package com.youth.banner.adapter;

import android.view.View;

import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter;

import kotlin.jvm.functions.Function2;

/**
 * A consume row's button: hands the row's item and its position to the adapter's callback.
 */
public final class BannerAdapter$$ExternalSyntheticLambda1 implements View.OnClickListener {

    public final UserInfoCoverSelectAdapter f0;
    public final int f1;
    public final Object f2;

    public BannerAdapter$$ExternalSyntheticLambda1(UserInfoCoverSelectAdapter f0, int f1, Object f2) {
        this.f0 = f0;
        this.f1 = f1;
        this.f2 = f2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        ((Function2<Object, Object, Object>) f0.onChecked).invoke(f2, f1);
    }
}
