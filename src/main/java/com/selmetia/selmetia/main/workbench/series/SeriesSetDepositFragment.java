/*
 * A full-screen dialog lets the user type a whole-number deposit, prefilled from the value given
 * to newInstance. Save parses the text, falling back to 0, and asks the OnFinishListener whether
 * to close. Close dismisses at once, and the tip icon logs the tap and opens an explanatory
 * dialog. The listener comes from setOnFinishListener or from show(manager, listener).
 */
package com.selmetia.selmetia.main.workbench.series;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.utils.dialog.TipsDialog;

import java.util.Locale;

public class SeriesSetDepositFragment  extends FullScreenDialogFragment {
    private EditText etDeposit;
    private OnFinishListener mListener;

    public SeriesSetDepositFragment() {
    }

    /**
     * @param deposit 需要展示的已定义的定金
     */
    public static SeriesSetDepositFragment newInstance(int deposit) {
        SeriesSetDepositFragment fragment = new SeriesSetDepositFragment();
        Bundle args = new Bundle();
        // initWidget reads this key back, so the two must match.
        args.putInt("Deposit", deposit);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // getDialog is null when the fragment is hosted as a plain fragment, so the window
            // animation is set only when the fragment is shown as a dialog.
            Window window = getDialog().getWindow();
            window.getAttributes().windowAnimations = R.style.dialogFragmentStyle;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series_add_deposit;
    }

    @Override
    protected void initWidget() {
        // The three ids passed to setOnClick are the ones that onClick switches on.
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_save);
        setOnClick(R.id.iv_tip);

        etDeposit = (EditText) findById(R.id.et_deposit);

        // 展示用户已定义的定金
        if (getArguments() != null) {
            int deposit = getArguments().getInt("Deposit");
            // A deposit of zero or less leaves the field empty rather than showing a number.
            if (deposit > 0) {
                etDeposit.setText(String.format(Locale.getDefault(), "%d", deposit));
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_tip:
                GetUserActionUtil.getUserAction("【编辑套系定金】点击灯泡");
                TipsDialog.show(getActivity(), R.string.tips_series_deposit_title, R.string.tips_series_deposit_content);
                break;
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.tv_save:
                int deposit = 0;
                try {
                    // Empty text, non-digits, or a value outside the int range throw
                    // NumberFormatException and leave deposit at 0. "500" gives 500, "12a" gives
                    // 0, and "-5" parses to -5.
                    deposit = Integer.valueOf(etDeposit.getText().toString());
                } catch (NumberFormatException e) {
                    // no opt
                }
                // With no listener, save always closes the dialog. Otherwise it closes only when
                // onFinish returns true, so a listener can reject the value and keep the dialog
                // open.
                if (mListener == null || mListener.onFinish(deposit)) {
                    dismiss();
                }
                break;
        }
    }

    public void show(FragmentManager manager, OnFinishListener listener) {
        // Replaces any listener set earlier, then shows the dialog with an empty tag.
        mListener = listener;
        show(manager, "");
    }

    /**
     * onFinish receives the parsed deposit and returns whether the dialog should close.
     */
    public interface OnFinishListener {
        /**
         * @return 是否收起弹出框
         */
        boolean onFinish(int deposit);
    }
}
