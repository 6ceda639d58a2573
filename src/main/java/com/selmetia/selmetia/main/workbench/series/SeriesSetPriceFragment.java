/*
 * Shows a full-screen dialog for editing a series price and a hidden flag, prefilled from the
 * arguments that newInstance stores. initWidget copies those arguments into the price field and
 * the switch. On save, onClick parses the field and passes the price and the switch state to the
 * OnFinishListener, whose answer decides whether the dialog closes. The listener can be set
 * beforehand through setOnFinishListener, or set and shown in one call through show(manager,
 * listener).
 */
package com.selmetia.selmetia.main.workbench.series;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.utils.dialog.TipsDialog;

import java.util.Locale;

public class SeriesSetPriceFragment extends FullScreenDialogFragment {
    /**
     * Returning true from onFinish lets the dialog close after a save, and returning false keeps
     * it open.
     */
    public interface OnFinishListener {
        boolean onFinish(int price, boolean hidden);
    }

    private OnFinishListener mListener;
    private EditText etPrice;
    private Switch swHidden;

    public SeriesSetPriceFragment() {
    }

    public static SeriesSetPriceFragment newInstance(int price, boolean hidden) {
        SeriesSetPriceFragment fragment = new SeriesSetPriceFragment();
        Bundle args = new Bundle();
        args.putInt("Price", price);
        args.putBoolean("IsHidden", hidden);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.mListener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The animation style goes on the window attributes before the base class builds the
            // view, and only when the fragment is running as a dialog.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogFragmentStyle;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series_add_price;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_save);

        etPrice = (EditText) findById(R.id.et_price);
        swHidden = (Switch) findById(R.id.sw_hidden);
        if (getArguments() != null) {
            int price = getArguments().getInt("Price");
            // A price of zero or below leaves the field empty, so an unset price appears blank
            // rather than as "0".
            if (price > 0) {
                etPrice.setText(String.format(Locale.getDefault(), "%d", price));
            }

            swHidden.setChecked(getArguments().getBoolean("IsHidden"));
        }

        setOnClick(R.id.iv_tip);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                break;

            case R.id.tv_save:
                int price = 0;
                try {
                    // An empty field, non-digit text, or a value beyond int range such as
                    // "3000000000" throws here, and price then stays 0.
                    price = Integer.valueOf(etPrice.getText().toString());
                } catch (NumberFormatException e) {
                }
                // With no listener the dialog always closes; with one, it closes only when
                // onFinish returns true.
                if (mListener == null || mListener.onFinish(price, swHidden.isChecked())) {
                    dismiss();
                }
                break;
            case R.id.iv_tip:
                GetUserActionUtil.getUserAction("【编辑套系价格】点击灯泡");
                TipsDialog.show(getActivity(),R.string.tips_series_price_title,R.string.tips_series_price_content);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the listener and shows the dialog with an empty tag in one step, replacing any listener
     * set earlier.
     */
    public void show(FragmentManager manager, OnFinishListener listener) {
        mListener = listener;
        show(manager, "");
    }
}
