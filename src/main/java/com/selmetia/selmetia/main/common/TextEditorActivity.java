/*
 * Single-field text editor screen whose behaviour comes from a Parcel. start sends the Parcel
 * through Courier, and onParcelDelivery receives it to fill in the title, hint, text, notice and
 * input type. When the Parcel gives a positive limit, afterTextChanged trims the text by byte
 * length and shows a used/limit counter. The "完成" menu item passes the text to Parcel.commit: null
 * closes the screen, and any other string is shown as an error. mProvider must be delivered before
 * the menu or the text watcher runs.
 */
package com.selmetia.selmetia.main.common;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.util.UIUtil;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.Texts;

@PBActivityNew.Configuration(contentLayout = R.layout.common_text_editor
        , title = "")
public class TextEditorActivity extends PBActivityNew implements TextWatcher, Courier.Listener<TextEditorActivity.Parcel> {
    @BindView(R.id.edt_text)
    EditText mEdtText;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;

    private Parcel mProvider;

    public static void start(Context context, Parcel parcel) {
        context.startActivity(Courier.post(context, TextEditorActivity.class, parcel));
    }

    @Override
    public void onCreateOptionsMenu(PBActivityNew.Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.addText(1, "完成");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1: {
                // commit returns null to accept the text; any other value is shown through
                // negative(message), and the screen stays open.
                String message = mProvider.commit(mEdtText.getText());
                if (message != null)
                    negative(message);
                else
                    finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(id);
    }

    @Override
    public void onParcelDelivery(Parcel parcel) {
        mProvider = parcel;

        setTitle(parcel.title());
        mEdtText.setHint(parcel.hint());
        mEdtText.setText(parcel.text());
        mTvNotice.setText(parcel.notice());
        mEdtText.setInputType(parcel.type());
        // The 3-argument constructor sets limit to -1, so no limit means no counter and no
        // watcher.
        if (parcel.limit() > 0) {
            mTvSize.setVisibility(View.VISIBLE);
            // Run once by hand to trim the initial text and fill in the counter before the watcher
            // is attached.
            afterTextChanged(mEdtText.getText());
            mEdtText.addTextChangedListener(this);
        }
        mEdtText.setSelection(mEdtText.length());
        mEdtText.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIUtil.showSoftInput(TextEditorActivity.this, mEdtText);
            }
        }, 300);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = mEdtText.getText().toString();
        byte[] data = Texts.data(text);
        int length = data.length;
        if (length > mProvider.limit()) {
            // count trailing multi-byte bytes so a character is not cut in half
            int chinese = 0;
            // Scans back from byte limit-1 while bytes are negative (high bit set). Example: limit
            // 4 with "ab" followed by two 2-byte characters gives 6 bytes; indexes 3 and 2 are
            // negative and index 1 is not, so chinese is 2.
            for (int index = mProvider.limit() - 1; index >= 0; index--) {
                if (data[index] < 0)
                    chinese += 1;
                else
                    break;
            }
            DebugUtil.log("TextEditorActivity#afterTextChanged @ %s", chinese);
            // An even count keeps the cut at limit, so the example above keeps 4 bytes, "ab" plus
            // one character. An odd count drops one more byte, so a pair is not split.
            if (chinese % 2 == 0)
                length = mProvider.limit();
            else
                length = mProvider.limit() - 1;
            // setText triggers this watcher again, and that pass sees the shortened text.
            mEdtText.setText(Texts.parse(data, length));
            mEdtText.setSelection(mEdtText.length());
        }
        // Shows bytes, not characters; an untrimmed "ab" with limit 10 displays "2/10".
        mTvSize.setText(length + "/" + mProvider.limit());
    }

    /**
     * Subclasses must implement commit and may override notice or type. title, hint, text and
     * limit are fixed at construction.
     */
    public static abstract class Parcel {
        public final CharSequence title;
        public final CharSequence hint;
        public final CharSequence text;
        public final int limit;

        /**
         * Everything is null and limit is -1, so the editor starts empty with no byte limit.
         */
        public Parcel() {
            this(null, null, null);
        }

        public Parcel(CharSequence title, CharSequence hint, CharSequence text) {
            this(title, hint, text, -1);
        }

        public Parcel(CharSequence title, CharSequence hint, CharSequence text, int limit) {
            this.title = title;
            this.hint = hint;
            this.text = text;
            this.limit = limit;
        }

        public CharSequence title() {
            return title;
        }

        public CharSequence hint() {
            return hint;
        }

        public CharSequence text() {
            return text;
        }

        public int limit() {
            return limit;
        }

        public String notice() {
            // By default there is no notice, so the notice view gets null text.
            return null;
        }

        public int type() {
            // Plain text that may span several lines; subclasses override this for other
            // keyboards.
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }

        public abstract String commit(CharSequence text);
    }
}
