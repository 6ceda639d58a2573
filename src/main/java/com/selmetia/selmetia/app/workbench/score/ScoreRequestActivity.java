/*
 * Shows a list of spend applications fetched from the server and lets the user mark each one as
 * exchanged or not. The keyword filter goes to the server: each edit calls initBaseData, which
 * stores the result in mApplyInfos and then calls doFilter. The state filter is applied locally:
 * picking a popup entry sets mFilterState and calls doFilter on the cached list, with no new
 * request. doFilter passes the kept items to loadData, which refills the adapter. Tapping a row
 * opens a bottom dialog, and requestFinish sends the chosen state; ApplyChangeObserver redraws
 * that row once the call succeeds.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.necer.adapter.GridCalendarAdapter;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty4Holder;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DisplayUtils;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ScoreRequestActivity extends SelmeTiaActivity {

    public PBEditText mEtKeyword;
    public TextView mTvFilter;

    public CommonRecyclerAdapter mAdapter;
    public ListPopupWindow mListPopupWindow;

    public RecyclerView mRvCustomerList;

    /**
     * Last list returned for the current keyword. It is null until the first response arrives and
     * is replaced by each later one. doFilter only reads it.
     */
    public List mApplyInfos;

    /**
     * A popup index maps to mFilterState as index minus one: index 0 gives -1 (all), index 1 gives
     * 0, and index 2 gives 1.
     */
    public final String[] mStrings = new String[]{"全  部", "未兑换", "已兑换"};

    public String mKeyword = "";

    /**
     * -1 shows every item; any other value keeps only items whose state equals it.
     */
    public int mFilterState = -1;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_score_request;
    }

    @Override
    public final String getActivityTitle() {
        return "兑换请求";
    }

    @Override
    public final void bindView() {
        mEtKeyword = findViewById(R.id.et_keyword);
        mRvCustomerList = findViewById(R.id.rv_customer_list);
        mTvFilter = findViewById(R.id.tv_filter);
        // Width and anchor are set again before each show. The popup is modal, so it takes focus
        // until it is dismissed.
        mTvFilter.setOnClickListener(view -> {
            mListPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mListPopupWindow.setWidth(DisplayUtils.dp2px(120));
            mListPopupWindow.setAnchorView(mTvFilter);
            mListPopupWindow.setHorizontalOffset(0);
            mListPopupWindow.setModal(true);
            mListPopupWindow.show();
        });
    }

    @Override
    public final void initViewBeforeDataIntent() {
        mAdapter = new CommonRecyclerAdapter(this);
        mRvCustomerList.setLayoutManager(new LinearLayoutManager(this));
        mRvCustomerList.setAdapter(mAdapter);

        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text starts a new request with the whole text, and each
                // response replaces mApplyInfos.
                mKeyword = s.toString();
                initBaseData();
            }
        });

        mListPopupWindow = new ListPopupWindow(this);
        mListPopupWindow.setAnchorView(mTvFilter);
        mListPopupWindow.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mStrings));
        mListPopupWindow.setDropDownGravity(Gravity.END);
        mListPopupWindow.setWidth(DisplayUtils.dp2px(120));
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first entry means "all" (-1), the others map to the apply states
                mFilterState = position - 1;
                doFilter();
                mListPopupWindow.dismiss();
            }
        });
    }

    /**
     * Reads only the cached list, so changing the filter never reaches the server.
     */
    public final void doFilter() {
        if (mApplyInfos == null) {
            // No list has arrived yet. The chosen filter is applied when it does.
            return;
        }
        if (mFilterState == -1) {
            // The cached list itself is handed to the adapter, not a copy.
            loadData(mApplyInfos);
        } else {
            // Example: with mFilterState 1 and states [0, 1, 1], the new list holds the last two
            // items.
            List applyInfos = new ArrayList();
            for (Object object : mApplyInfos) {
                Score.ApplyInfo applyInfo = (Score.ApplyInfo) object;
                if (applyInfo.state == mFilterState) {
                    applyInfos.add(applyInfo);
                }
            }
            loadData(applyInfos);
        }
    }

    @Override
    public final void initBaseData() {
        // Runs with the current mKeyword; the result is observed on the main thread, so the
        // adapter is touched only from there.
        API.ask(Score.class)
                .getSpendApplyList(mKeyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        List list = (List) o;

                        // Stored before filtering, so a later filter change can reuse it without
                        // another request.
                        mApplyInfos = list;

                        doFilter();
                    }
                });
    }

    public final void loadData(List list) {
        // A single empty-state row is shown whenever nothing is left, including when the state
        // filter removes every item.
        if (list.isEmpty()) {
            mAdapter.clear().add(CommonEmpty4Holder.class, new ScoreRequestEmptyHolder(this));
        } else {
            mAdapter.clear().add(list, ApplyHolder.class);
        }
    }

    public class ApplyHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {

        private PBImageView mIvAvatar;

        private TextView mTvName;
        private TextView mTvDate;
        private TextView mTvScore;
        private TextView mTvScoreTips;

        private TextView mTvContent;
        private PBTextView mTvStatus;

        public ApplyHolder(ViewGroup parent) {
            super(parent, R.layout.item_customer_apply);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvAvatar = view.findViewById(R.id.iv_avatar);
            mTvName = view.findViewById(R.id.tv_name);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvScore = view.findViewById(R.id.tv_score);
            mTvScoreTips = view.findViewById(R.id.tv_score_tips);
            mTvStatus = view.findViewById(R.id.tv_status);
        }

        @Override
        public void bindData(int position, Object object) {
            Score.ApplyInfo applyInfo = (Score.ApplyInfo) object;

            mIvAvatar.avatar(applyInfo.tb_customer.avatar_url, applyInfo.tb_customer.name);

            mTvName.setText(applyInfo.tb_customer.name);
            // State 0 (not exchanged) is drawn in the primary colour; any other state uses the
            // assistant colour.
            mTvContent.setTextColor(ScoreRequestActivity.this.color(applyInfo.state == 0 ? R.color.colorPrimary : R.color.textContentAssistant));
            mTvContent.setText(applyInfo.title);
            // String concatenation makes setText receive a CharSequence.
            mTvScore.setText("" + applyInfo.amount);
            // Rows with spend_type 1 hide the status label, and onClick ignores them.
            mTvStatus.setVisibility(applyInfo.spend_type == 1 ? View.GONE : View.VISIBLE);
            // Only state 1 gets the exchanged label; any other value shows the other label.
            mTvStatus.setText(applyInfo.state == 1 ? "已兑换" : "未兑换");
            mTvDate.setText(DateFormat.format("yyyy-MM-dd HH:mm",
                    DateUtils2.parse(applyInfo.createdAt)));
        }

        @Override
        public void onClick(View view) {
            // data is the item bound to this holder.
            if (((Score.ApplyInfo) data).spend_type == 1) return;

            CommonBottomListDialog.Companion.show(getSupportFragmentManager(),
                    new CommonBottomListDialog.Parcel("已兑换", "未兑换") {

                @Override
                public void onClick(int position) {
                    // first option marks the apply as exchanged (1), second as not exchanged (0).
                    // The row takes the state and is redrawn only when the server call succeeds.
                    requestFinish(ApplyHolder.this, 1 - position);
                }
            });
        }
    }

    /**
     * The item's state changes only in doOnNext, which runs on success before
     * ApplyChangeObserver's onSuccess. The redrawn row therefore shows the new state, and a failed
     * call leaves the item as it was.
     */
    private void requestFinish(ApplyHolder holder, int state) {
        Score.ApplyInfo applyInfo = (Score.ApplyInfo) holder.data;
        API.ask(Score.class)
                .finishSpendApply(applyInfo.id, state)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(o -> applyInfo.state = state)
                .subscribe(new ApplyChangeObserver(this, holder.getAdapterPosition()));

    }

}
