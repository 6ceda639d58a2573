/*
 * Full-screen dialog for editing a series prompt text, with shortcut buttons that fill the text
 * from a template list fetched from the server. onCreate starts a POST request for the list; its
 * callback replaces mCategories and then reveals the button group on the UI thread through
 * showCategories. initWidget fills the text box from the Prompt argument and sets the group's
 * visibility from whatever the list holds at that moment, so the group can appear whether the
 * response lands before or after the views exist. Finish hands the edited text to the listener and
 * closes only on a true return or when no listener is set.
 */
package com.selmetia.selmetia.ui.activity.series;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.dialog.TipsDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SeriesSetPromptTipFragment extends FullScreenDialogFragment {

    private EditText etContent;
    private ViewGroup groupCategory;

    private OnFinishListener mListener;

    /**
     * Template list filled by requestPromptList; order matters because each shortcut button reads
     * a fixed index.
     */
    private List<Category> mCategories = new ArrayList<>();

    public interface OnFinishListener {
        boolean onFinish(String content);
    }

    /**
     * Stores the initial text under Prompt; initWidget copies it into the text box.
     */
    public static SeriesSetPromptTipFragment newInstance(String prompt) {
        SeriesSetPromptTipFragment fragment = new SeriesSetPromptTipFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Prompt", prompt);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists, so its response can arrive either before or
        // after initWidget.
        requestPromptList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogFragmentStyle;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_series_tip;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.tv_finish);
        etContent = (EditText) findById(R.id.et_content);
        if (getArguments() != null) {
            // A missing Prompt key leaves the box empty, since setText receives null.
            etContent.setText(getArguments().getString("Prompt"));
        }
        setOnClick(R.id.ib_tip);
        groupCategory = (ViewGroup) findById(R.id.group_category);
        // Handles a list that arrived before the views were built; if it arrives later,
        // showCategories reveals the group instead.
        if (mCategories.isEmpty()) {
            groupCategory.setVisibility(View.GONE);
        } else {
            groupCategory.setVisibility(View.VISIBLE);
        }
        // The eight shortcut buttons map in this order to indices 0 through 7 of mCategories in
        // onClick.
        setOnClick(R.id.btn_wedding_dress);
        setOnClick(R.id.btn_parenting);
        setOnClick(R.id.btn_photo_book);
        setOnClick(R.id.btn_travel);
        setOnClick(R.id.btn_lover);
        setOnClick(R.id.btn_wedding);
        setOnClick(R.id.btn_creative);
        setOnClick(R.id.btn_other);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_btn_back:
                dismiss();
                break;
            case R.id.tv_finish:
                if (mListener != null) {
                    // The text is read at tap time, so manual edits made after a shortcut fill are
                    // included.
                    if (mListener.onFinish(etContent.getText().toString())) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.ib_tip:
                TipsDialogFragment.show(getChildFragmentManager(), R.string.tips_series_notice_title, R.string.tips_series_notice_content);
                break;
            // Every shortcut is guarded by the list size, so a button past the end of the list
            // does nothing; e.g. with 3 templates btn_travel, which reads index 3, is ignored.
            case R.id.btn_wedding_dress:
                if (mCategories.size() > 0) {
                    etContent.setText(mCategories.get(0).content);
                }
                break;
            case R.id.btn_parenting:
                if (mCategories.size() > 1) {
                    etContent.setText(mCategories.get(1).content);
                }
                break;
            case R.id.btn_photo_book:
                if (mCategories.size() > 2) {
                    etContent.setText(mCategories.get(2).content);
                }
                break;
            case R.id.btn_travel:
                if (mCategories.size() > 3) {
                    etContent.setText(mCategories.get(3).content);
                }
                break;
            case R.id.btn_lover:
                if (mCategories.size() > 4) {
                    etContent.setText(mCategories.get(4).content);
                }
                break;
            case R.id.btn_wedding:
                if (mCategories.size() > 5) {
                    etContent.setText(mCategories.get(5).content);
                }
                break;
            case R.id.btn_creative:
                if (mCategories.size() > 6) {
                    etContent.setText(mCategories.get(6).content);
                }
                break;
            case R.id.btn_other:
                if (mCategories.size() > 7) {
                    etContent.setText(mCategories.get(7).content);
                }
                break;
        }
    }

    /**
     * Only ever reveals the group; the null check skips the views when the response comes before
     * initWidget has found them.
     */
    private void showCategories() {
        if (groupCategory != null && !mCategories.isEmpty()) {
            groupCategory.setVisibility(View.VISIBLE);
        }
    }

    private void requestPromptList() {
        // Only onSuccess is overridden, and a non-success result leaves mCategories as it was.
        NetworkUtil.post("https://api.photo-studio.example/api/p/dic/series/remark/temp/list", new NetworkCallBack<Result<List<Category>>>() {
            @Override
            public void onSuccess(Result<List<Category>> result) {
                // Clearing first replaces the list rather than appending, so a second response
                // does not duplicate templates.
                if (result.isSuccess()) {
                    mCategories.clear();
                    mCategories.addAll(result.datas);
                    // The visibility change is posted through runOnUiThread; with no activity
                    // attached only the list is updated, and a later initWidget picks it up.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showCategories();
                            }
                        });
                    }
                }
            }
        });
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
