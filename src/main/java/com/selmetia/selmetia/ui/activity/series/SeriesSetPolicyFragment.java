/*
 * Full-screen dialog that lets the user choose between a strict and a non-strict policy and hands
 * the choice back to a listener. The starting choice arrives through the IsStrict argument. It is
 * read in onCreate and applied to the views in initWidget. Tapping either option calls setStrict,
 * which recolours the two labels and shows only the matching group. Save passes the current flag
 * to the listener, and the dialog closes only if the listener returns true or none is set; the
 * close button dismisses unconditionally.
 */
package com.selmetia.selmetia.ui.activity.series;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.util.ResourceUtil;

public class SeriesSetPolicyFragment extends FullScreenDialogFragment {

    private TextView tvStrict;
    private ViewGroup groupStrict;
    private TextView tvNotStrict;
    private ViewGroup groupNotStrict;

    private OnFinishListener mListener;

    /**
     * Current selection; false until the IsStrict argument is read, then updated on each option
     * tap so Save reports the latest choice.
     */
    private boolean isStrict = false;

    public interface OnFinishListener {
        boolean onFinish(boolean isStrict);
    }

    /**
     * Stores the initial choice in the arguments bundle under IsStrict, which onCreate reads back;
     * arguments are kept when the framework recreates the fragment.
     */
    public static SeriesSetPolicyFragment newInstance(boolean isStrict) {
        SeriesSetPolicyFragment fragment = new SeriesSetPolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IsStrict", isStrict);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isStrict = getArguments().getBoolean("IsStrict");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Sets the window animation style before the base class builds the view; skipped when
            // getDialog() returns null.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogFragmentStyle;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series_add_policy;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_save);
        tvStrict = (TextView) setOnClick(R.id.tv_strict);
        groupStrict = (ViewGroup) findById(R.id.group_strict);
        tvNotStrict = (TextView) setOnClick(R.id.tv_not_strict);
        groupNotStrict = (ViewGroup) findById(R.id.group_not_strict);
        // Must run after all four views are found, because setStrict touches each of them.
        setStrict(isStrict);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
            case R.id.tv_save:
                if (mListener != null) {
                    // A false return from the listener keeps the dialog open with the current
                    // selection.
                    if (mListener.onFinish(isStrict)) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_not_strict:
                setStrict(false);
                break;
            case R.id.tv_strict:
                setStrict(true);
                break;

        }
    }

    /**
     * Gives the chosen label textPrimary and the other textBlack, and shows only the chosen group;
     * e.g. setStrict(true) shows group_strict and hides group_not_strict.
     */
    private void setStrict(boolean isStrict) {
        this.isStrict = isStrict;
        if (isStrict) {
            tvStrict.setTextColor(ResourceUtil.getColor(getContext(), R.color.textPrimary));
            tvNotStrict.setTextColor(ResourceUtil.getColor(getContext(), R.color.textBlack));
            groupStrict.setVisibility(View.VISIBLE);
            groupNotStrict.setVisibility(View.GONE);
        } else {
            tvNotStrict.setTextColor(ResourceUtil.getColor(getContext(), R.color.textPrimary));
            tvStrict.setTextColor(ResourceUtil.getColor(getContext(), R.color.textBlack));
            groupNotStrict.setVisibility(View.VISIBLE);
            groupStrict.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is only a field and is not written to the arguments, so a recreated instance
     * starts with no listener; the tag is empty.
     */
    public void show(FragmentManager manager, OnFinishListener listener) {
        mListener = listener;
        show(manager, "");
    }

}
