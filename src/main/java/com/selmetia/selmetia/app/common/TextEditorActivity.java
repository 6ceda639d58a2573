/*
 * Full-screen editor driven by a TextEditorActivity$Parcel that start sends through DataIntent.
 * onDataReceived stores the parcel and fills in the title, hint, text, notice and input type. When
 * the parcel's limit is positive, it shows a counter, and afterTextChanged trims overlong text and
 * updates the count/limit label. The done menu item hands the text to the parcel's commit, which
 * decides whether the screen closes.
 */
package com.selmetia.selmetia.app.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.lifecycle.LiveData$1;

import bolts.Task$4;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import java.util.Locale;

import org.dranetix.openid.a;

@Deprecated
public class TextEditorActivity extends SelmeTiaActivity implements TextWatcher, DataIntent.Listener {

    public EditText mEdtText;
    public TextView mTvSize;
    public TextView mTvNotice;

    public TextEditorActivity$Parcel mProvider;

    public static void start(Context context, TextEditorActivity$Parcel provider) {
        context.startActivity(DataIntent.post(context, TextEditorActivity.class, provider));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.common_text_editor;
    }

    @Override
    public void bindView() {
        mEdtText = findViewById(R.id.edt_text);
        mTvSize = findViewById(R.id.tv_size);
        mTvNotice = findViewById(R.id.tv_notice);
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
    }

    @Override
    public void onOptionsItemSelected(int id) {
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // A non-null result is shown and keeps the editor open for corrections. Only null
            // reaches finish.
            final String errorMsg = mProvider.commit(mEdtText.getText());
            if (errorMsg != null) {
                a.show(errorMsg);
                return;
            }
            finish();
            return;
        }
        super.onOptionsItemSelected(id);
    }

    @Override
    public void onDataReceived(Object data) {
        TextEditorActivity$Parcel parcel = (TextEditorActivity$Parcel) data;
        mProvider = parcel;
        CharSequence title = mProvider.title();
        int textHeight = mProvider.textHeight;
        setTitle(title);
        mEdtText.setHint(mProvider.hint());
        mEdtText.setText(mProvider.text());
        mTvNotice.setText(mProvider.notice());
        mEdtText.setInputType(mProvider.type());
        if (mProvider.limit() > 0) {
            mTvSize.setVisibility(View.VISIBLE);
            if (textHeight > 0) {
                mEdtText.setPadding(DisplayUtils.dp2px(15), DisplayUtils.dp2px(15), DisplayUtils.dp2px(15), DisplayUtils.dp2px(48));
            }
            // Runs the check once on the starting text, so an overlong initial value is trimmed
            // and the counter is filled before any typing.
            afterTextChanged(mEdtText.getText());
            mEdtText.addTextChangedListener(this);
        }
        if (textHeight > 0) {
            mEdtText.post(new Task$4(this, parcel, (byte) 5, false));
        }
        // Puts the cursor after the starting text.
        mEdtText.setSelection(mEdtText.length());
        mEdtText.postDelayed(new LiveData$1(this, (byte) 13), 300);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final int limit = mProvider.limit();
        // A limit of -1 means no limit, so the counter is not touched.
        if (limit < 0) {
            return;
        }
        // Detached while trimming, because s.replace would otherwise call this method again. It is
        // attached again at the end.
        mEdtText.removeTextChangedListener(this);
        final NestedScrollingParentHelper symbol;
        if (mProvider.realLength()) {
            // Real length: the count is the char count, and the last index that fits is limit - 1.
            symbol = new NestedScrollingParentHelper(null);
            symbol.mNestedScrollAxesTouch = s.length();
            symbol.mNestedScrollAxesNonTouch = limit - 1;
        } else {
            // The other branch fills the same two fields from the limit and the text: the first is
            // read as the count, the second as the last index that fits.
            symbol = MathUtils.getCount(limit, s.toString());
        }
        int count = symbol.mNestedScrollAxesTouch;
        // Cut off the text that goes beyond the limit
        if (count > limit) {
            s.replace(symbol.mNestedScrollAxesNonTouch + 1, s.length(), "");
            count = limit;
        }
        // Formats the digits with the default locale.
        mTvSize.setText(String.format(Locale.getDefault(), "%d/%d", count, limit));
        mEdtText.addTextChangedListener(this);
    }
}
