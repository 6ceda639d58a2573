/*
 * Lets the user pick one prize from a list fetched on each resume, plus an appended custom entry.
 * On commit it hands the chosen id to the Callback received through DataIntent, then closes. The
 * selection lives in mCurrentChecked and is shared by all rows. Any check change or row tap sets
 * it and redraws the list, so only the row with that id shows as checked. The toolbar action opens
 * the gift editor, and the refetch on return shows what it saved.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.utils.builtin.abs.Callback;

import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ScoreSpendActivity extends SelmeTiaListCompatActivity implements DataIntent.Listener {
  /**
   * Selected prize id, -1 until the user chooses; each row compares its id with this value when
   * bound.
   */
  public int mCurrentChecked = -1;
  public Callback mCallback;

  @Override
  public final void bindView() {
    super.bindView();
    Toaster.fitNavBottom(findViewById(android.R.id.content));

    // Commit passes mCurrentChecked even when nothing was picked, so the callback can receive -1.
    // With no callback posted, the screen just closes.
    findViewById(R.id.tv_commit).setOnClickListener(view -> {
      if(null != mCallback) {
        mCallback.run(mCurrentChecked);
      }

      finish();
    });
  }

  @Override
  public final String getActivityTitle() {
    return "积分核销";
  }

  @Override
  public final int getLayoutRes() {
    return R.layout.activity_score_spend;
  }

  @Override
  public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
    super.onCreateOptionsMenu(menu);

    menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, R.string.icon_add_2);
  }

  @Override
  public final void onOptionsItemSelected(int itemId) {
    if(itemId == SelmeTiaConstantActivity.OPTION_ITEM_1) {
      startActivity(DataIntent.post(this, ScoreGiftEditorActivity.class, null));
    } else {
      super.onOptionsItemSelected(itemId);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    API.ask(Score.class).getPrizeList().observeOn(AndroidSchedulers.mainThread()).subscribe(new SelmeTiaActivity.LoadingActivityObserver<List<Score.PrizeInfo>>(this) {
      @Override
      public void onSuccess(final List<Score.PrizeInfo> result) {
        // The custom entry is added after the server prizes, so it is always the last row, and the
        // only one when the result is empty.
        mAdapter.clear();
        mAdapter.add(result, SpendHolder.class);
        mAdapter.add(SpendHolder.class, new Score.PrizeInfo(-1, "自定义核销", 0, "", 2, 0, ""));
      }
    });
  }

  @Override
  public final void onDataReceived(Object data) {
    mCallback = (Callback) data;
  }

  public class SpendHolder extends CommonRecyclerAdapter.Holder<Score.PrizeInfo> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private CheckBox mCbCheck;
    private TextView mTvName;
    private TextView mTvScore;

    public SpendHolder(ViewGroup parent) {
      super(parent, R.layout.item_score_spend);

      mCbCheck.setOnCheckedChangeListener(this);
      itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(View itemView) {
      super.bindView(itemView);
      mCbCheck = itemView.findViewById(R.id.cb_check);
      mTvName = itemView.findViewById(R.id.tv_name);
      mTvScore = itemView.findViewById(R.id.tv_score);
    }

    @Override
    public void bindData(int position, Score.PrizeInfo data) {
      mTvName.setText(data.name);
      // The score appears in brackets only when positive; 0 or less leaves the text empty.
      mTvScore.setText(data.score > 0 ? String.format("（%d）", data.score) : "");

      // The listener is detached while the state is set, so binding does not call setCheck.
      // Otherwise binding would move the selection to this row and call notifyDataSetChanged from
      // inside a bind.
      mCbCheck.setOnCheckedChangeListener(null);
      mCbCheck.setChecked(data.id == mCurrentChecked);
      mCbCheck.setOnCheckedChangeListener(SpendHolder.this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      setCheck(data.id);
    }

    @Override
    public void onClick(View v) {
      setCheck(data.id);
    }

    /**
     * notifyDataSetChanged rebinds every row and clears the previous checkmark. Tapping an already
     * checked box keeps its id selected, so the rebind checks it again.
     */
    private void setCheck(int id) {
      mCurrentChecked = id;
      mAdapter.notifyDataSetChanged();
    }
  }
}
