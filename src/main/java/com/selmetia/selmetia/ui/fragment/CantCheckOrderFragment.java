/*
 * Full-screen dialog that shows only the fragment_cant_check_order layout and closes when its
 * cancel button is tapped.
 */
package com.selmetia.selmetia.ui.fragment;

import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;

/**
 * 订单详情"无法核对订单"的说明弹窗，只有关闭按钮
 */
public class CantCheckOrderFragment extends FullScreenDialogFragment {

    public static CantCheckOrderFragment newInstance() {
        return new CantCheckOrderFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cant_check_order;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_cancel_new_work);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button's id is handled; any other click is ignored.
        if (v.getId() == R.id.img_btn_cancel_new_work) {
            dismiss();
        }
    }
}
