/*
 * Lists the team's sub-accounts, filters them by a search keyword and checks the team's account
 * quota before a new one is added. onResume requests the quota for the header text and reloads the
 * account list through a separate observer. showAfterFilter rebuilds the adapter from
 * mTeamAccountList and mKeywords and diffs the result with AccountDifferenceComparator id 0.
 * addFlag is set before the create screen opens, so the next rebuild scrolls to the top. Tapping a
 * row opens the edit screen and passes the number of enabled accounts.
 */
package com.selmetia.selmetia.app.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.team.TeamAccountBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.observer.LoadingObserver;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager$TeamOrCustomContent;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder$Bean;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.builtin.user.ext.VipType;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.parseqs.ParseQS;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeamAccountManagementActivity extends SelmeTiaActivity {
    public TextView mTvMaxTeamNumber;
    public RecyclerView mRvTeamList;
    public LinearLayout mLlAddChild;
    public EditText mEtAccountSearch;

    public CommonRecyclerAdapter mAdapter;
    /**
     * Full, unfiltered account list; showAfterFilter, the add-button quota check and the row click
     * all read it, so it must be set before any of them runs.
     */
    public List<TeamAccountBean> mTeamAccountList;
    /**
     * Search text; TextUtils.isEmpty treats null and "" alike, so either one disables filtering.
     */
    public String mKeywords;
    /**
     * Set just before the create screen opens and cleared by showAfterFilter after one scroll to
     * the top.
     */
    public boolean addFlag;

    public static void start(Context context) {
        c$$ExternalSyntheticOutline0.m(context, TeamAccountManagementActivity.class);
    }

    @Override public int getLayoutRes() {
        return R.layout.team_activity_team_management;
    }

    @Override public void initViewBeforeDataIntent() {
        mAdapter = new CommonRecyclerAdapter(this);
        mRvTeamList.setLayoutManager(new LinearLayoutManager(this));
        mRvTeamList.setAdapter(mAdapter);

        // The search watcher is tagged with byte 2, unlike the create screen's byte 1.
        mEtAccountSearch.addTextChangedListener(new SimpleTextEditorWatcher(this, (byte) 2));

        mLlAddChild.setOnClickListener(v -> {
            // Returns before any network call when the check on the add-account config value
            // returns true.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ACCOUNT_ADD)) {
                return;
            }
            // The quota is fetched again on each tap instead of reusing the value from onResume,
            // and it is compared with the size of the full list, not the filtered rows.
            API.ask(Team.class)
                    .getTeamAccountStock()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingObserver(this) {
                        @Override public void onSuccess(Object t) {
                            final Team.TeamAccountStock stock = (Team.TeamAccountStock) t;
                            Session session = Session.sSession;
                            VipType vipType = UserInfoExtKt.vipLevel(session.getUserInfo()).getVipType();
                            // A custom-tier user at or over the quota gets the upgrade dialog;
                            // with 5 accounts and max_team_number 5, 5 >= 5 blocks the add.
                            if (vipType.isCustom() && mTeamAccountList.size() >= stock.max_team_number) {
                                //集团版权益-子账号
                                BundleCompat.showUpgradeDialog(TeamAccountManagementActivity.this,
                                        getSupportFragmentManager(),
                                        new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Team,
                                                (byte) 3), Entrance.Other);
                                return;
                            }
                            // A team-tier user at the limit is offered the purchase page instead.
                            // A user in neither tier, or one under the limit, passes both checks
                            // and reaches the create screen.
                            if (vipType.isTeam() && mTeamAccountList.size() >= stock.max_team_number) {
                                CommonDialog.show(getSupportFragmentManager(),
                                        new CommonDialog.Parcel("子账号已达上限", "您当前可启用的子账号已达到上限，需前往购买", "去购买", "取消") {
                                            @Override public void onPositive() {
                                                WebViewActivity.start(TeamAccountManagementActivity.this, ParseQS
                                                        .url("/teamAccount/center/-1"));
                                            }
                                        });
                                return;
                            }
                            // Set before the activity starts so the rebuild that follows the
                            // return scrolls the list to the top.
                            addFlag = true;
                            startActivity(new Intent(TeamAccountManagementActivity.this, TeamAccountCreateNewActivity.class));
                        }
                    });
        });

        // Tapping the quota text gives the same split as the add button, without a count check:
        // custom tier gets the upgrade dialog, team tier the purchase page, and any other tier
        // gets nothing.
        mTvMaxTeamNumber.setOnClickListener(v -> {
            Session session = Session.sSession;
            VipType vipType = UserInfoExtKt.vipLevel(session.getUserInfo()).getVipType();
            if (vipType.isCustom()) {
                //集团版权益-子账号
                BundleCompat.showUpgradeDialog(TeamAccountManagementActivity.this, getSupportFragmentManager(),
                        new CommonVipDialogManager$TeamOrCustomContent(VipRequireType.Team, (byte) 3), Entrance.Other);
            } else if (vipType.isTeam()) {
                WebViewActivity.start(TeamAccountManagementActivity.this, ParseQS.url("/teamAccount/center/-1"));
            }
        });
    }

    @Override public void bindView() {
        mTvMaxTeamNumber = findViewById(R.id.tv_max_team_number);
        mRvTeamList = findViewById(R.id.rv_team_list);
        mLlAddChild = findViewById(R.id.ll_add_child);
        mEtAccountSearch = findViewById(R.id.et_account_search);
    }

    @Override public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "岗位管理");
    }

    @Override public void onOptionsItemSelected(int id) {
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // Opens role management with a parcel built with false; the create flow passes true
            // through CreateAccountParcel.
            startActivity(DataIntent.post(this, TeamRoleManagementActivity.class,
                    new TeamRoleManagementActivity$Parcel(false) {
                    }));
        } else {
            super.onOptionsItemSelected(id);
        }
    }

    /**
     * Runs each time the screen comes back, so the quota text and the list refresh after an
     * account is created or edited. The two requests are separate, and each response updates only
     * its own part.
     */
    @Override public void onResume() {
        super.onResume();
        API.ask(Team.class)
                .getTeamAccountStock()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver() {
                    @Override public void onSuccess(Object t) {
                        final Team.TeamAccountStock stock = (Team.TeamAccountStock) t;
                        Session session = Session.sSession;
                        // %s gives the enable wording for team-tier users and the trial wording
                        // otherwise; %d is the quota, so 10 prints 10 followed by the red
                        // underlined expand link.
                        mTvMaxTeamNumber.setText(Html.fromHtml(String
                                .format("子账号供员工使用，可配置岗位权限。当前可%s子账号：%d  <font color='#F47175'><u>扩充</u></font>",
                                        UserInfoExtKt.vipLevel(session.getUserInfo()).getVipType().isTeam() ? "启用" : "试用",
                                        stock.max_team_number)));
                    }
                });
        API.ask(Team.class)
                .getTeamAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TeamAccountEditActivity$9(this, (byte) 4));
    }

    public void showAfterFilter() {
        // An empty full list shows only the empty-state row, skips the diffing transaction and
        // leaves addFlag set.
        if (mTeamAccountList.size() == 0) {
            mAdapter.clear()
                    .add(CommonEmpty2Holder.class,
                            new CommonEmpty2Holder$Bean(R.drawable.icon_team_empty, "还没有子账号，快去新建吧~"));
        } else {
            final ArrayList<TeamAccountBean> beans = new ArrayList<>();
            // If a keyword matches no account, beans stays empty and the adapter is left with no
            // rows rather than the empty-state row.
            if (TextUtils.isEmpty(mKeywords)) {
                beans.addAll(this.mTeamAccountList);
            } else {
                for (TeamAccountBean bean : this.mTeamAccountList) {
                    // Matching is a case-sensitive substring test on the nickname or the role
                    // name, so an account without a role can match only by nickname.
                    if (bean.getNick_name().contains(mKeywords)
                            || (bean.getTb_team_role() != null && bean.getTb_team_role().getName().contains(mKeywords))) {
                        beans.add(bean);
                    }
                }
            }

            // Clear and add happen inside the transaction so that the commit can diff the new rows
            // against the old ones, using comparator 0, the team-account comparison.
            mAdapter.beginTransaction();
            mAdapter.clear().add(beans, AccountHolder.class);
            mAdapter.commitTransaction(new AccountDifferenceComparator((byte) 0, AccountHolder.class));
            if (addFlag) {
                mRvTeamList.scrollToPosition(0);
                addFlag = false;
            }
        }
    }

    //集团版 - 子账号
    public class AccountHolder extends CommonRecyclerAdapter.Holder<TeamAccountBean>
            implements View.OnClickListener {

        private PBImageView mIvAccountAvatar;
        private TextView mTvAccountName;
        private PBTextView mTvAccountRole, mTvEnableStatus;
        private TextView mTvAccountOrderInfo;

        /**
         * The click listener is attached once per holder; onClick reads whatever data is bound at
         * tap time.
         */
        public AccountHolder(ViewGroup parent) {
            super(parent, R.layout.team_item_member);
            itemView.setOnClickListener(this);
        }

        @Override public void bindView(View root) {
            super.bindView(root);
            mIvAccountAvatar = root.findViewById(R.id.iv_account_avatar);
            mTvAccountName = root.findViewById(R.id.tv_account_name);
            mTvAccountRole = root.findViewById(R.id.tv_account_role);
            mTvAccountOrderInfo = root.findViewById(R.id.tv_account_order_info);
            mTvEnableStatus = root.findViewById(R.id.tv_enable_status);
        }

        /**
         * The display name falls back to the user name when the nickname is empty; the role colour
         * is a hex string without '#', and "aaaaaa" is used when there is no role.
         */
        @Override public void bindData(int layoutPosition, TeamAccountBean data) {
            //设置账号
            mIvAccountAvatar.textName(2, DisplayUtils.sp2px(11), data.getAvatar_url(),
                    TextUtils.isEmpty(data.getNick_name()) ? data.getUser_name() : data.getNick_name(),
                    data.getTb_team_role() != null ? data.getTb_team_role().getColor() : "aaaaaa");
            mTvAccountName.setText(TextUtils.isEmpty(data.getNick_name()) ? data.getUser_name() : data.getNick_name());

            boolean isHasRole = data.getTb_team_role() != null;
            mTvAccountRole.setText(isHasRole ? data.getTb_team_role().getName() : "待选择岗位");
            // '#' is prepended before parsing, so "F47175" becomes "#F47175". Without a role, the
            // text is opaque grey and the border is the same grey at 0x40 alpha, about 25%.
            mTvAccountRole.setTextColor(isHasRole ? Color.parseColor("#" + data.getTb_team_role().getColor()) : 0xFFAAAAAA);
            mTvAccountRole.setBorderColor(
                    isHasRole ? Color.parseColor("#" + data.getTb_team_role().getColor()) : 0x40AAAAAA);
            // Only is_enable == 1 counts as enabled; any other value shows the not-enabled label
            // in red.
            mTvEnableStatus.setText(data.getIs_enable() == 1 ? "已启用" : "未启用");
            mTvEnableStatus.setTextColor(data.getIs_enable() == 1 ? 0xFF999999 : 0xFFF47175);
            // Locale.CHINA fixes how the digits are formatted; the three counts fill the
            // in-progress (red), completed and cancelled slots in that order.
            mTvAccountOrderInfo.setText(Html.fromHtml(String
                    .format(Locale.CHINA, "订单: &nbsp 进行中 <font color='#F47175'>%d</font> &nbsp &nbsp 已完成 %d &nbsp &nbsp 已取消  %d",
                            data.unFinishOrderCount, data.finishOrderCount, data.unCancelOrderCount)));
        }

        @Override public void onClick(View v) {
            // Stops without opening the editor when the check on the modify-account config value
            // returns true.
            if (BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().TEAM_ACCOUNT_MODIFY)) {
                return;
            }
            int enableCount = 0;
            // Counts enabled accounts across the full list, not only the rows shown, so is_enable
            // values 1, 0, 1 give 2; the count goes with the bound bean as the "enable_count"
            // extra.
            for (TeamAccountBean accountBean : mTeamAccountList) {
                if (accountBean.getIs_enable() == 1) {
                    enableCount++;
                }
            }
            Context context = TeamAccountManagementActivity.this;
            TeamAccountBean bean = (TeamAccountBean) data;
            Intent intent = DataIntent.post(context, TeamAccountEditActivity.class, bean);
            intent.putExtra("enable_count", enableCount);
            context.startActivity(intent);
        }
    }
}
