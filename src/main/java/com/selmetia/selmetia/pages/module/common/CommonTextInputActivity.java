package com.selmetia.selmetia.pages.module.common;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;

import java.util.HashMap;
import java.util.Map;

import component.ui.module.text.ClickOption;
import component.ui.module.text.impl.RichTextView;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

/**
 * 通用文本输入页。The parcel (ITextInputData) gives the title, the editor's look, its first text
 * and the tips; "完成" hands the text to onCommit, and the page closes only when that returns
 * true.
 */
public class CommonTextInputActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * What one input page shows and how it checks the result. Every getter may return null,
     * which leaves that part of the page as the layout has it.
     */
    public static abstract class ITextInputData {

        public String getTitle() {
            return "";
        }

        public EditorStyle getEditorStyle() {
            return TEMPLATE.STYLE_DEFAULT;
        }

        /**
         * Fixed text in front of the editor, e.g. a currency symbol.
         */
        public String getEditorPretext() {
            return null;
        }

        /**
         * An InputType value; null keeps the layout's (multi-line text).
         */
        public Integer getEditorInputType() {
            return null;
        }

        public InputFilter[] getFilters() {
            return null;
        }

        /**
         * May hold simple HTML (font colours).
         */
        public String getEditorHintText() {
            return null;
        }

        public String getEditorDefaultContentText() {
            return null;
        }

        /**
         * Tips under the editor; links in it (&lt;a href='key'&gt;) run getTipsTextOptions()[key].
         */
        public String getTipsText() {
            return null;
        }

        public Map<String, ClickOption> getTipsTextOptions() {
            return null;
        }

        /**
         * A drawable shown under the tips, e.g. where to find an id.
         */
        public Integer getTipsImage() {
            return null;
        }

        /**
         * Returns true when the text is taken; false keeps the page open.
         */
        public abstract boolean onCommit(String value);
    }

    /**
     * Text size of the editor in sp, and whether it is a single line.
     */
    public static class EditorStyle {
        public final int textSize;
        public final boolean singleLine;

        public EditorStyle(int textSize, boolean singleLine) {
            this.textSize = textSize;
            this.singleLine = singleLine;
        }
    }

    /**
     * The shared editor styles, and the entry that opens the image selector.
     */
    public static final class TEMPLATE {
        public static final EditorStyle STYLE_DEFAULT = new EditorStyle(16, false);
        /** Large single-line editor for amounts and counts. */
        public static final EditorStyle STYLE_48 = new EditorStyle(48, true);

        private TEMPLATE() {
        }

        public static void start(Context context, CommonImageSelectorActivity.Parcel parcel) {
            CommonImageSelectorActivity.start(context, parcel);
        }
    }

    private ITextInputData mData;
    private TextView mTvPretext;
    private EditText mEtContent;
    private TextView mTvHint;
    private RichTextView mTvTips;
    private ImageView mIvTips;

    @Override
    public int getLayoutRes() {
        return R.layout.common_text_input;
    }

    @NonNull
    @Override
    public String getActivityTitle() {
        return mData == null ? "" : mData.getTitle();
    }

    @Override
    public void bindView() {
        mTvPretext = findViewById(R.id.tv_pretext);
        mEtContent = findViewById(R.id.et_content);
        mTvHint = findViewById(R.id.tv_hint);
        mTvTips = findViewById(R.id.tv_tips);
        mIvTips = findViewById(R.id.iv_tips);
    }

    @Override
    public void onDataReceived(Object data) {
        // Without a parcel nothing can take the text, so the page closes.
        if (!(data instanceof ITextInputData)) {
            finish();
            return;
        }
        mData = (ITextInputData) data;
        setTitle(mData.getTitle());

        EditorStyle style = mData.getEditorStyle();
        if (style != null) {
            mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
            mTvPretext.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.textSize);
            mEtContent.setSingleLine(style.singleLine);
        }

        String pretext = mData.getEditorPretext();
        mTvPretext.setVisibility(TextUtils.isEmpty(pretext) ? View.GONE : View.VISIBLE);
        mTvPretext.setText(pretext);

        Integer inputType = mData.getEditorInputType();
        if (inputType != null) {
            mEtContent.setInputType(inputType);
        }
        InputFilter[] filters = mData.getFilters();
        if (filters != null) {
            mEtContent.setFilters(filters);
        }

        String hint = mData.getEditorHintText();
        mTvHint.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(hint)) {
            mTvHint.setText(Html.fromHtml(hint));
        }

        String content = mData.getEditorDefaultContentText();
        if (content != null) {
            mEtContent.setText(content);
            mEtContent.setSelection(mEtContent.length());
        }

        String tips = mData.getTipsText();
        mTvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(tips)) {
            Map<String, ClickOption> options = mData.getTipsTextOptions();
            mTvTips.setOptions(tips, options == null ? new HashMap<>() : new HashMap<>(options));
        }

        Integer tipsImage = mData.getTipsImage();
        mIvTips.setVisibility(tipsImage == null ? View.GONE : View.VISIBLE);
        if (tipsImage != null) {
            mIvTips.setImageResource(tipsImage);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
    }

    @Override
    public void onOptionsItemSelected(int itemId) {
        super.onOptionsItemSelected(itemId);
        if (itemId == SelmeTiaConstantActivity.OPTION_ITEM_1 && mData != null) {
            if (mData.onCommit(mEtContent.getText().toString().trim())) {
                finish();
            }
        }
    }
}
