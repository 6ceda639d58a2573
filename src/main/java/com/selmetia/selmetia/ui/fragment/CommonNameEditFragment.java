/*
 * A name-entry dialog with the same edit, finish and back flow as CommonEditFragment, plus two
 * buttons that take the name from other sources. One opens CustomerManageActivity with
 * shouldReturn set to 1. The other opens the system contact picker when the contacts and
 * phone-state permissions are held, and requests them otherwise. Both start activities through the
 * host activity with request codes 130 and 131, so results arrive in the activity's
 * onActivityResult. The dialog dismisses itself right after either button.
 */
package com.selmetia.selmetia.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.FullScreenDialogFragment;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.main.workbench.customer.CustomerManageActivity;
import com.selmetia.selmetia.util.PermissionUtil;

public class CommonNameEditFragment extends FullScreenDialogFragment {
    private OnFinishListener mListener;

    @TextAlign
    private int mEditTextAlign = TextAlign.Left;

    @InputType
    private int mEditTextInputType = InputType.Word;

    private EditText etContent;

    public static CommonNameEditFragment newInstance(@Nullable String title, @Nullable String source) {
        return CommonNameEditFragment.newInstance(title, source, null, null);
    }

    public static CommonNameEditFragment newInstance(@Nullable String title, @Nullable String source, String hint) {
        return CommonNameEditFragment.newInstance(title, source, hint, null);
    }

    public static CommonNameEditFragment newInstance(@Nullable String title, @Nullable String source, String hint,
                                                     String tip) {
        CommonNameEditFragment fragment = new CommonNameEditFragment();
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putString("Source", source);
        args.putString("Hint", hint);
        args.putString("Tip", tip);
        fragment.setArguments(args);
        return fragment;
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
     * Unlike the setter in CommonEditFragment, this returns nothing, so it cannot be chained.
     */
    public void setEditTextInputType(@InputType int type) {
        mEditTextInputType = type;

        if (etContent != null) {
            setInputType(etContent, type);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_edit_name;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.tv_finish);
        setOnClick(R.id.btn_from_had);
        setOnClick(R.id.btn_from_mail_list);

        TextView tvTitle = (TextView) findById(R.id.tv_title);
        etContent = (EditText) findById(R.id.et_content);

        // Applies the alignment and input type stored by the setters, so calling them before the
        // dialog is shown still works.
        setTextAlign(etContent, mEditTextAlign);
        setInputType(etContent, mEditTextInputType);

        if (getArguments() != null) {
            String title = getArguments().getString("Title");
            tvTitle.setText(title);

            String source = getArguments().getString("Source");
            etContent.setText(source);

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
                    // A false result keeps the dialog open and posts nothing. Accepted text is
                    // posted as event 140.
                    if (!mListener.onFinish(result)) {
                        return;
                    }
                }
                Bundle args = new Bundle();
                args.putString("Result", result);
                EventManager.getInstance().post(140, args);
                dismiss();
                break;
            case R.id.btn_from_had: {
                Intent intent = new Intent(getActivity(), CustomerManageActivity.class);
                intent.putExtra("shouldReturn", 1);
                // The call goes through the activity, so request code 130 is delivered to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 130);
                dismiss();
            }
            break;
            case R.id.btn_from_mail_list: {
                // The picker opens only when both checks pass. If either permission is missing,
                // both are requested under code 16 and the picker is not opened in this branch.
                if (PermissionUtil.check(getActivity(), Manifest.permission.READ_CONTACTS) && PermissionUtil
                        .check(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    loadContact();
                } else {
                    String[] strings = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
                    PermissionUtil
                            .request(getActivity(), strings, 16);

                }
                // Dismissal runs in both branches, so the dialog closes even while a permission
                // prompt is pending.
                dismiss();
            }
            break;
        }
    }

    private void loadContact() {
        // ACTION_PICK on the contacts URI lets the user choose one contact; the result goes to the
        // host activity under request code 131.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        getActivity().startActivityForResult(intent, 131);
    }

    /**
     * Maps TextAlign to gravity. Unknown values and null views leave the gravity unchanged.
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
     * Word gives plain text input and Number gives numeric input; other values change nothing.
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

    /**
     * Returning false from onFinish keeps the dialog open and suppresses event 140.
     */
    public interface OnFinishListener {
        boolean onFinish(String text);
    }
}
