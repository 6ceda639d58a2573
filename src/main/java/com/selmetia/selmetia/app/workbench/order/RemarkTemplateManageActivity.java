/*
 * Lists the user's remark templates and opens RemarkTemplateEditActivity to add or edit one. Each
 * onResume fetches the list again through getRemarkTemplate. Returning from the edit screen, or
 * deleting a row (which calls onResume directly), therefore updates the title count, the adapter
 * rows and the add button. The list is capped at five, and the add button is enabled only while
 * fewer than five exist. Rows are TemplateHolder items that show the name, open the edit screen on
 * tap and ask for confirmation before a delete.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.dranetix.openid.ToastHelper;

public class RemarkTemplateManageActivity extends SelmeTiaActivity {

    public RecyclerView mRvTemplateManageList;
    public Button mBtnAdd;

    public CommonRecyclerAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_remark_template_manage;
    }

    @Override
    public void bindView() {
        Toaster.fitNavBottom(findViewById(R.id.layout_root));
        mRvTemplateManageList = findViewById(R.id.rv_template_manage_list);
        mBtnAdd = findViewById(R.id.btn_add_template);
        mBtnAdd.setOnClickListener(v -> {
            // A freshly built template is passed, and the edit screen takes the add path for it
            // whenever its id is not above zero.
            startActivity(DataIntent.post(RemarkTemplateManageActivity.this,
                    RemarkTemplateEditActivity.class,
                    new Order.RemarksTemplate()));
        });
    }

    @Override
    public void initViewBeforeDataIntent() {
        // Created here so the adapter exists before onResume's first fetch fills it.
        mAdapter = new CommonRecyclerAdapter(this);
        mRvTemplateManageList.setLayoutManager(new LinearLayoutManager(this));
        mRvTemplateManageList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        // Fetching here rather than once at creation lets changes made in the edit screen show on
        // return.
        super.onResume();
        API.ask(Order.class)
                .getRemarkTemplate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver() {

                    @Override
                    public void onSuccess(Object result) {
                        List<Order.RemarksTemplate> list = (List<Order.RemarksTemplate>) result;
                        // With 3 templates, for example, the title reads "(3/5)" and the add
                        // button is enabled; with 5, it is disabled.
                        setTitle(String.format("管理常用模板 (%d/5)", list.size()));
                        // Clearing before adding replaces the rows, so a repeated resume does not
                        // append duplicates.
                        mAdapter.clear().add(list, TemplateHolder.class);
                        MathUtils.setEnabledStatus(mBtnAdd, list.size() < 5);
                    }
                });
    }

    /**
     * 常用模板item
     */
    public class TemplateHolder extends CommonRecyclerAdapter.Holder<Order.RemarksTemplate> implements View.OnClickListener {

        private RelativeLayout mRlContent;
        private TextView mTvTitle;
        private Button mBtnRemove;

        /**
         * One listener serves both the content area and the remove button, and onClick tells them
         * apart by view id.
         */
        public TemplateHolder(ViewGroup parent) {
            super(parent, R.layout.item_remark_template_manage);
            mRlContent.setOnClickListener(this);
            mBtnRemove.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mRlContent = view.findViewById(R.id.rl_content);
            mTvTitle = view.findViewById(R.id.tv_title);
            mBtnRemove = view.findViewById(R.id.btn_remove);
        }

        @Override
        public void bindData(int position, Order.RemarksTemplate data) {
            mTvTitle.setText(data.name);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_content) {
                // Tapping the row passes that row's template, whose positive id puts the edit
                // screen into edit mode.
                startActivity(
                        DataIntent.post(RemarkTemplateManageActivity.this, RemarkTemplateEditActivity.class, data));
            } else if (id == R.id.btn_remove) {
                CommonDialog.show(getSupportFragmentManager(),
                        new CommonDialog.Parcel("是否确认删除该模板") {

                            @Override
                            public void onPositive() {
                                API.ask(Order.class)
                                        .delRemarkTemplate(data.id)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new APIObserver() {

                                            @Override
                                            public void onSuccess(Object result) {
                                                ToastHelper.show("删除成功");
                                                // Running onResume again repeats the fetch, so the
                                                // rows, the count and the add button reflect the
                                                // delete.
                                                RemarkTemplateManageActivity.this.onResume();
                                            }
                                        });
                            }
                        });
            }
        }
    }
}
