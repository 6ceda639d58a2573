/*
 * Lets the user pick an executor for an order. On start it loads role keywords and shows them as
 * wrapping tags. Tapping a tag fills the search box, and the keyboard's done action runs doSearch.
 * doSearch turns the same RecyclerView into a vertical list of matching executors with an "add"
 * row at the end. Tapping an executor returns its id and closes the screen. The SearchParcel
 * received through onDataReceived supplies the execute_time used by the search and the outer
 * activity that the add flow finishes, so it must arrive before either is used.
 */
package com.selmetia.selmetia.app.workbench.order;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamExecutorBean;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.app.team.SimpleTextEditorActivity;
import com.selmetia.selmetia.common.abs.CommonAbsTextWatcher;
import com.selmetia.selmetia.app.team.TeamAccountManagementActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class OrderExecutorSearchActivity extends SelmeTiaActivity implements DataIntent.Listener {
    /**
     * Keyword list from the last successful getRoleKeyWords call in initBaseData.
     */
    public List mKeywordsTag;

    /**
     * Search-result row for one TeamExecutorBean; tapping it hands the executor's id back to the
     * calling screen.
     */
    public class ExecutorHolder extends CommonRecyclerAdapter.Holder<TeamExecutorBean> implements View.OnClickListener {
        private PBImageView mIvExecutorAvatar;
        private PBTextView mTvDailyCount;
        private PBTextView mTvEnable;
        private TextView mTvExecutorName;
        private TextView mTvExecutorRole;
        private View mVMask;

        public ExecutorHolder(ViewGroup parent) {
            super(parent, R.layout.order_item_executor);
            // The listener is registered once per holder, and onClick reads the holder's current
            // data, so a recycled row reports whichever bean was bound to it last.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mVMask = itemView.findViewById(R.id.v_mask);
            mIvExecutorAvatar = itemView.findViewById(R.id.iv_executor_avatar);
            mTvExecutorName = itemView.findViewById(R.id.tv_executor_name);
            mTvExecutorRole = itemView.findViewById(R.id.tv_executor_role);
            mTvDailyCount = itemView.findViewById(R.id.tv_daily_count);
            mTvEnable = itemView.findViewById(R.id.tv_enable);
        }

        @Override
        public void bindData(int positionInAllNotes, TeamExecutorBean data) {
            // Main accounts (is_main == 1) show their avatar image; every other account gets a
            // text-name avatar drawn from its name and color at 11sp.
            if (data.getIs_main() == 1) {
                mIvExecutorAvatar.avatar(data.getAvatar_url(), null);
            } else {
                mIvExecutorAvatar.textName(2, DisplayUtils.sp2px(11), data.getAvatar_url(), data.getName(), data.getColor());
            }
            mTvExecutorName.setText(data.getName());
            // Main accounts show the fixed label "主账号" in place of their role name.
            mTvExecutorRole.setText(data.getIs_main() == 1 ? "主账号" : data.getRoleName());
            // A daily count of 0 hides the badge; any other value is shown with the suffix "单", so
            // 3 becomes "3单".
            mTvDailyCount.setVisibility(data.order_day_count == 0 ? View.GONE : View.VISIBLE);
            mTvDailyCount.setText(String.format("%d单", data.order_day_count));
            // A disabled executor (is_enable == 0) shows both the disabled label and the mask
            // overlay; an enabled one hides both.
            mTvEnable.setVisibility(data.getIs_enable() == 0 ? View.VISIBLE : View.GONE);

            mVMask.setVisibility(data.getIs_enable() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Returns the executor id under the extra key "id" with result code 200, then closes
            // the search screen.
            setResult(200, new Intent().putExtra("id", data.getId()));
            finish();
        }
    }

    /**
     * A single adapter is shared by the tag mode and the result mode, and each mode clears it
     * before adding its own rows.
     */
    public CommonRecyclerAdapter mAdapter;

    public RecyclerView mRvExecutorSearchList;
    public PBEditText mEtRoleSearch;
    /**
     * Set in onDataReceived; doSearch reads execute_time from it, and AddExecutorHolder reads
     * outerActivity from it.
     */
    public OrderExecutorManageActivity.SearchParcel parcel;

    @Override
    public final void bindView() {
        mRvExecutorSearchList = findViewById(R.id.rv_executor_search_list);
        mEtRoleSearch = findViewById(R.id.et_role_search);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.order_activity_executor_search;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        // Created before any data arrives so that both the keyword callback and doSearch can reuse
        // it.
        mAdapter = new CommonRecyclerAdapter(this);
        mEtRoleSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the done action starts a search; returning true consumes it, while other
            // actions return false and keep their default handling. Typing alone never triggers a
            // search.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doSearch(mEtRoleSearch.getText().toString());
                return true;
            }
            return false;
        });

        mEtRoleSearch.addTextChangedListener(new CommonAbsTextWatcher() {
            @Override
            public void afterTextChanged(final Editable newValue) {
            }
        });
    }

    @Override
    public final void initBaseData() {
        // The result is observed on the main thread because onSuccess replaces the adapter and
        // layout manager.
        API.ask(Order.class)
                .getRoleKeyWords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityObserver<List<String>>(this) {
                    @Override
                    public void onSuccess(List<String> data) {
                        mKeywordsTag = data;
                        setKeywordsTag(data);
                    }
                });
    }

    @Override
    public final String getActivityTitle() {
        return "执行者";
    }

    @Override
    public final void onDataReceived(Object data) {
        // A missing parcel closes the screen at once, because doSearch and the add flow both
        // dereference parcel.
        OrderExecutorManageActivity.SearchParcel received = (OrderExecutorManageActivity.SearchParcel) data;
        if (received == null) {
            finish();
            return;
        }
        parcel = received;
    }

    /**
     * Asks the server for team accounts that match the keywords at the parcel's execute_time, then
     * switches the list from tag mode to result mode.
     */
    public final void doSearch(String keywords) {
        API.ask(Order.class)
                .getTeamAccountsForOrder(keywords, parcel.execute_time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingActivityObserver<List<TeamExecutorBean>>(this) {
                    @Override
                    public void onSuccess(List<TeamExecutorBean> data) {
                        // The layout manager is replaced because tag mode left a Flexbox manager
                        // in place; the adapter is set again alongside it.
                        mRvExecutorSearchList.setLayoutManager(new LinearLayoutManager(OrderExecutorSearchActivity.this));
                        mRvExecutorSearchList.setAdapter(mAdapter);
                        // The add row is appended after the results even when no executors match,
                        // so an empty search still offers to add one.
                        mAdapter.clear()
                                .add(data, ExecutorHolder.class)
                                .add(AddExecutorHolder.class, null);
                    }
                });
    }

    /**
     * Keyword chip. Tapping it copies the tag into the search box but does not search; the user
     * still has to press done.
     */
    public class RoleTagHolder extends CommonRecyclerAdapter.Holder<String> {
        private PBTextView mTvTagName;

        public RoleTagHolder(ViewGroup parent) {
            super(parent, R.layout.order_item_executor_tag);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvTagName = itemView.findViewById(R.id.tv_tag_name);
        }

        @Override
        public void bindData(int positionInAllNotes, String data) {
            super.bindData(positionInAllNotes, data);

            mTvTagName.setText(data);
            mTvTagName.setOnClickListener(v -> {
                mEtRoleSearch.setText(data);
                // Puts the cursor after the inserted text, so for a 2-character tag the selection
                // is set to 2.
                mEtRoleSearch.setSelection(data.length());
            });
        }
    }

    /**
     * Shows the keyword tags as chips that wrap left to right and are centred on the cross axis,
     * replacing whatever list was shown before. The parameter hides the field of the same name.
     */
    public final void setKeywordsTag(List mKeywordsTag) {
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(this);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);// 按正常方向换行
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);// 主轴为水平方向，起点在左端
        mFlexboxLayoutManager.setAlignItems(AlignItems.CENTER);

        mRvExecutorSearchList.setLayoutManager(mFlexboxLayoutManager);
        mRvExecutorSearchList.setAdapter(mAdapter);

        // Clearing first drops any executor rows left over from an earlier search.
        mAdapter.clear()
                .add(mKeywordsTag, RoleTagHolder.class);
    }

    /**
     * Trailing "add executor" row. It is added with null data, so it has nothing to bind.
     */
    public class AddExecutorHolder extends CommonRecyclerAdapter.Holder<Void> implements View.OnClickListener {
        private PBTextView mTvExecutorAdd;

        public AddExecutorHolder(ViewGroup parent) {
            super(parent, R.layout.order_item_executor_add);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvExecutorAdd = itemView.findViewById(R.id.tv_executor_add);
        }

        @Override
        public void onClick(View v) {
            // Continues only when checkIsNoToast returns false for the ORDER_EXECUTOR_ADD_BUTTON
            // config and requireVip returns true; otherwise the tap ends here.
            if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().ORDER_EXECUTOR_ADD_BUTTON)) {
                if (CommonVipDialogManager.requireVip(OrderExecutorSearchActivity.this, getSupportFragmentManager(), new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Custom), Entrance.Other)) {
                    CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("即将前往团队管理添加子账号，是否确定？") {
                        @Override
                        public void onPositive() {
                            TeamAccountManagementActivity.start(OrderExecutorSearchActivity.this);
                            // Finishes the outer activity taken from the parcel, not this search
                            // screen.
                            parcel.outerActivity.finish();
                        }
                    });
                }
            }
        }
    }

}
