/*
 * A full-screen dialog with one text field for editing a string, plus a title, hint and tip taken
 * from arguments. Alignment and input type can be set before or after the view exists. The setters
 * store the value in a field and apply it at once if the EditText is already bound, and initWidget
 * applies the stored values when it binds the field. Finish passes the text to OnFinishListener,
 * which can veto closing by returning false. Otherwise the text is posted as event 140 and the
 * dialog is dismissed. Back dismisses without posting.
 */
package com.selmetia.selmetia.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.event.EventManager;

public class CommonEditFragment extends FullScreenDialogFragment {
    private OnFinishListener mListener;

    @TextAlign
    private int mEditTextAlign = TextAlign.Left;

    @InputType
    private int mEditTextInputType = InputType.Word;

    private EditText etContent;

    /**
     * The shorter factories pass null for the missing hint and tip, so those views receive null
     * text.
     */
    public static CommonEditFragment newInstance(@Nullable String title, @Nullable String source) {
        return CommonEditFragment.newInstance(title, source, null, null);
    }

    public static CommonEditFragment newInstance(@Nullable String title, @Nullable String source, String hint) {
        return CommonEditFragment.newInstance(title, source, hint, null);
    }

    public static CommonEditFragment newInstance(@Nullable String title, @Nullable String source, String hint,
                                                 String tip) {
        CommonEditFragment fragment = new CommonEditFragment();
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putString("Source", source);
        args.putString("Hint", hint);
        args.putString("Tip", tip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogFragmentStyle;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public void setEditTextAlign(@TextAlign int align) {
        mEditTextAlign = align;

        if (etContent != null) {
            setTextAlign(etContent, align);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CommonEditFragment setEditTextInputType(@InputType int type) {
        mEditTextInputType = type;

        if (etContent != null) {
            setInputType(etContent, type);
        }

        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_edit;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.tv_finish);

        TextView tvTitle = (TextView) findById(R.id.tv_title);
        etContent = (EditText) findById(R.id.et_content);

        // Stored settings are applied here, so values set before the view existed still take
        // effect.
        setTextAlign(etContent, mEditTextAlign);
        setInputType(etContent, mEditTextInputType);

        if (getArguments() != null) {
            String title = getArguments().getString("Title");
            tvTitle.setText(title);

            String source = getArguments().getString("Source");
            etContent.setText(source);
            // Puts the cursor after the existing text. A null source gives position 0, which
            // avoids calling length on null.
            etContent.setSelection(source == null ? 0 : source.length());

            String hint = getArguments().getString("Hint");
            etContent.setHint(hint);

            TextView tvTip = (TextView) findById(R.id.tv_tip);
            tvTip.setText(getArguments().getString("Tip"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                dismiss();
                break;
            case R.id.tv_finish:
                String result = etContent.getText().toString();
                if (mListener != null) {
                    // A false result keeps the dialog open and sends no event. With no listener,
                    // the text is always posted.
                    if (!mListener.onFinish(result)) {
                        return;
                    }
                }
                Bundle args = new Bundle();
                args.putString("Result", result);
                // Posted only after the listener accepts, so event 140 carries accepted text only.
                // An empty field posts an empty string.
                EventManager.getInstance().post(140, args);
                dismiss();
                break;
        }
    }

    /**
     * Maps TextAlign to gravity. A value outside the three constants leaves the gravity unchanged,
     * and a null view is ignored.
     */
    private void setTextAlign(TextView textView, @TextAlign int align) {
        if (textView != null) {
            switch (align) {
                case TextAlign.Left:
                    textView.setGravity(Gravity.START);
                    break;
                case TextAlign.Center:
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
                case TextAlign.Right:
                    textView.setGravity(Gravity.END);
                    break;
            }
        }
    }

    /**
     * Word maps to the plain text input class and Number to the numeric one. Any other value, or a
     * null view, leaves the input type as it was.
     */
    private void setInputType(EditText editText, @InputType int type) {
        if (editText != null) {
            switch (type) {
                case InputType.Word:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                    break;
                case InputType.Number:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                    break;
            }
        }
    }

    /**
     * Sets the listener and shows the dialog under an empty tag in one call.
     */
    public void show(FragmentManager manager, OnFinishListener listener) {
        mListener = listener;
        super.show(manager, "");
    }

    /**
     * Lint checks these int constants wherever a parameter or field carries this annotation.
     */
    @IntDef({TextAlign.Left, TextAlign.Center, TextAlign.Right})
    public
    @interface TextAlign {
        int Left = 0;
        int Center = 1;
        int Right = 2;
    }

    @IntDef({InputType.Word, InputType.Number})
    public
    @interface InputType {
        int Word = 0;
        int Number = 1;
    }

    public interface OnFinishListener {
        boolean onFinish(String text);
    }
}
