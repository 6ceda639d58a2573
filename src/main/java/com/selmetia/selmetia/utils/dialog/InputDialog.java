/*
 * Shows a dialog fragment with one text field and reports the entered text to the host activity,
 * which must implement Listener. Builder packs the style, texts and an int array into a Bundle.
 * handleArguments reads the style and array back, and mStyle then picks the layout, the view setup
 * and the window settings. The positive button hands the array and the text to onCommit and closes
 * only on true, while a cancel passes the array to onCancel.
 */
package com.selmetia.selmetia.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBDialogFragmentOld;
import com.selmetia.selmetia.util.UIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InputDialog extends PBDialogFragmentOld
        implements TextWatcher, View.OnClickListener{

    //region static field
    public static final String ARG_STYLE = "ARG_STYLE";
    /**
     * Stored as given by Builder.args and passed back unchanged to both Listener callbacks; stays
     * null if args was never called.
     */
    public static final String ARG_ARGS = "ARG_ARGS";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_HINT = "ARG_HINT";
    public static final String ARG_TEXT = "ARG_TEXT";
    public static final String ARG_POSITIVE = "ARG_POSITIVE";
    public static final String ARG_NEGATIVE = "ARG_NEGATIVE";
    //endregion

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({InputDialog.Style.Style1, Style.Style2})
    public @interface Style {
        // Style1 uses dialog_edit1 with a title and two buttons; Style2 uses dialog_edit2,
        // bottom-anchored with no dimming and only a positive button is filled. SOURCE retention
        // means the IntDef is checked at compile time only.
        int Style1 = 1;
        int Style2 = 2;
    }

    /**
     * Read by obtainLayout, onViewCreated and onStart; the first two treat any value other than
     * Style2 as Style1.
     */
    private int mStyle;
    /**
     * Set from the host in onAttach; the cast throws ClassCastException if the host does not
     * implement Listener.
     */
    private Listener mListener;
    private int[] mArgs;
    /**
     * The views are nullable because the two styles bind different layouts, and Style2 setup never
     * touches the title or negative button.
     */
    @Nullable
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @Nullable
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @Nullable
    @BindView(R.id.btn_negative)
    TextView mBtnNegative;
    @Nullable
    @BindView(R.id.btn_positive)
    TextView mBtnPositive;
    @Nullable
    @BindView(R.id.group_dialog)
    FrameLayout mGroupDialog;

    @Override
    public void onAttach(Activity activity) {
        mListener = (Listener) activity;
        super.onAttach(activity);
    }

    /**
     * Both attach overloads store the host before calling super, so the listener is set whichever
     * one the framework calls.
     */
    @Override
    public void onAttach(Context context) {
        mListener = (Listener) context;
        super.onAttach(context);
    }

    //region method
    @Override
    protected void handleArguments(Bundle args) {
        mStyle = args.getInt(ARG_STYLE, Style.Style1);
        mArgs = args.getIntArray(ARG_ARGS);
    }

    @Override
    public int obtainLayout() {
        switch (mStyle) {
            case Style.Style2:
                return R.layout.dialog_edit2;
            case Style.Style1:
            default:
                return R.layout.dialog_edit1;
        }
    }

    @Override
    public int obtainBackground() {
        return 0;
    }

    @Override
    protected void onViewCreated(Bundle args) {
        switch (mStyle) {
            case Style.Style2:
                onViewCreatedStyle2(args);
                break;
            case Style.Style1:
            default:
                onViewCreatedStyle1(args);
                break;
        }
    }

    private void onViewCreatedStyle1(Bundle args) {
        String title = args.getString(ARG_TITLE);
        // A null or empty title hides the title view instead of leaving an empty row.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
        }
        mEdtContent.setHint(args.getString(ARG_HINT));
        mEdtContent.setText(args.getString(ARG_TEXT));
        mEdtContent.addTextChangedListener(this);
        mBtnPositive.setText(args.getString(ARG_POSITIVE));
        mBtnNegative.setText(args.getString(ARG_NEGATIVE));
        //post runnable
        mEdtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtil.showSoftInput(getActivity(), mEdtContent);
            }
        }, 300);
    }

    /**
     * Only the field and the positive label are filled here; title and negative arguments are
     * ignored in Style2.
     */
    private void onViewCreatedStyle2(Bundle args) {
        mEdtContent.setHint(args.getString(ARG_HINT));
        mEdtContent.setText(args.getString(ARG_TEXT));
        mEdtContent.addTextChangedListener(this);
        mBtnPositive.setText(args.getString(ARG_POSITIVE));
        //post runnable
        mEdtContent.post(new Runnable() {
            @Override
            public void run() {
                UIUtil.showSoftInput(getActivity(), mEdtContent);
            }
        });
    }

    @Optional
    @OnClick({R.id.btn_negative, R.id.btn_positive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_negative:
                // dismiss() is not a cancel, so the negative button closes the dialog without
                // calling Listener.onCancel.
                dismiss();
                break;
            case R.id.btn_positive:
                // The dialog stays open when onCommit returns false, so the host can reject the
                // text and leave it for editing.
                if (mListener.onCommit(mArgs, mEdtContent.getText().toString())) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is set on the window's params; Style2 writes them back with setAttributes
            // together with bottom gravity, its own animation and zero dim.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            switch (mStyle) {
                case Style.Style1:
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    break;

                case Style.Style2:
                    lp.windowAnimations = R.style.animations_edit;
                    lp.gravity = Gravity.BOTTOM;
                    lp.dimAmount = 0;
                    window.setAttributes(lp);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    break;
            }
        }
    }
    //endregion

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Runs when the dialog is cancelled, such as by a back press, not on either button; the host
     * gets the same int array it supplied.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        mListener.onCancel(mArgs);
    }

    //region Inner Clazz
    public interface Listener {

        void onCancel(int[] args);

        /**
         * Returning true closes the dialog; false keeps it open with the text intact.
         */
        boolean onCommit(int[] args, String content);
    }

    public static class Builder {

        private final FragmentActivity mActivity;
        private Bundle mBundle = new Bundle();

        public Builder(FragmentActivity activity) {
            // The Listener check happens here, before the fragment exists, so a wrong host fails
            // at build time rather than when onAttach casts it.
            if (activity instanceof Listener) {
                mActivity = activity;
            } else {
                throw new RuntimeException("this activity must implements EditDialog$Litener");
            }
        }

        public Builder style(@Style int style) {
            mBundle.putInt(ARG_STYLE, style);
            return this;
        }

        public Builder title(String title) {
            mBundle.putString(ARG_TITLE, title);
            return this;
        }

        public Builder text(String text) {
            mBundle.putString(ARG_TEXT, text);
            return this;
        }

        public Builder hint(String hint) {
            mBundle.putString(ARG_HINT, hint);
            return this;
        }

        public Builder positive(String positive) {
            mBundle.putString(ARG_POSITIVE, positive);
            return this;
        }

        public Builder negative(String negative) {
            mBundle.putString(ARG_NEGATIVE, negative);
            return this;
        }

        /**
         * Each call replaces the stored array; args() with no values stores an empty array, not
         * null.
         */
        public Builder args(int... args) {
            mBundle.putIntArray(ARG_ARGS, args);
            return this;
        }

        public void show() {
            // Each show creates a new fragment from the same Bundle, always tagged with the
            // DialogFragment class name.
            InputDialog editDialog = new InputDialog();
            editDialog.setArguments(mBundle);
            editDialog.show(mActivity.getFragmentManager(), DialogFragment.class.getName());
        }
    }
    //endregion

}
