/*
 * Shows one evaluation fetched by the integer "id" extra: overall score, reviewer avatar, per-item
 * star scores, text, an optional image grid, date, a link to the source order and a toggle between
 * hidden and public. bindView wires the views and the toggle handler, initViewBeforeDataIntent
 * attaches the empty item adapter, and initBaseData loads the details and fills everything. The
 * loaded mEvaluationInfo is shared state: the toggle, the order link and the image preview all
 * read it. The toggle also writes it after the server accepts the change.
 */
package com.selmetia.selmetia.app.workbench.evaluate;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleCompat;
import androidx.emoji2.text.EmojiProcessor;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Evaluation;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonImagePreviewDialog;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonSquareImageHolder;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.StarsView;

import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.date.DateUtils2;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 评价详情
 */
public class EvaluationDetailsActivity extends SelmeTiaActivity {
    public PBImageView mIvAvatar;
    public TextView mTvScore;
    public RecyclerView mRvEvaluationItem;
    public TextView mTvContent;
    public RecyclerView mRvImages;
    public TextView mTvFromOrder;
    public TextView mTvDate;
    public CommonRecyclerAdapter mAdapter;
    /**
     * Null until the details request succeeds. The hide toggle returns early while it is null.
     */
    public Evaluation.EvaluationDetailsInfo mEvaluationInfo;
    public TextView mTvSetHide;
    /**
     * Zero means no id was passed, and the screen closes before any request is sent.
     */
    public int mId;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_evaluation_details;
    }

    @Override
    public final void bindView() {
        mTvScore = findViewById(R.id.tv_score);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mRvEvaluationItem = findViewById(R.id.rv_evaluation_item);
        mTvContent = findViewById(R.id.tv_content);
        mRvImages = findViewById(R.id.rv_images);
        mTvFromOrder = findViewById(R.id.tv_from_order);
        mTvDate = findViewById(R.id.tv_date);
        mTvSetHide = findViewById(R.id.tv_set_hide);
        // The VIP check runs first, then the loaded-data check. The confirmation dialog and the
        // request only happen when both pass.
        mTvSetHide.setOnClickListener(v -> {
            if (!BundleCompat.requireVip(this, getSupportFragmentManager(), Entrance.Other)) return;
            if (mEvaluationInfo == null) return;
            // For is_hide 0 the dialog asks to confirm hiding, and for 1 it asks to confirm making
            // public. This matches the label set in initBaseData.
            String text = mEvaluationInfo.is_hide == 0 ? "设为隐藏" : "设为公开";
            CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否确认".concat(text)) {
                @Override
                public void onPositive() {
                    //api
                    API.ask(Evaluation.class).setEvaluationHide(mEvaluationInfo.id, 1 - mEvaluationInfo.is_hide)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new APIObserver() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The local flag and label flip only after the server reports
                                    // success, so a failed request leaves both unchanged. For
                                    // example, is_hide 0 sends 1 to the server, and on success
                                    // stores 1 and relabels the button "设为公开".
                                    mEvaluationInfo.is_hide = 1 - mEvaluationInfo.is_hide;
                                    mTvSetHide.setText(mEvaluationInfo.is_hide == 1 ? "设为公开" : "设为隐藏");
                                }
                            });
                }
            });
        });
    }

    @Override
    public final void initViewBeforeDataIntent() {
        //bindAdapter
        mAdapter = new CommonRecyclerAdapter(this);
        // The adapter is attached while empty so the later clear().add call in the detail callback
        // only has to fill it.
        mRvEvaluationItem.setLayoutManager(new LinearLayoutManager(this));
        mRvEvaluationItem.setAdapter(mAdapter);
    }

    @Override
    public final void initBaseData() {
        // A missing extra yields the default 0. The return stops the request from being sent for a
        // closing screen.
        mId = getIntent().getIntExtra("id", 0);
        if (mId == 0) {
            finish();
            return;
        }
        API.ask(Evaluation.class).getDetails(mId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Evaluation.EvaluationDetailsInfo>() {
                    @Override
                    public void onSuccess(Evaluation.EvaluationDetailsInfo data) {
                        mEvaluationInfo = data;
                        // The score is shown with two decimals in the default locale, so 4.5
                        // becomes "4.50".
                        mTvScore.setText(String.format("%.2f", mEvaluationInfo.new_score));
                        mIvAvatar.avatar(mEvaluationInfo.avatar_url, mEvaluationInfo.nickname);
                        //subItem
                        mAdapter.clear().add(mEvaluationInfo.items, ItemHolder.class);
                        //desc
                        mTvContent.setText(mEvaluationInfo.getDisplayText());
                        // The image list is dereferenced directly, so it must be non-null. An
                        // empty list hides the grid.
                        if (mEvaluationInfo.images.isEmpty()) {
                            mRvImages.setVisibility(View.GONE);
                        } else {
                            mRvImages.setVisibility(View.VISIBLE);
                            // The grid has five columns. A fresh image adapter is built on each
                            // successful load instead of reusing one.
                            mRvImages.setLayoutManager(new GridLayoutManager(EvaluationDetailsActivity.this, 5));
                            CommonRecyclerAdapter imageAdapter = new CommonRecyclerAdapter(EvaluationDetailsActivity.this);
                            mRvImages.setAdapter(imageAdapter);
                            imageAdapter.add(mEvaluationInfo.images, ImageHolder.class);
                        }
                        // An order_id of 0 means there is no source order, so the link is hidden.
                        // Its click listener is still set below, but it cannot be reached.
                        mTvFromOrder.setVisibility(mEvaluationInfo.order_id == 0 ? View.GONE : View.VISIBLE);
                        // createdAt is parsed by DateUtils2 and shown as a date only, such as
                        // 2020-01-31.
                        mTvDate.setText(DateFormat.format("yyyy-MM-dd", DateUtils2.parse(mEvaluationInfo.createdAt)));
                        mTvFromOrder.setOnClickListener(v -> startActivity(DataIntent.post(EvaluationDetailsActivity.this, OrderDetailActivity.class, new OrderDetailActivity.Parcel(mEvaluationInfo.order_id))));
                        // The label names the action a tap will take, the opposite of the current
                        // state. Hidden (1) shows "设为公开".
                        mTvSetHide.setText(mEvaluationInfo.is_hide == 1 ? "设为公开" : "设为隐藏");
                    }
                });
    }

    /**
     * Binds one scoring item as a name, a star row and a whole-number score.
     */
    public class ItemHolder extends CommonRecyclerAdapter.Holder<Evaluation.EvaluationDetailsInfo.ItemBean> {

        private TextView mTvItemName;
        private StarsView mSvItemStar;
        private TextView mTvItemScore;

        public ItemHolder(ViewGroup parent) {
            super(parent, R.layout.item_evaluation_item);
        }

        @Override
        public void bindData(int position, Evaluation.EvaluationDetailsInfo.ItemBean itemBean) {
            mTvItemName.setText(itemBean.name);
            // The score is rounded to the nearest whole number, half rounding up: 3.5 fills 4
            // stars and shows "4", and 2.4 fills 2.
            mSvItemStar.setFillCount((int) Math.round(itemBean.score));
            mTvItemScore.setText(String.valueOf((int) Math.round(itemBean.score)));
        }

        @Override
        public void bindView(View itemView) {
            // The base class runs first and the views are then looked up. bindData depends on
            // these fields being set here.
            super.bindView(itemView);

            mTvItemName = itemView.findViewById(R.id.tv_item_name);
            mSvItemStar = itemView.findViewById(R.id.sv_item_star);
            mTvItemScore = itemView.findViewById(R.id.tv_item_score);
        }
    }

    public class ImageHolder extends CommonSquareImageHolder<Evaluation.EvaluationImage> {

        public ImageHolder(ViewGroup parent) throws Exception {
            // The base holder receives the screen width less 40dp.
            super(parent, R.layout.item_evaluate_image, DisplayUtils.width - DisplayUtils.dp2px(40.0F));
        }

        @Override
        public void bindData(int position, Evaluation.EvaluationImage image) {
            // When the base holder has no image view, nothing is loaded and no click is wired.
            if (mImageView != null) {
                RequestManager manager = Glide.with(EvaluationDetailsActivity.this);
                new ImageRequest(manager.load(image.url)).into(mImageView);
                mImageView.setOnClickListener(this::showPreview);
            }
        }

        private void showPreview(View v) {
            // The adapter position indexes the same images list the grid adapter was filled from,
            // so both stay in the same order.
            Evaluation.EvaluationImage evaluationImage = mEvaluationInfo.images.get(getAdapterPosition());
            CommonImagePreviewDialog.show(getSupportFragmentManager(), new CommonImagePreviewDialog.Parcel(new EmojiProcessor(evaluationImage.url)));
        }
    }
}
