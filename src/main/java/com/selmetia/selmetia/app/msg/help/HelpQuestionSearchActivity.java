/*
 * Presents a search field whose editor actions go to a ViewerEditorActionListener, a list of help
 * questions and a contact button. bindView finds the views, and initViewBeforeDataIntent gives the
 * list a CommonRecyclerAdapter with a vertical linear layout. QuestionListObserver fills the
 * shared mAdapter with QuestionHolder rows, and tapping a row opens that question's help page in
 * WebViewActivity.
 */
package com.selmetia.selmetia.app.msg.help;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Help;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.config.push.WebViewCallback;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.viewer.util.ViewerEditorActionListener;

public class HelpQuestionSearchActivity extends SelmeTiaActivity {

    public EditText mEdtSearch;
    public RecyclerView mRvQuestions;
    /**
     * Shared with QuestionListObserver, which clears it and refills it.
     */
    public CommonRecyclerAdapter mAdapter;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_question_search;
    }

    @Override
    public final void bindView() {
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        mRvQuestions = (RecyclerView) findViewById(R.id.rv_questions);
        // The contact button is only needed to attach its listener, so it stays a local variable.
        final Button mBtnContact = (Button) findViewById(R.id.btn_contact);
        mBtnContact.setOnClickListener(new PosterTemplateClickListener(this, (byte) 4));
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // Requires bindView to have run first, since mRvQuestions is used right after.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvQuestions.setLayoutManager(new LinearLayoutManager(this));
        mRvQuestions.setAdapter(mAdapter);
        mEdtSearch.setOnEditorActionListener(new ViewerEditorActionListener(this, (byte) 1));
    }

    /**
     * Row for one Help.Question. It is an inner class so that onClick can start WebViewActivity
     * from the enclosing activity; QuestionListObserver passes this class to the adapter for its
     * rows.
     */
    public class QuestionHolder extends CommonRecyclerAdapter.Holder<Help.Question> implements
            View.OnClickListener {

        TextView mTvQuestionTitle;
        PBTextView mVArrow;

        public QuestionHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_question_search);
            // The whole row is the click target, not only the arrow.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View root) {
            super.bindView(root);
            mTvQuestionTitle = root.findViewById(R.id.tv_question_title);
            mVArrow = root.findViewById(R.id.v_arrow);
        }

        @Override
        public void bindData(int position, Help.Question data) {
            // Only the title is written; the arrow view keeps its layout state.
            mTvQuestionTitle.setText(data.title);
        }

        @Override
        public void onClick(View v) {
            // The question id is appended to this base to form the page address, so id 12 gives
            // help.html?id=12, and the same string is passed as both URL arguments of
            // WebViewCallback.
            String url = "https://inner.app.example/static/help.html?id=";
            WebViewActivity.start(HelpQuestionSearchActivity.this,
                    new WebViewCallback((byte) 1, url + data.id, url + data.id));
        }
    }
}
