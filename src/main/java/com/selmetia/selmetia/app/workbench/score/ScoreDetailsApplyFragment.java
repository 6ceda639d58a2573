/*
 * Shows score exchange records in a vertical list and lets a tap change a record's exchange state.
 * getLayoutContent inflates the layout and keeps its RecyclerView; initBaseData then attaches a
 * linear layout manager and the adapter, which ExchangeLogsObserver fills with ExchangeLogHolder
 * rows. A tap opens a two-choice bottom dialog, and finishSpendApply sends the choice to the
 * server. The row is redrawn only after the server accepts the change.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.fragment.BaseFragment;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ScoreDetailsApplyFragment extends BaseFragment {
    public RecyclerView mRecycler;
    /**
     * Public so that ExchangeLogsObserver, in the same package, can replace the adapter's rows.
     */
    public CommonRecyclerAdapter mAdapter;
    public int mCustomerId = 0;

    @Override
    public View getLayoutContent() {
        final View layout = View.inflate(requireContext(), R.layout.layout_recycler, null);
        mRecycler = layout.findViewById(R.id.recycler);
        return layout;
    }

    @Override
    public final void initBaseData() {
        // This relies on getLayoutContent having run first, because that is where mRecycler is
        // set.
        mAdapter = new CommonRecyclerAdapter(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setAdapter(mAdapter);
    }

    // 提交兑换状态，服务器确认后才写入条目并刷新
    private void finishSpendApply(final Score.ExchangeLog log, final int state, final int position) {
        API.ask(Score.class).finishSpendApply(log.id, state).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        // The new state is written into the same log object the row is bound to,
                        // so bindData reads it when notifyItemChanged rebinds that position.
                        log.state = state;
                        mAdapter.notifyItemChanged(position);
                    }
                });
    }

    public class ExchangeLogHolder extends CommonRecyclerAdapter.Holder<Score.ExchangeLog> implements View.OnClickListener {
        TextView mTvName;
        TextView mTvDate;
        TextView mTvScore;
        PBTextView mTvStatus;

        public ExchangeLogHolder(final ViewGroup parent) {
            super(parent, R.layout.item_score_log_exchange);
            itemView.setOnClickListener(this);
        }

        public void bindData(final int position, final Score.ExchangeLog data) {
            mTvName.setText(data.title);
            mTvDate.setText(DateFormat.format("yyyy-MM-dd", DateUtils2.parse(data.createdAt)));
            // The amount is shown as a deduction; for example, amount 50 gives "-50积分".
            mTvScore.setText(String.format("-%d积分", data.amount));

            // spend_type 为 1 时不显示状态
            mTvStatus.setVisibility(data.spend_type == 1 ? View.GONE : View.VISIBLE);

            // 判断状态
            if (data.state == 0) {
                // State 0 draws a red outlined "未兑换" badge, and any other state draws a grey "已兑换"
                // badge.
                mTvStatus.setTextColor(0xFFF47175);
                mTvStatus.setBorderColor(0xFFF47175);
                mTvStatus.setText("未兑换");
            } else {
                mTvStatus.setTextColor(0xFFAAAAAA);
                mTvStatus.setBorderColor(0xFFAAAAAA);
                mTvStatus.setText("已兑换");
            }
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvScore = view.findViewById(R.id.tv_score);
            mTvStatus = view.findViewById(R.id.tv_status);
        }

        @Override
        public void onClick(View v) {
            // Records with spend_type 1 have their status hidden and cannot be changed, so the tap
            // is ignored.
            if (data.spend_type == 1) return;
            CommonBottomListDialog.Companion.show(getFragmentManager(), new CommonBottomListDialog.Parcel(
                    "已兑换", "未兑换"
            ) {
                @Override
                public void onClick(int itemIdx) {
                    // The dialog index maps to a state as 1 - index: index 0 (已兑换) sends 1 and
                    // index 1 (未兑换) sends 0. This matches bindData, which reads state 0 as not
                    // exchanged.
                    finishSpendApply(data, 1 - itemIdx, getAdapterPosition());
                }
            });
        }
    }
}
