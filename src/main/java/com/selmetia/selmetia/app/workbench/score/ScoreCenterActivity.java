/*
 * Shows the score center screen: four rows lead to rules, gifts, customers and exchange requests,
 * and a help icon sits in the toolbar. bindView finds the views and gives each row a
 * ScoreCenterActivity$$ExternalSyntheticLambda1. Every row click lands in onViewClicked, which
 * opens a screen only when BundleCompat.requireVip returns true. Each onResume fetches the rule
 * list and then, through a LauncherFunction in concatMap, the spend application list.
 * ScoreCenterActivity$1 turns the result into the pending badge.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleCompat;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.start.LauncherFunction;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ScoreCenterActivity extends SelmeTiaActivity {
    public static final int classInit;
    public PBTextView mTvRuleStatus;
    public PBTextView mTvRequestCount;
    public View mLlScoreRules;
    public View mLlScoreGift;
    public View mLlScoreCustomer;
    public View mLlScoreRequest;
    /**
     * Sent through DataIntent.post to ScoreRulesTipsActivity and ScoreCustomerActivity.
     */
    public List mRuleInfo;

    static {
        classInit = 0;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_score_center;
    }
    @Override
    public final String getActivityTitle(){
        return "积分中心";
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        String icon = getString(R.string.icon_help_3);
        // OPTION_ITEM_1 is the id that onOptionsItemSelected checks to open the tips screen.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, icon);
    }

    @Override
    public final void onOptionsItemSelected(int itemId) {
        if(itemId == SelmeTiaConstantActivity.OPTION_ITEM_1 ){
            // The help icon opens the tips screen without the requireVip check that guards the row
            // clicks.
            startActivity(DataIntent.post(this, ScoreRulesTipsActivity.class, mRuleInfo));
        }
        // super runs for every item id, including OPTION_ITEM_1 after the tips screen is started.
        super.onOptionsItemSelected(itemId);
    }

    @Override
    public final void bindView(){
        mTvRuleStatus = (PBTextView) findViewById(R.id.tv_rule_status);
        mTvRequestCount = (PBTextView) findViewById(R.id.tv_request_count);
        mLlScoreRules = findViewById(R.id.ll_score_rules);
        mLlScoreGift = findViewById(R.id.ll_score_gift);
        mLlScoreCustomer = findViewById(R.id.ll_score_customer);
        mLlScoreRequest = findViewById(R.id.ll_score_request);
        // The byte only selects a switch branch in the listener. All four rows end in
        // onViewClicked.
        mLlScoreRules.setOnClickListener(new ScoreCenterActivity$$ExternalSyntheticLambda1(this, (byte) 0));
        mLlScoreGift.setOnClickListener(new ScoreCenterActivity$$ExternalSyntheticLambda1(this, (byte) 1));
        mLlScoreCustomer.setOnClickListener(new ScoreCenterActivity$$ExternalSyntheticLambda1(this, (byte) 2));
        mLlScoreRequest.setOnClickListener(new ScoreCenterActivity$$ExternalSyntheticLambda1(this, (byte) 3));
    }

    public final void onViewClicked(View view){
        // When requireVip returns false, nothing opens. A view whose id matches none of the four
        // rows is also ignored.
        if(BundleCompat.requireVip(this,getSupportFragmentManager(),VipRequireType.Custom,Entrance.Other)){
            int viewId = view.getId();
            if(viewId == R.id.ll_score_rules) {
                startActivity(new Intent(this,ScoreRulesListActivity.class));
            }else if(viewId == R.id.ll_score_gift){
                startActivity(new Intent(this,ScoreGiftActivity.class));
            }else if(viewId == R.id.ll_score_customer){
                // The customer screen receives mRuleInfo and keeps it in mScoreSetting through its
                // onDataReceived.
                startActivity(DataIntent.post(this, ScoreCustomerActivity.class, mRuleInfo));
            }else if(viewId == R.id.ll_score_request){
                startActivity(new Intent(this,ScoreRequestActivity.class));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 获取规则列表，然后获取兑换申请列表
        Observable<List<List<Score.RuleInfo>>> getRules = API.ask(Score.class).getRulesList();
        Observable<List<Score.ApplyInfo>> getApplyList = API.ask(Score.class).getSpendApplyList("");
        // concatMap keeps the order, so the application request runs after each rule emission.
        // Whatever the LauncherFunction emits reaches ScoreCenterActivity$1, which treats it as a
        // List of Score.ApplyInfo. Because this runs in onResume, the badge refreshes every time
        // the screen returns.
        getRules.observeOn(AndroidSchedulers.mainThread())
                .concatMap(new LauncherFunction(this, getApplyList, (byte) 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScoreCenterActivity$1(this));
    }
}
