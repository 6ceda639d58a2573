/*
 * Shows the points rules fetched from the Score service each time the screen resumes, as one row
 * per rule group. The user can add rule types that are not configured yet. Each element of the
 * fetched list is itself a list of RuleInfo, and its first entry decides the row's labels. The
 * same fetch rebuilds mAddRule, which the add button reads, and stores the list for the help page
 * opened from the toolbar.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.message.kll.KllActivityDialogParcel;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ScoreRulesListActivity extends SelmeTiaActivity {
  /**
   * One flag per label in the add dialog's type array, in the same order: index 0 consumption, 1
   * invite-to-order, 2 share. true means that type may still be added.
   */
  public boolean[] mAddRule = new boolean[]{true, true, true};

  /**
   * Holds the last fetched rule groups and stays null until the first fetch succeeds, which is why
   * the help action substitutes an empty list.
   */
  public List mRuleInfoList;
  public CommonRecyclerAdapter mAdapter;

  public RecyclerView mRvRules;
  public TextView mTvAddRule;

  @Override
  public final String getActivityTitle() {
    return "设置规则";
  }

  @Override
  public final void bindView() {
    mRvRules = findViewById(R.id.rv_rules);
    mTvAddRule = findViewById(R.id.tv_add_rules);
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.activity_score_rules_list;
  }

  @Override
  public final void initViewBeforeDataIntent() {
    Toaster.fitNavBottom(findViewById(android.R.id.content));
    mAdapter = new CommonRecyclerAdapter(this);
    mRvRules.setLayoutManager(new LinearLayoutManager(this));
    mRvRules.setAdapter(mAdapter);
    mTvAddRule.setOnClickListener(view -> {
      String[] types = new String[]{"消费获得积分", "邀请好友下单", "转发好友或朋友圈"};

      // Offer only the rule types that can still be added
      int length = 0;
      for(boolean open : mAddRule) {
        if(open) length++;
      }

      // values keeps the type order and drops closed entries. With a share rule present, mAddRule
      // is {true, true, false}, so values holds the consumption and invite labels and has length
      // 2.
      String[] values = new String[length];
      int offset = 0;
      for(int i = 0; i < mAddRule.length; i++) {
        if(mAddRule[i]) values[offset++] = types[i];
      }

      CommonBottomListDialog.Companion.show(getSupportFragmentManager(), new KllActivityDialogParcel(ScoreRulesListActivity.this, values, (byte) 3));
    });
  }

  @Override
  public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
    super.onCreateOptionsMenu(menu);

    menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, getString(R.string.icon_help_3));
  }

  @Override
  public final void onOptionsItemSelected(int itemId) {
    if(itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
      // The tips page always receives a non-null list here, so it can call isEmpty on it directly.
      startActivity(DataIntent.post(this, ScoreRulesTipsActivity.class, mRuleInfoList != null ? mRuleInfoList : new ArrayList()));
    }

    super.onOptionsItemSelected(itemId);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Refetched on every resume, so changes made in the editor opened from a row show up on
    // return.
    API.ask(Score.class).getRulesList().observeOn(AndroidSchedulers.mainThread()).subscribe(new APIObserver<List>() {
      @Override
      @SuppressWarnings("unchecked")
      public void onSuccess(List result) {
        mRuleInfoList = result;
        // An empty result gets one placeholder row with null data. The add button is hidden, and
        // the placeholder's create button, which offers all three types, takes its place.
        if(result.isEmpty()) {
          mAdapter.clear().add(ScoreEmptyHolder.class, null);
          mTvAddRule.setVisibility(View.GONE);
        } else {
          mAdapter.clear().add(result, RulesHolder.class);
          mTvAddRule.setVisibility(View.VISIBLE);
        }

        // Reset before the scan so that a type whose rule disappeared becomes addable again. Only
        // rule_type 1 (share) and rule_type 2 (invite) close a slot, so consumption stays offered.
        // Example: groups of types 3 and 1 give {true, true, false}. A null first entry closes
        // nothing.
        mAddRule = new boolean[]{true, true, true};
        for(Object object : result) {
          List<Score.RuleInfo> rules = (List<Score.RuleInfo>) object;

          Score.RuleInfo rule = rules.get(0);
          if(rule != null) {
            if(rule.rule_type == 1) mAddRule[2] = false;
            if(rule.rule_type == 2) mAddRule[1] = false;
          }
        }
      }
    });
  }

  /**
   * Placeholder row for an empty rule list. Its create button opens the same type dialog, always
   * listing all three types.
   */
  public class ScoreEmptyHolder extends CommonRecyclerAdapter.Holder {
    public ScoreEmptyHolder(ViewGroup parent) {
      super(parent, R.layout.layout_empty_score);
    }

    private void onCreateViewClicked(View view) {
      onCreateClicked();
    }

    @Override
    public void bindView(View itemView) {
      super.bindView(itemView);
      itemView.findViewById(R.id.tv_create_score).setOnClickListener(this::onCreateViewClicked);
    }

    public void onCreateClicked() {
      CommonBottomListDialog.Companion.show(getSupportFragmentManager(), new KllActivityDialogParcel(ScoreRulesListActivity.this, new String[]{"消费获得积分", "邀请好友下单", "转发好友或朋友圈"}, (byte) 3));
    }
  }

  /**
   * One row per rule group; data is the group's list, and its first entry's rule_type picks the
   * labels.
   */
  public class RulesHolder extends CommonRecyclerAdapter.Holder<List<Score.RuleInfo>> implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private TextView mTvValue;

    public RulesHolder(ViewGroup parent) {
      super(parent, R.layout.item_score_rule);
      itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(View itemView) {
      super.bindView(itemView);
      mTvTitle = itemView.findViewById(R.id.tv_title);
      mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
      mTvValue = itemView.findViewById(R.id.tv_value);
    }

    @Override
    public void onClick(View v) {
      // Opens the editor with the whole group bound to this row, not just its first rule.
      startActivity(DataIntent.post(ScoreRulesListActivity.this, ScoreRulesEditorActivity.class, data));
    }

    public void bindData(int position, List<Score.RuleInfo> data) {
      Score.RuleInfo rule = data.get(0);
      switch(rule.rule_type) {
        case 1: {
          mTvTitle.setText("转发好友或朋友圈");
          mTvSubTitle.setText("分享小程序获得积分");
          mTvSubTitle.setTextColor(0xFFAAAAAA);
          // amount is cast to int, so it truncates toward zero: 2.9 shows 2积分.
          mTvValue.setText(String.format("%d积分", (int) rule.amount));
          break;
        }

        case 2: {
          mTvTitle.setText("邀请好友下单");
          mTvSubTitle.setText("以好友完成支付为准");
          mTvSubTitle.setTextColor(0xFFAAAAAA);

          // amount_type 2 marks a percentage: amount 5 shows 5%积分, otherwise 5积分.
          mTvValue.setText(String.format("%d%s积分", (int) rule.amount, rule.amount_type == 2 ? "%" : ""));
          break;
        }

        case 3: {
          mTvTitle.setText("消费获得积分");
          // The group counts as expired only when every entry has is_offline other than 0; one
          // entry with 0 keeps it active.
          boolean expired = true;
          for(Score.RuleInfo item : data) {
            if(item.is_offline == 0) {
              expired = false;
              break;
            }
          }

          if(data.size() > 0 && !expired) {
            mTvSubTitle.setTextColor(0xFFAAAAAA);
            // The first entry's series name is cut to nine characters plus an ellipsis when it is
            // longer than ten, so a 12-character name shows 9. The count is the group size.
            mTvSubTitle.setText(String.format("适用于%s等%d个套系", rule.series_name.length() > 10 ? rule.series_name.substring(0, 9) + "..." : rule.series_name, data.size()));
          } else {
            mTvSubTitle.setTextColor(0xFFF47175);
            mTvSubTitle.setText("套系已失效");
          }

          // Amount is a fraction, rounded to a whole percent. 0.05 shows "5%积分", and 0.53 shows
          // "53%积分" although the float times 100 lies just below 53.
          mTvValue.setText(String.format("%d%%积分", Math.round(rule.amount * 100)));
          break;
        }
      }
    }
  }
}
