/*
 * Edits a single score rule (share reward, invite-to-order reward or spending reward) received as
 * a list of Score.RuleInfo, whose first element carries the rule-wide settings. onDataReceived
 * fills the form for the rule type, and the click handlers then update mRuleInfo and mSeriesIds in
 * place through bottom-list and series-selector dialogs. The save menu item checks the entered
 * value, then either saves directly or first shows a confirm dialog. save and the delete action
 * both post to the Score API and pass the result to a SeriesSortResultObserver on the main thread.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.app.team.SeriesSortResultObserver;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.series.dialog.SeriesSelectorDialog;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dranetix.openid.a;

public class ScoreRulesEditorActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public TextView mTvRuleType;
    public EditText mEtScoreValue;
    public TextView mTvScoreValueTips;
    public TextView mTvShareRuleValue;
    public LinearLayout mLlShareRule;
    public LinearLayout mLlInviteMode;
    public PBTextView mTvInviteMode;
    public TextView mTvApplicableSeriesValue;
    public LinearLayout mLlApplicableSeries;
    public TextView mTvRuleTips;
    public TextView mTvDeleteRule;

    /**
     * Series ids the spending rule applies to; the initial display, the selector dialog (which
     * receives this same list) and save all read or replace its contents.
     */
    public final ArrayList<Integer> mSeriesIds = new ArrayList<>();
    /**
     * Set once in onDataReceived and assumed non-empty afterwards; element 0 holds id, rule_type,
     * amount and the mode fields, while for the spending rule each element also names one series.
     */
    public List<Score.RuleInfo> mRuleInfo;
    /**
     * Indexed by share_rule_type - 1, so types 1, 2 and 3 map to positions 0, 1 and 2.
     */
    public final String mShareRules[] = {"多次转发不累计", "24小时内只奖励一次", "每次转发都奖励"};


    @Override
    public void bindView() {
        mTvRuleType = findViewById(R.id.tv_rule_type);
        mEtScoreValue = findViewById(R.id.et_score_value);
        mTvScoreValueTips = findViewById(R.id.tv_score_value_tips);
        mTvShareRuleValue = findViewById(R.id.tv_share_rule_value);
        mLlShareRule = findViewById(R.id.ll_share_rule);
        mLlInviteMode = findViewById(R.id.ll_invite_mode);
        mTvInviteMode = findViewById(R.id.tv_invite_mode);
        mTvApplicableSeriesValue = findViewById(R.id.tv_applicable_series_value);
        mLlApplicableSeries = findViewById(R.id.ll_applicable_series);
        mTvRuleTips = findViewById(R.id.tv_rule_tips);
        mTvDeleteRule = findViewById(R.id.tv_delete_rule);

        // All four clickable views share one handler that switches on the view id.
        mTvDeleteRule.setOnClickListener(this::onViewClicked);
        mLlShareRule.setOnClickListener(this::onViewClicked);
        mLlApplicableSeries.setOnClickListener(this::onViewClicked);
        mLlInviteMode.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // OPTION_ITEM_1 is the save button, handled in onOptionsItemSelected.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public void onDataReceived(Object data) {
        mRuleInfo = (List<Score.RuleInfo>) data;
        // An id above zero means an existing rule, so the title switches to editing and the delete
        // button is shown; a new rule keeps the delete button hidden.
        setTitle(mRuleInfo.get(0).id > 0 ? "编辑积分规则" : "新建积分规则");
        mTvDeleteRule.setVisibility(mRuleInfo.get(0).id > 0 ? View.VISIBLE : View.GONE);
        switch (mRuleInfo.get(0).rule_type) {
            case 1:
                mLlShareRule.setVisibility(View.VISIBLE);
                mTvRuleType.setText("转发好友或朋友圈");
                mTvRuleTips.setText("* 客户转发您的小程序主页、套系、作品获得相应的积分奖励~");
                // Share and invite amounts are shown as whole numbers, so a stored 5.0 displays as
                // 5.
                mEtScoreValue.setText(String.valueOf((int) mRuleInfo.get(0).amount));
                // Throws if share_rule_type is outside 1..3, since it indexes mShareRules
                // directly.
                mTvShareRuleValue.setText(mShareRules[mRuleInfo.get(0).share_rule_type - 1]);
                break;
            case 2:
                mTvRuleType.setText("邀请好友下单");
                mTvRuleTips.setText("* 邀请好友下单，好友完成支付后，邀请者可获得相应积分～");
                mEtScoreValue.setText(String.valueOf((int) mRuleInfo.get(0).amount));
                mLlInviteMode.setVisibility(View.VISIBLE);
                // amount_type 2 is the percentage mode and any other value is shown as fixed, with
                // the unit label following the same choice.
                mTvInviteMode.setText(mRuleInfo.get(0).amount_type == 2 ? "比例" : "固定");
                mTvScoreValueTips.setText(mRuleInfo.get(0).amount_type == 2 ? "%积分" : "积分");
                break;
            case 3:
                mTvRuleType.setText("消费获得积分");
                mTvScoreValueTips.setText("%积分");
                mTvRuleTips.setText("* 客户消费后（包括加片费）,可获得相应比例的积分~");
                // The amount is stored as a fraction and edited as a percentage
                mEtScoreValue.setText(String.valueOf(Math.round(mRuleInfo.get(0).amount * 100)));

                // Elements with series_id 0 or less are skipped, so a new rule with no series
                // leaves mSeriesIds empty.
                for (Score.RuleInfo ruleInfo : mRuleInfo) {
                    if (ruleInfo.series_id > 0) {
                        mSeriesIds.add(ruleInfo.series_id);
                    }
                }

                mLlApplicableSeries.setVisibility(View.VISIBLE);
                // Stays true unless some saved element (id above zero) has is_offline 0; for a new
                // rule it therefore stays true and the label is left empty below.
                boolean seriesIsAllOffline = true;
                for (Score.RuleInfo ruleInfo : mRuleInfo) {
                    if (ruleInfo.id > 0 && ruleInfo.is_offline == 0) {
                        seriesIsAllOffline = false;
                        break;
                    }
                }

                // An existing rule whose series are all offline gets the warning text in the alert
                // color, and this branch returns before the normal summary is built.
                if (mSeriesIds.isEmpty() || seriesIsAllOffline) {
                    mTvApplicableSeriesValue.setTextColor(0xFFF47175);
                    mTvApplicableSeriesValue.setText(mRuleInfo.get(0).id > 0 ? "套系已失效，请重新选择" : "");
                    return;
                }
                mTvApplicableSeriesValue.setTextColor(0xFF999999);
                // Shows the first series name and the total count; a name longer than 10
                // characters is cut to its first 9 plus "...", so a 12-character name becomes 9
                // characters and an ellipsis.
                mTvApplicableSeriesValue.setText(String.format("%s等%d个套系",
                        mRuleInfo.get(0).series_name.length() > 10 ? mRuleInfo.get(0).series_name.substring(0, 9) + "..." :
                                mRuleInfo.get(0).series_name, mSeriesIds.size()));
                break;
        }
    }


    @Override
    public void onOptionsItemSelected(int id) {
        super.onOptionsItemSelected(id);
        if (id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // Rejects an empty value or zero before any other check; the text is parsed as an int,
            // as in save.
            if (TextUtils.isEmpty(mEtScoreValue.getText().toString()) || Integer.parseInt(mEtScoreValue.getText().toString()) == 0) {
                a.show("请输入积分");
                return;
            }
            if (mRuleInfo.get(0).rule_type == 3 && mSeriesIds.isEmpty()) {
                a.show("请选择适用套系");
                return;
            }
            // The spending rule is entered as a percentage, so 1000 (that is, 10.0 once divided in
            // save) is the highest accepted value.
            if (mRuleInfo.get(0).rule_type == 3 && Integer.parseInt(mEtScoreValue.getText().toString()) > 1000) {
                a.show("积分比例不高于1000%");
                return;
            }
            // When the homepage append flag show_customer_center is 0, a confirm dialog built from
            // this activity is shown instead of calling save directly.
            if (Session.sSession.getUserInfo().tb_user_homepage_appends.show_customer_center == 0) {
                CommonDialog.show(getSupportFragmentManager(), new CommonConfirmParcel(this));
            } else {
                save();
            }

        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_rule:
                CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认删除该积分规则？") {
                    @Override
                    public void onPositive() {
                        // Collects the id of every element, so a spending rule spread over several
                        // series is deleted as a whole.
                        int[] ids = new int[mRuleInfo.size()];
                        for (int i = 0; i < mRuleInfo.size(); i++) {
                            ids[i] = mRuleInfo.get(i).id;
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ids", ids);
                        API.ask(Score.class)
                                .deleteRules(params)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SeriesSortResultObserver(ScoreRulesEditorActivity.this));
                    }
                });
                break;
            case R.id.ll_share_rule:
                // The options are listed in the reverse order of mShareRules, so the handler below
                // maps the positions back to types.
                CommonBottomListDialog.Companion.show(getSupportFragmentManager(), new CommonBottomListDialog.Parcel(
                        "每次转发都奖励",
                        "24小时内只奖励一次",
                        "多次转发不累计") {
                    @Override
                    public void onClick(int position) {
                        // Position 0 ("每次转发都奖励") maps to type 3, position 1 to type 2 and position
                        // 2 to type 1; the label is then read back from mShareRules at type - 1.
                        switch (position) {
                            case 0:
                                mRuleInfo.get(0).share_rule_type = 3;
                                break;
                            case 1:
                                mRuleInfo.get(0).share_rule_type = 2;
                                break;
                            case 2:
                                mRuleInfo.get(0).share_rule_type = 1;
                                break;
                        }
                        mTvShareRuleValue.setText(mShareRules[mRuleInfo.get(0).share_rule_type - 1]);
                    }
                });
                break;
            case R.id.ll_applicable_series:
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                SeriesSelectorDialog.Config config = new SeriesSelectorDialog.Config() {
                    @Override
                    public List getSelectedIds() {
                        // Returns the live list rather than a copy; the dialog's own selected set
                        // is filled from it further down.
                        return mSeriesIds;
                    }

                    @Override
                    public void onSeriesSelected(ArrayList<Series.SeriesForOrder> series, SeriesSelectorDialog.SpecInfo specInfo) {
                        // An empty selection clears the stored ids and the label text, and leaves
                        // the text color as it was.
                        if (series.isEmpty()) {
                            mSeriesIds.clear();
                            mTvApplicableSeriesValue.setText("");
                            return;
                        }
                        // Ids are replaced even when every chosen series is offline, so such a
                        // selection still passes the empty check on save.
                        mSeriesIds.clear();
                        for (Series.SeriesForOrder series1 : series) {
                            mSeriesIds.add(series1.id);
                        }

                        boolean seriesIsAllOffline = true;
                        for (Series.SeriesForOrder series1 : series) {
                            if (series1.is_offline == 0) {
                                seriesIsAllOffline = false;
                                break;
                            }

                        }

                        // Mirrors the display rule in onDataReceived: a selection that is entirely
                        // offline shows the warning instead of the summary.
                        if (seriesIsAllOffline) {
                            mTvApplicableSeriesValue.setTextColor(0xFFF47175);
                            mTvApplicableSeriesValue.setText("套系已失效，请重新选择");
                            return;
                        }
                        mTvApplicableSeriesValue.setTextColor(0xFF999999);
                        mTvApplicableSeriesValue.setText(String.format("%s等%d个套系",
                                series.get(0).name.length() > 10 ? series.get(0).name.substring(0, 9) + "..." : series.get(0).name, series.size()));

                    }
                };
                SeriesSelectorDialog dialog = new SeriesSelectorDialog();
                dialog.mConfig = config;
                // The dialog is built by hand rather than through a static show, so the config and
                // the preselected and ignored ids are set on it before it is displayed.
                dialog.getMSelectedIds().addAll(config.getSelectedIds());
                dialog.getMIgnoreIds().addAll(config.getIgnoreIds());
                dialog.show(supportFragmentManager, "");
                break;
            case R.id.ll_invite_mode:
                CommonBottomListDialog.Companion.show(getSupportFragmentManager(), new CommonBottomListDialog.Parcel(
                        "固定",
                        "比例") {
                    @Override
                    public void onClick(int position) {
                        // Choosing the mode already in effect only refreshes the label; switching
                        // modes resets the value to a default of 50 for fixed or 10 for percentage
                        // and updates the unit text.
                        switch (position) {
                            case 0:
                                mTvInviteMode.setText("固定");
                                if (1 == mRuleInfo.get(0).amount_type) {
                                    break;
                                }
                                mRuleInfo.get(0).amount_type = 1;
                                mEtScoreValue.setText(String.valueOf(50));
                                mTvScoreValueTips.setText("积分");
                                break;
                            case 1:
                                mTvInviteMode.setText("比例");
                                if (2 == mRuleInfo.get(0).amount_type) {
                                    break;
                                }
                                mRuleInfo.get(0).amount_type = 2;
                                mEtScoreValue.setText(String.valueOf(10));
                                mTvScoreValueTips.setText("%积分");
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public String getActivityTitle() {
        // Default title; onDataReceived replaces it through setTitle once the rule is known to
        // exist.
        return "新建积分规则";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_score_rules_editor;
    }

    /**
     * Builds the request from element 0 and the form, and must run after onDataReceived and the
     * checks in onOptionsItemSelected, which make sure the value parses and a series is chosen for
     * the spending rule.
     */
    public void save() {
        HashMap<String, Object> params = new HashMap<>();
        // The id is sent only for an existing rule, so a missing id marks a new one.
        if (mRuleInfo.get(0).id > 0) {
            params.put("id", mRuleInfo.get(0).id);
        }
        params.put("rule_type", mRuleInfo.get(0).rule_type);
        switch (mRuleInfo.get(0).rule_type) {
            case 1:
                // Share and invite amounts go out as integers, together with the mode field for
                // that type.
                params.put("amount", Integer.parseInt(mEtScoreValue.getText().toString()));
                params.put("share_rule_type", mRuleInfo.get(0).share_rule_type);
                break;
            case 2:
                params.put("amount", Integer.parseInt(mEtScoreValue.getText().toString()));
                params.put("amount_type", mRuleInfo.get(0).amount_type);
                break;
            case 3:
                // Percentage entered by the user is sent back as a fraction
                params.put("amount", Integer.parseInt(mEtScoreValue.getText().toString()) / 100.0f);
                // Sends every selected series id as an array built from mSeriesIds, which may
                // differ from the series held in mRuleInfo after the selector was used.
                params.put("series_id", mSeriesIds.toArray());
                break;
        }

        API.ask(Score.class)
                .saveRules(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SeriesSortResultObserver(this, (byte) 8));

    }
}
