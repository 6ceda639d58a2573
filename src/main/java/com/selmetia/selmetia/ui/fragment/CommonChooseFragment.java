/*
 * A full-screen single-choice dialog that shows a title and a list of string options through
 * CommonChooseAdapter, with one option preselected. The factories pack the title, options and
 * selected index into arguments. onCreate copies the options and index into fields, and initWidget
 * builds the adapter from them. When the adapter reports a selection, the OnFinishListener decides
 * whether to close by returning true. Whenever the dialog is dismissed, the adapter's current
 * selection is posted as event 141 together with this fragment's tag.
 */
package com.selmetia.selmetia.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.ui.adapter.CommonChooseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonChooseFragment extends FullScreenDialogFragment {
    /**
     * Filled from the "Options" argument in onCreate; the adapter receives this same list.
     */
    private List<String> mOptions = new ArrayList<>();
    /**
     * Index of the initially selected option. Bundle.getInt yields 0 when the key is absent.
     */
    private int mSelected;

    private OnFinishListener mListener;

    private CommonChooseAdapter mAdapter;

    private RecyclerView rvOptions;

    public static CommonChooseFragment newInstance(@NonNull String title, @NonNull ArrayList<String> options,
                                                   int selected) {
        CommonChooseFragment fragment = new CommonChooseFragment();
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putStringArrayList("Options", options);
        args.putInt("Selected", selected);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Array form of the factory. The array is copied into an ArrayList because the Bundle stores a
     * string ArrayList.
     */
    public static CommonChooseFragment newInstance(@NonNull String title, @NonNull String[] options,
                                                   int selected) {
        CommonChooseFragment fragment = new CommonChooseFragment();
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putStringArrayList("Options", new ArrayList<>(Arrays.asList(options)));
        args.putInt("Selected", selected);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            ArrayList<String> options = getArguments().getStringArrayList("Options");
            if (options != null) {
                // Clearing before adding keeps the list from doubling if onCreate runs again on
                // the same instance.
                mOptions.clear();
                mOptions.addAll(options);
            }
            mSelected = getArguments().getInt("Selected");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Runs only when the fragment is shown as a dialog, and applies the dialog animation
            // style to its window before the base class builds the view.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogFragmentStyle;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_choose;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_back);

        if (getArguments() != null) {
            String title = getArguments().getString("Title");
            TextView tvTitle = (TextView) findById(R.id.tv_title);
            tvTitle.setText(title);
        }

        mAdapter = new CommonChooseAdapter(getContext(), mOptions, mSelected);
        mAdapter.setOnItemSelectedListener(new CommonChooseAdapter.OnItemSelectedListen() {
            @Override
            public void onSelected(int position) {
                // Without a listener, a selection never closes the dialog. With one, a false
                // return keeps the dialog open.
                if (mListener != null) {
                    if (mListener.onFinish(position)) {
                        dismiss();
                    }
                }
            }
        });

        rvOptions = (RecyclerView) findById(R.id.rv_options);
        rvOptions.setAdapter(mAdapter);
        rvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The value is read from the adapter rather than from mSelected, so it reflects taps made
        // while the dialog was open.
        int result = mAdapter.getSelected();

        Bundle data = new Bundle();
        // When the dialog is opened through show(manager, listener) the tag is the empty string,
        // so receivers get "" here.
        data.putString("TAG", getTag());
        data.putInt("Result", result);
        EventManager.getInstance().post(141, data);

        super.onDismiss(dialog);
    }

    /**
     * Sets the listener and shows the dialog under an empty tag in one call.
     */
    public void show(FragmentManager manager, OnFinishListener listener) {
        mListener = listener;
        super.show(manager, "");
    }

    public interface OnFinishListener {
        boolean onFinish(int selected);
    }
}
