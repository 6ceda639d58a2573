/*
 * Edits one remark template received through DataIntent: a template whose id is above zero is
 * loaded into the title and description fields and can be modified or deleted, while any other id
 * takes the add path. The toolbar's complete item checks both fields, then sends
 * modifyRemarkTemplate or addRemarkTemplate. A confirmed delete sends delRemarkTemplate. Each
 * successful call shows a toast and closes the screen. As a TextWatcher on the description field,
 * the activity trims the text at 300 and keeps a count label up to date.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.math.MathUtils;
import androidx.core.view.NestedScrollingParentHelper;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import org.dranetix.openid.ToastHelper;

public class RemarkTemplateEditActivity extends SelmeTiaActivity
        implements DataIntent.Listener, TextWatcher {

    public EditText mEtTemplateTitle;
    public EditText mEtTemplateDesc;
    public TextView mTvCountLimit;
    public Button mBtnDel;

    /**
     * Set in onDataReceived; save and delete both read its id, so they depend on the data having
     * arrived first.
     */
    public Order.RemarksTemplate mTemplate;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_remark_template_edit;
    }

    @Override
    public void bindView() {
        mEtTemplateTitle = findViewById(R.id.et_template_title);
        mEtTemplateDesc = findViewById(R.id.et_template_desc);
        mTvCountLimit = findViewById(R.id.tv_count_limit);
        mBtnDel = findViewById(R.id.btn_del_template);
        // onDataReceived shows this button only when mTemplate.id is above zero, so a delete
        // always targets a stored template.
        mBtnDel.setOnClickListener(v -> {
            CommonDialog.show(getSupportFragmentManager(),
                    new CommonDialog.Parcel("删除提示", "是否确认删除该常用模板？", "确认", "取消") {

                        @Override
                        public void onPositive() {
                            API.ask(Order.class)
                                    .delRemarkTemplate(mTemplate.id)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new APIObserver() {

                                        @Override
                                        public void onSuccess(Object result) {
                                            ToastHelper.show("删除成功");
                                            finish();
                                        }
                                    });
                        }
                    });
        });
    }

    /**
     * Any later setText on the description, including the one in onDataReceived, also runs
     * afterTextChanged, so the count label is filled for an existing description.
     */
    @Override
    public void initViewBeforeDataIntent() {
        //  监听备注描述变化
        mEtTemplateDesc.addTextChangedListener(this);
    }

    @Override
    public void onDataReceived(Object data) {
        mTemplate = (Order.RemarksTemplate) data;
        // An id above zero marks a stored template: id 12, for example, fills both fields and
        // shows delete, while 0 leaves the fields empty and hides delete.
        if (mTemplate.id > 0) {
            setTitle("编辑常用模板");
            mEtTemplateTitle.setText(mTemplate.name);
            mEtTemplateDesc.setText(mTemplate.description);
            mBtnDel.setVisibility(View.VISIBLE);
        } else {
            setTitle("添加常用模板");
            mBtnDel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The item id OPTION_ITEM_1 is what onOptionsItemSelected matches to run the save.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "完成");
    }

    @Override
    public void onOptionsItemSelected(int id) {
        super.onOptionsItemSelected(id);
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            String name = mEtTemplateTitle.getText().toString();
            String content = mEtTemplateDesc.getText().toString();
            // The title is checked first, so with both fields empty only the title prompt shows.
            // TextUtils.isEmpty is false for text made only of spaces, so such text passes.
            if (TextUtils.isEmpty(name)) {
                ToastHelper.show("请输入模板标题");
                return;
            }
            if (TextUtils.isEmpty(content)) {
                ToastHelper.show("请输入模板内容");
                return;
            }
            // The same id rule as in onDataReceived picks update or add. Only onSuccess is
            // overridden, so the screen closes just on success.
            if (mTemplate.id > 0) {
                //  更新常用模板
                API.ask(Order.class)
                        .modifyRemarkTemplate(mTemplate.id, name, content)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver() {

                            @Override
                            public void onSuccess(Object result) {
                                ToastHelper.show("保存成功");
                                finish();
                            }
                        });
            } else {
                //  添加常用模板
                API.ask(Order.class)
                        .addRemarkTemplate(name, content)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver() {

                            @Override
                            public void onSuccess(Object result) {
                                ToastHelper.show("保存成功");
                                finish();
                            }
                        });
            }
        }
    }

    //  备注描述变化回调
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detached while s is changed, because the s.replace below would otherwise run
        // afterTextChanged again from inside itself. It is reattached at the end.
        mEtTemplateDesc.removeTextChangedListener(this);
        //  获取当前备注字数
        NestedScrollingParentHelper lengthUtil = MathUtils.getCount(300, s.toString());
        // The value in mNestedScrollAxesTouch of the helper from MathUtils.getCount(300, text) is
        // used as the count, and mNestedScrollAxesNonTouch as the position after which text is
        // cut.
        int length = lengthUtil.mNestedScrollAxesTouch;
        // Above the limit, text from index mNestedScrollAxesNonTouch + 1 to the end is removed,
        // and the shown count is held at 300.
        if (length > 300) {
            //  超过最大长度，删除之后的文字
            s.replace(lengthUtil.mNestedScrollAxesNonTouch + 1, s.length(), "");
            //  不能超过最大字数
            length = 300;
        }
        // The label shows count over limit, e.g. "42/300".
        mTvCountLimit.setText(String.format(Locale.getDefault(), "%d/%d", length, 300));
        mEtTemplateDesc.addTextChangedListener(this);
    }
}
