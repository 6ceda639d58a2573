/*
 * Lists redeemable score prizes and opens a detail screen for the one that is tapped. bindView
 * finds the list and wires the add button, initViewBeforeDataIntent attaches the adapter, and
 * every onResume requests the prize list again. An empty result switches to a linear layout with
 * one placeholder row. Otherwise the prizes fill a two-column grid inside an adapter transaction
 * that is checked by a field-by-field comparator. Each PrizeHolder shows a prize's name, score and
 * either a remote cover or a local image, and a tap posts that prize to ScoreGiftDetailsActivity.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty2Holder$Bean;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ScoreGiftActivity extends SelmeTiaActivity {
    public RecyclerView mRvGiftList;
    public CommonRecyclerAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_score_gift;
    }

    @Override
    public void bindView() {
        mRvGiftList = findViewById(R.id.rv_gift_list);

        findViewById(R.id.tv_add).setOnClickListener(new PosterTemplateClickListener(this, (byte) 17));
    }

    @Override
    public void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));

        mAdapter = new CommonRecyclerAdapter(this);
        // The adapter is attached without a layout manager; onResume chooses one once the result
        // shows whether a grid or the empty layout is needed.
        mRvGiftList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on every resume, so coming back from another screen reloads it.
        // Results are observed on the main thread before any views are touched.
        API.ask(Score.class).getPrizeList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver() {
                    @Override
                    public void onSuccess(Object data) {
                        List<Score.PrizeInfo> list = (List<Score.PrizeInfo>) data;

                        int size = list.size();
                        if (size == 0) {
                            mRvGiftList.setLayoutManager(new LinearLayoutManager(ScoreGiftActivity.this));
                            mAdapter.clear().add(CommonEmpty2Holder.class, new CommonEmpty2Holder$Bean(R.drawable.icon_empty_1, "暂无可兑换项"));
                        } else {
                            mRvGiftList.setLayoutManager(new GridLayoutManager(ScoreGiftActivity.this, 2));
                            // 加入数据
                            mAdapter.beginTransaction();
                            mAdapter.clear().add(list, PrizeHolder.class).commitTransaction(new CommonRecyclerAdapter.DifferenceComparator(PrizeHolder.class) {
                                @Override
                                public boolean areItemsTheSame(Object holder, Object data) {
                                    Score.PrizeInfo c1 = (Score.PrizeInfo) holder;
                                    Score.PrizeInfo c2 = (Score.PrizeInfo) data;
                                    // Two prizes count as the same only when every listed field
                                    // matches, so a changed score or name on an unchanged id makes
                                    // a different item. name, description and cover_url are
                                    // compared with equals on c1, so they are expected to be
                                    // non-null.
                                    return c1.id == c2.id &&
                                            c1.score == c2.score &&
                                            c1.prize_type == c2.prize_type &&
                                            c1.name.equals(c2.name) &&
                                            c1.description.equals(c2.description) &&
                                            c1.cover_url.equals(c2.cover_url) &&
                                            c1.coupon_template_id == c2.coupon_template_id;
                                }
                            });
                        }
                    }
                });
    }

    public class PrizeHolder extends CommonRecyclerAdapter.Holder<Score.PrizeInfo> implements View.OnClickListener {
        private ImageView mIvCouponDefault;
        private ImageView mIvCouponCover;
        private TextView mTvName;
        private TextView mTvScore;
        private View mVBg;

        public PrizeHolder(final ViewGroup parent) {
            super(parent, R.layout.item_score_prize);
            itemView.setOnClickListener(this);
        }

        public void bindData(final int position, final Score.PrizeInfo data) {
            mTvName.setText(data.name);
            // For example, a score of 300 is shown as "300积分".
            mTvScore.setText(data.score + "积分");

            // 判断图片
            if (data.cover_url.isEmpty()) {
                // 使用本地图片
                mIvCouponCover.setVisibility(View.GONE);
                // An empty cover_url hides the remote cover and shows a bundled coupon image:
                // prize_type 1 uses the orange one and every other type uses the blue one.
                mIvCouponDefault.setImageResource(data.prize_type == 1 ? R.drawable.img_score_coupon_orange : R.drawable.img_score_coupon_blue);
            } else {
                // 远程加载图片
                mIvCouponCover.setVisibility(View.VISIBLE);
                // A non-empty URL makes the cover visible and loads it through ImageRequest, with
                // Glide tied to this activity.
                new ImageRequest(Glide.with(ScoreGiftActivity.this).load(data.cover_url)).into(mIvCouponCover);
            }

        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvCouponDefault = view.findViewById(R.id.iv_coupon_default);
            mIvCouponCover = view.findViewById(R.id.iv_coupon_cover);
            mTvName = view.findViewById(R.id.tv_name);
            mTvScore = view.findViewById(R.id.tv_score);
            mVBg = view.findViewById(R.id.v_bg);
        }

        @Override
        public void onClick(View v) {
            // DataIntent.post carries the bound prize to ScoreGiftDetailsActivity, which receives
            // it in onDataReceived.
            startActivity(DataIntent.post(ScoreGiftActivity.this, ScoreGiftDetailsActivity.class, data));
        }
    }
}
