package com.youth.banner.adapter;

import android.view.View;

import com.selmetia.selmetia.pages.user.info.adapter.UserInfoCoverSelectAdapter;
import com.selmetia.selmetia.pages.work.dialog.WorkCategoryFilterPopupDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Click listeners told apart by kind: 8, a cover's check box hands its item to the cover adapter's
 * callback; 17 and 18, the category popup's option rows close the popup, then run their action.
 */
public final class BannerAdapter$$ExternalSyntheticLambda0 implements View.OnClickListener {

    public final Object f0;
    public final Object f1;
    public final byte kind;

    public BannerAdapter$$ExternalSyntheticLambda0(Object f0, Object f1, byte kind) {
        this.f0 = f0;
        this.f1 = f1;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        switch (kind) {
            case 8: {
                UserInfoCoverSelectAdapter adapter = (UserInfoCoverSelectAdapter) f0;
                ((Function1<Object, Object>) adapter.onChecked).invoke(f1);
                return;
            }
            default: {
                ((WorkCategoryFilterPopupDialog) f1).dismiss();
                ((Function0<Object>) f0).invoke();
            }
        }
    }
}
