/*
 * Shows a list of description templates fetched from the server, lets the user narrow it by
 * category radio buttons, and returns the tapped template's text to the caller. initView starts
 * the request. Its success callback fills the adapter, sets the count title and keeps the full
 * list in mWorkDescTemplates, which onViewClicked later filters. Tapping an item finishes with
 * RESULT_CODE_COMMIT and the text under RESULT_ARG_DESC, while the close button finishes with
 * RESULT_CODE_CANCEL and no data.
 */
package com.selmetia.selmetia.main.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkDescTemplateActivity extends PBRecyclerActivity {
    /**
     * Extra key under which the chosen template's content string is returned together with
     * RESULT_CODE_COMMIT.
     */
    public static final String RESULT_ARG_DESC = "DEST";

    /**
     * 不产生变化
     */
    public static final int RESULT_CODE_CANCEL = 0x00;

    /**
     * 提交了一个模板
     */
    public static final int RESULT_CODE_COMMIT = 0x01;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.img_btn_close)
    TextView mImgBtnClose;

    /**
     * Full unfiltered list from the last successful response; it stays null until the response
     * arrives, so category clicks before then do nothing.
     */
    private List<Other.WorkDescTemplate> mWorkDescTemplates;

    /**
     * The caller receives the template text in its onActivityResult under the given request code.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WorkDescTemplateActivity.class), requestCode);
    }

    @Override
    public int obtainLayout() {
        return R.layout.work_desc_template;
    }

    @Override
    public int obtainToolbarLayout() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        IconFontUtil.font2Icon(mImgBtnClose);
        API
                .ask(Other.class)
                .workDescTemplate()
                .enqueue(new PBActivity.ActivityCallBack<List<Other.WorkDescTemplate>>() {
                    @Override
                    public void onSuccess(boolean modify, List<Other.WorkDescTemplate> workDescTemplates)
                            throws Exception {
                        mAdapter.addItems(workDescTemplates, TemplateHolder.class);
                        // The title is the count followed by a fixed suffix, so 12 templates give
                        // "12条文字".
                        mTvTitle.setText(workDescTemplates.size() + "条文字");
                        mWorkDescTemplates = workDescTemplates;
                    }
                });
    }

    @OnClick({R.id.img_btn_close, R.id.type_popular, R.id.type_love, R.id.type_freshly, R.id.type_quote, R.id.type_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_btn_close:
                finishWithResult(RESULT_CODE_CANCEL);
                break;
            default:
                //过滤模板
                if (mWorkDescTemplates != null && view instanceof RadioButton) {
                    List<Other.WorkDescTemplate> filter;
                    // The all button shows the full list as it is; any other button keeps
                    // templates whose categories contain that button's label text, so the label
                    // must match a category entry for contains to find it.
                    if (view.getId() == R.id.type_all) {
                        filter = mWorkDescTemplates;
                    } else {
                        filter = new ArrayList<>();
                        CharSequence seq = ((RadioButton) view).getText();
                        for (Other.WorkDescTemplate one : mWorkDescTemplates) {
                            if (one.categories.contains(seq)) {
                                filter.add(one);
                            }
                        }
                    }

                    // Clearing before adding replaces the shown rows instead of appending to them;
                    // the title shows the filtered size, which is 0 when no template matches.
                    mAdapter.clear();
                    mTvTitle.setText(filter.size() + "条文字");
                    mAdapter.addItems(filter, TemplateHolder.class);
                }
                break;
        }
    }

    /**
     * An inner class, so a tap on a row can call the activity's finishWithResult directly.
     */
    private class TemplateHolder extends UniversalRecyclerAdapter$Holder<Other.WorkDescTemplate>
            implements View.OnClickListener {

        @ID(R.id.tv_desc_template)
        private TextView mDescTemplate;

        @ID(R.id.tv_used_count)
        private TextView mUsedCount;

        public TemplateHolder(ViewGroup parent) {
            super(parent, R.layout.work_desc_template_item);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Other.WorkDescTemplate data) {
            // Shows cited_count as the usage count inside a fixed prefix and suffix.
            mUsedCount.setText("使用次数：" + data.cited_count + "次");
            mDescTemplate.setText(data.content);
        }

        @Override
        public void onClick(View v) {
            finishWithResult(RESULT_CODE_COMMIT, new Intent().putExtra(RESULT_ARG_DESC, data.content));
        }
    }
}
