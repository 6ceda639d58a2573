/*
 * Lets the user edit and save a link. The field is prefilled from the incoming intent's "LINK"
 * extra, and the save button is enabled only while the field is non-empty. A click sends the text
 * through the User API, and on success the same text goes back to the caller in a RESULT_OK intent
 * before the screen closes.
 */
package com.selmetia.selmetia.pages.user.bind;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import android.text.Editable;
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserRedBookBindActivity extends SelmeTiaActivity {

    public EditText mEtStoryLink;
    public TextView mTvStorySave;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_red_book_edit;
    }

    @Override
    public void bindView() {
        mEtStoryLink = findViewById(R.id.et_red_book_link);
        mTvStorySave = findViewById(R.id.tv_red_book_save);
        mTvStorySave.setOnClickListener((v) -> {
            // The saved link goes back to the profile hub under the same "LINK" key it came in by.
            final String link = mEtStoryLink.getText().toString();
            // The link is read once at click time, so later edits to the field do not change what
            // is sent or returned. Results are observed on the main thread, so setResult and
            // finish run there.
            API.ask(User.class).modifyUserRedBookBind(link)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SelmeTiaActivity.LoadingActivityObserver<Object>(this) {
                        @Override
                        public void onSuccess(Object result) {
                            setResult(RESULT_OK, new Intent().putExtra("LINK", link));
                            finish();
                        }
                    });
        });
    }

    @Override
    public void initBaseData() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        if (getIntent() != null) {
            final String redBookLink = getIntent().getStringExtra("LINK");
            // The text is set before the watcher is attached, so this prefill does not itself
            // change the save button's enabled state.
            mEtStoryLink.setText(redBookLink);
            mEtStoryLink.addTextChangedListener(new CommonAbsTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mEtStoryLink.getText() != null) {
                        mTvStorySave.setEnabled(mEtStoryLink.getText().length() > 0);
                    }
                }
            });
        }
    }

    @Override
    public String getActivityTitle() {
        return "绑定小红书";
    }
}
