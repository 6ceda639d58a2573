/*
 * Builds numbered rule text from the rule groups posted by the rules list, judging each group by
 * its first entry's rule_type. Share and invite rules each add one line in list order. All
 * consumption rules fold into one line giving the range of their rates, which comes after those
 * lines, and a fixed closing line always ends the text.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import component.utilities.android.DataIntent;

import java.util.List;

public class ScoreRulesTipsActivity extends SelmeTiaActivity implements DataIntent.Listener {
  public List mRuleInfo;

  public TextView mTvRules;
  public LinearLayout mLlRuleTips;

  @Override
  public final void bindView() {
    mTvRules = findViewById(R.id.tv_rules);
    mLlRuleTips = findViewById(R.id.ll_rule_tips);
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.activity_score_rules_tips;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void onDataReceived(Object data) {
    mRuleInfo = (List) data;
    // An empty list hides the tips container and leaves mTvRules as it was.
    if(mRuleInfo.isEmpty()) {
      mLlRuleTips.setVisibility(View.GONE);
    } else {
      mLlRuleTips.setVisibility(View.VISIBLE);

      StringBuilder sb = new StringBuilder();
      // share ends as the largest and buy as the smallest consumption rate, in whole percent. buy
      // stays at MAX_VALUE without consumption rules, but then share stays 0 and the line is
      // skipped.
      int share = 0;
      int buy = Integer.MAX_VALUE;
      int buyMax = 0;

      int n = 0;
      for(Object object : mRuleInfo) {
        List<Score.RuleInfo> ruleSon = (List<Score.RuleInfo>) object;
        Score.RuleInfo rule = ruleSon.get(0);

        switch(rule.rule_type) {
          case 1: {
            // share_rule_type 1 to 3 selects the matching phrase in mTypeStr.
            sb.append(String.format("%d.客户通过转发工作室小程序的主页、套系或作品，都可获得 %d 积分，%s；\n", ++n, (int) rule.amount, mTypeStr[rule.share_rule_type - 1]));
            break;
          }

          case 2: {
            sb.append(String.format("%d.客户转发给好友后，如果好友通过该页面下单，并完成支付，则客户可获得 %d%s 积分；\n",
                ++n, (int) rule.amount, 2 == rule.amount_type ? "%" : ""));
            break;
          }

          case 3: {
            share = Math.max(share, Math.round(rule.amount * 100));
            buy = Math.min(buy, Math.round(rule.amount * 100));
            break;
          }
        }
      }
      // A rate below 0.5% rounds to 0, so only such rates produce no consumption line. Rates 0.03
      // and 0.08 give "3%~8%". A single rate of 0.05 gives "5%".
      if(share > 0) {
        sb.append(String.format("%d.客户通过下单消费并支付金额后，可获得 %s 积分；\n", ++n, buy == share ? String.format("%d%%", buy) : String.format("%d%%~%d%%", buy, share)));
      }
      // n continues from the lines above: one share rule and one invite rule with no consumption
      // put this closing line at 3.
      sb.append(String.format("%d.最终解释权归工作室所有。", ++n));
      mTvRules.setText(sb.toString());
    }
  }

  public static final String[] mTypeStr = {"多次转发不累计", "24小时内仅奖励一次", "每次转发都奖励"};
}
