/*
 * Lists customers with their score balances and filters them by a keyword.
 * initViewBeforeDataIntent relies on the views that bindView finds: it attaches the adapter, a
 * layout manager and a SimpleTextEditorWatcher. onDataReceived keeps the incoming list in
 * mScoreSetting. getCustomerList clears the adapter and queries with mKeyword; it runs on every
 * onResume, and ScoreCustomerActivity$2 then fills the rows. Tapping a row opens the customer
 * detail screen only when BundleCompat.requireVip returns true.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.team.SimpleTextEditorWatcher;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;
import com.selmetia.selmetia.view.PBEditText;
import com.selmetia.selmetia.view.PBImageView;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ScoreCustomerActivity extends SelmeTiaActivity implements DataIntent.Listener{
    public PBEditText mEtKeyword;
    public RecyclerView mRvCustomerList;
    /**
     * Keyword that getCustomerList sends. It is read at request time, so a change takes effect on
     * the next call.
     */
    public String mKeyword = "";
    public CommonLoadingRecyclerAdapter mAdapter;
    public List mScoreSetting;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_score_customer;
    }

    @Override
    public final void initViewBeforeDataIntent() {
        mAdapter = new CommonLoadingRecyclerAdapter(this);
        mRvCustomerList.setAdapter(mAdapter);
        mRvCustomerList.setLayoutManager(new LinearLayoutManager(this));
        mEtKeyword.addTextChangedListener(new SimpleTextEditorWatcher(this, (byte) 4));
    }

    @Override
    public final void onDataReceived(Object data) {
        mScoreSetting = (List) data;
    }

    @Override
    public final void bindView() {
        mEtKeyword = (PBEditText) findViewById(R.id.et_keyword);
        mRvCustomerList = (RecyclerView) findViewById(R.id.rv_customer_list);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getCustomerList();
    }

    public final void getCustomerList() {
        // Clearing first matters because the observer only appends. Without it, every resume or
        // search would add a second copy of the list.
        mAdapter.clear(true);
        API.ask(Score.class).getCustomerList(mKeyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScoreCustomerActivity$2(this));
    }

    public class RecordHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {
        private PBImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvStatus;
        private TextView mTvScore;

        public RecordHolder(ViewGroup parent) {
            super(parent, R.layout.item_customer_score_record);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvAvatar = (PBImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
        }

        @Override
        public void onClick(View v) {
            // When requireVip returns false, the tap does nothing.
            if(!BundleCompat.requireVip(ScoreCustomerActivity.this,getSupportFragmentManager(),VipRequireType.Custom,Entrance.Other)){
                return;
            }
            // Only the record's id is handed to the detail screen.
            ScoreCustomerDetailActivity.start(ScoreCustomerActivity.this,((Score.RecordInfo) data).id);
        }

        public void bindData(int position, Score.RecordInfo data) {
            mIvAvatar.avatar(data.avatar_url,data.name);
            mTvName.setText(data.name);
            // Shows log_text, a newline and log_time when log_text is non-empty. Otherwise it
            // shows the phone, or the placeholder text when the phone is also empty. For example,
            // an empty log_text with a filled phone shows just the phone.
            mTvStatus.setText(!TextUtils.isEmpty(data.log_text) ? data.log_text + "\n" + data.log_time : !TextUtils.isEmpty(data.phone) ? data.phone : "未填写手机号");
            // The balance is shown as its plain decimal string.
            mTvScore.setText(String.valueOf(data.balance));
        }

        @Override
        public void bindData(int position, Object data) {
            bindData(position, (Score.RecordInfo) data);
        }
    }
}
