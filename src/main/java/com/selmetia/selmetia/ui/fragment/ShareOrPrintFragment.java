/*
 * Full-screen dialog that offers two actions for an order: buying prints by photo or sharing to
 * the customer. Both open SharedPrintActivity with the order number, using mode 0 for buying and
 * mode 1 for sharing; the cancel button dismisses the dialog. The order number is kept in the
 * arguments as well as the field, so it survives the fragment being recreated.
 */
package com.selmetia.selmetia.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.ui.activity.order.SharedPrintActivity;

public class ShareOrPrintFragment extends FullScreenDialogFragment {

    private static final String ARG_ORDER_NUMBER = "order_number";

    private String orderNumber;

    public static ShareOrPrintFragment newInstance(String number) {

        ShareOrPrintFragment fragment = new ShareOrPrintFragment();
        // The field is set directly for immediate use; the copy in the arguments is what
        // initWidget reloads after recreation.
        fragment.orderNumber = number;
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_NUMBER, number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_or_print;
    }

    @Override
    protected void initWidget() {
        // Without arguments, the field keeps whatever newInstance assigned.
        if (getArguments() != null) {
            orderNumber = getArguments().getString(ARG_ORDER_NUMBER);
        }
        setOnClick(R.id.btn_buy_by_photo);
        setOnClick(R.id.btn_share_to_customer);
        setOnClick(R.id.img_btn_cancel_new_work);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_cancel_new_work:
                dismiss();
                break;
            case R.id.btn_buy_by_photo:
                SharedPrintActivity.start(getActivity(), orderNumber, 0);
                break;
            case R.id.btn_share_to_customer:
                SharedPrintActivity.start(getActivity(), orderNumber, 1);
                break;
        }
    }
}
