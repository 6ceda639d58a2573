/*
 * Summarises the evaluation scores as a total star score, an evaluation count and a list of
 * per-item scores. It reloads them from getList(1) every time the screen resumes. Changes made in
 * the item configuration screen opened from here therefore show up on return. The editor entry is
 * gated by a VIP check with the Custom requirement type. Both the score-tips text and its icon
 * open the same help dialog.
 */
package com.selmetia.selmetia.app.workbench.evaluate;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.pages.workbench.evaluate.dialog.EvaluationHelpDialog;
import com.selmetia.selmetia.view.StarsView;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 评价项
 */
public class EvaluationItemActivity extends SelmeTiaActivity {
    public TextView mTvScore;
    public TextView mTvCount;
    public RecyclerView mRvEvaluationItem;
    public CommonRecyclerAdapter mAdapter;
    /**
     * Holds the latest list response, replaced on each resume.
     */
    public Evaluation.EvaluationListInfo mEvaluationListInfo;
    public View mTvItemEditor;
    public View mTvScoreTips;
    public View mIconScoreTips;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_evaluation_item_preview;
    }

    @Override
    public final void bindView() {
        mTvScore = findViewById(R.id.tv_score);
        ImageView ivSource = findViewById(R.id.iv_source);
        mTvCount = findViewById(R.id.tv_count);
        mRvEvaluationItem = findViewById(R.id.rv_evaluation_item);
        mTvItemEditor = findViewById(R.id.tv_item_editor);
        mTvItemEditor.setOnClickListener(v -> {
            // The configuration screen opens only when the VIP check returns true.
            if (BundleCompat.requireVip(this, getSupportFragmentManager(), VipRequireType.Custom, Entrance.Other)) {
                startActivity(new Intent(this, EvaluationItemConfigActivity.class));
            }
        });

        mTvScoreTips = findViewById(R.id.tv_score_tips);
        // The text and the icon share this behaviour, so either one is a valid tap target for the
        // help dialog.
        mTvScoreTips.setOnClickListener(v -> {
            new EvaluationHelpDialog().show(getSupportFragmentManager(), "");
        });
        mIconScoreTips = findViewById(R.id.icon_score_tips);
        mIconScoreTips.setOnClickListener(v -> {
            new EvaluationHelpDialog().show(getSupportFragmentManager(), "");
        });
    }

    @Override
    public final void initViewBeforeDataIntent() {
        //bindAdapter
        mAdapter = new CommonRecyclerAdapter(this);
        mRvEvaluationItem.setLayoutManager(new LinearLayoutManager(this));
        mRvEvaluationItem.setAdapter(mAdapter);
    }

    @Override
    public final void onResume(){
        // The superclass runs first, then the request is sent. Because the request is sent on
        // every resume rather than once, returning from any screen refreshes the data.
        super.onResume();
        API.ask(Evaluation.class).getList(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Evaluation.EvaluationListInfo>() {
                    @Override
                    public void onSuccess(Evaluation.EvaluationListInfo data) {
                        mEvaluationListInfo = data;
                        // total_star_score is passed to setText as it arrives, with no number
                        // formatting.
                        mTvScore.setText(mEvaluationListInfo.total_star_score);
                        // The count is the size of the evaluations list in this response. No
                        // separate total field is read.
                        mTvCount.setText(String.valueOf(mEvaluationListInfo.evaluations.size()));
                        //subItem
                        mAdapter.clear().add(mEvaluationListInfo.items, ItemHolder.class);
                    }
                });
    }

    /**
     * Same layout and binding as the detail screen's item holder, but typed to the list response's
     * item bean.
     */
    public class ItemHolder extends CommonRecyclerAdapter.Holder<Evaluation.EvaluationListInfo.ItemBean> {

        private TextView mTvItemName;
        private StarsView mSvItemStar;
        private TextView mTvItemScore;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.item_evaluation_item);
        }

        @Override
        public void bindData(int position, Evaluation.EvaluationListInfo.ItemBean itemBean) {
            mTvItemName.setText(itemBean.name);
            // Rounds to the nearest whole number, half rounding up: 4.5 becomes 5 stars and the
            // text "5".
            mSvItemStar.setFillCount((int) Math.round(itemBean.score));
            mTvItemScore.setText(String.valueOf((int) Math.round(itemBean.score)));
        }

        @Override
        public void bindView(View itemView) {
            // Views are looked up after the base binding. bindData reads these three fields.
            super.bindView(itemView);

            mTvItemName = itemView.findViewById(R.id.tv_item_name);
            mSvItemStar = itemView.findViewById(R.id.sv_item_star);
            mTvItemScore = itemView.findViewById(R.id.tv_item_score);
        }
    }
}
