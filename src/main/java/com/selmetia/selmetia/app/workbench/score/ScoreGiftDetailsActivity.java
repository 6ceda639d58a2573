/*
 * Shows a single score prize passed in through DataIntent, with its cover, name, score and
 * description. bindView finds the views and wires the edit button, and onDataReceived then fills
 * them, so the views must be bound before the data arrives.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.utilities.android.DataIntent;

public class ScoreGiftDetailsActivity extends SelmeTiaActivity implements DataIntent.Listener {
    public ImageView mIvCover;
    public TextView mTvEdit;
    public TextView mTvName;
    public TextView mTvScore;
    public TextView mTvDescription;
    public Score.PrizeInfo mPrizeInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_score_gift_details;
    }

    @Override
    public void bindView() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));

        mTvName = findViewById(R.id.tv_name);
        mTvScore = findViewById(R.id.tv_score);
        mTvDescription = findViewById(R.id.tv_description);
        mTvEdit = findViewById(R.id.tv_edit);
        mIvCover = findViewById(R.id.iv_cover);

        mTvEdit.setOnClickListener(new PosterTemplateClickListener(this, (byte) 18));
    }

    @Override
    public void onDataReceived(final Object dataObject) {
        // The received object is cast without a check, so the sender must post a Score.PrizeInfo,
        // as the PrizeHolder in ScoreGiftActivity does.
        mPrizeInfo = (Score.PrizeInfo) dataObject;

        // 封面
        int defRes = mPrizeInfo.prize_type == 1 ? R.drawable.img_coupon_default : R.drawable.img_prize_default;
        // The cover loads from cover_url with a fallback on error: prize_type 1 shows the coupon
        // default image and any other type shows the prize default.
        ImageRequest request = new ImageRequest(Glide.with(mIvCover).load(mPrizeInfo.cover_url));
        request.error(defRes);
        request.into(mIvCover);

        // 数据
        mTvName.setText(mPrizeInfo.name);
        // As in the gift list, a score of 300 is shown as "300积分".
        mTvScore.setText(mPrizeInfo.score + "积分");
        mTvDescription.setText(mPrizeInfo.description);
    }
}
