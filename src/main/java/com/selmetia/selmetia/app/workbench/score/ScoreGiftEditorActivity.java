/*
 * Screen for creating, editing or deleting a score-exchange prize, all held in the shared
 * mPrizeInfo object. onDataReceived may replace the default prize with one delivered through
 * DataIntent and fills the views from it. onViewClicked changes the type, name, cover and
 * description. The save menu item validates the form, uploads a new cover first when one is set,
 * and then sends mPrizeInfo to scorePrizeUpdate. Delete is shown only for a prize with a nonzero
 * id, and it calls scorePrizeDelete after a confirmation dialog.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.common.TextEditorActivity;
import com.selmetia.selmetia.app.common.TextEditorActivity$Parcel;
import com.selmetia.selmetia.app.poster.work.ImageSelectorLaunchParcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.abs.CommonProgressUploadCallback;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorActivity;
import com.selmetia.selmetia.tools.network.UploadTool;
import com.selmetia.selmetia.tools.network.upload.AbsUploader;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.selmetia.selmetia.tools.network.upload.enums.ImageSource;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.widget.picker.OptionPicker;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;

import org.dranetix.openid.a;

import java.util.List;
import java.util.Map;

/**
 * 使命：
 * 1. 展示、编辑兑换项目
 */
public class ScoreGiftEditorActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Picker labels, where the row index maps to prize_type as index + 1: index 0 gives type 1
     * (coupon) and index 1 gives type 2.
     */
    public static final String[] mTypeTitle = new String[]{"优惠券", "自定义项目"};

    public EditText mEtPrizeScore;
    public PBTextView mTvPrizeType;
    public LinearLayout mLlPrizeType;
    public PBTextView mTvPrizeName;
    public LinearLayout mLlPrizeName;
    public PBImageView mIvPrizeCover;
    public View mLlPrizeCover;
    public EditText mEtDescription;
    public PBTextView mTvDel;

    /**
     * Working copy that the pickers and editors change and that save sends; onDataReceived
     * replaces it whole when it receives non-null data.
     */
    public Score.PrizeInfo mPrizeInfo = new Score.PrizeInfo(0, "", 0, "", 2, 0, "");

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_score_gift_editor;
    }

    /**
     * When non-null, save uploads this image before updating and stores the returned URL in
     * cover_url; when null, the upload step is skipped.
     */
    public Uri mCoverFile = null;
    public View mTvTemplate1;
    public View mTvTemplate2;

    @Override
    public final void bindView() {
        mEtPrizeScore = findViewById(R.id.et_prize_score);
        mTvPrizeType = findViewById(R.id.tv_prize_type);
        mLlPrizeType = findViewById(R.id.ll_prize_type);
        mTvPrizeName = findViewById(R.id.tv_prize_name);

        mLlPrizeName = findViewById(R.id.ll_prize_name);
        mIvPrizeCover = findViewById(R.id.iv_prize_cover);

        mEtDescription = findViewById(R.id.et_description);
        mTvDel = findViewById(R.id.tv_del);

        mLlPrizeCover = findViewById(R.id.ll_prize_cover);
        mTvTemplate1 = findViewById(R.id.tv_template_1);
        mTvTemplate2 = findViewById(R.id.tv_template_2);

        // All six clickable views share onViewClicked, which branches on the view id.
        mLlPrizeType.setOnClickListener(this::onViewClicked);
        mLlPrizeName.setOnClickListener(this::onViewClicked);
        mLlPrizeCover.setOnClickListener(this::onViewClicked);
        mTvTemplate1.setOnClickListener(this::onViewClicked);
        mTvTemplate2.setOnClickListener(this::onViewClicked);
        mTvDel.setOnClickListener(this::onViewClicked);
    }

    @Override
    public final void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the save action under OPTION_ITEM_1, which onOptionsItemSelected handles.
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "保存");
    }

    @Override
    public final void onOptionsItemSelected(int id) {
        if (SelmeTiaConstantActivity.OPTION_ITEM_1 == id) {
            // The checks run in order and stop at the first failure, so each tap shows at most one
            // message.
            if (mEtPrizeScore.getText().toString().isEmpty()) {
                a.show("请输入积分");
                return;
            }

            if (mTvPrizeName.getText().toString().isEmpty()) {
                a.show("请选择兑换项目");
                return;
            }

            if (mEtDescription.getText().toString().isEmpty()) {
                a.show("请选择兑换说明");
                return;
            }

            // Only coupon prizes (type 1) also need a chosen coupon template; custom prizes skip
            // this check.
            if (mPrizeInfo.prize_type == 1 && mPrizeInfo.coupon_template_id == 0) {
                a.show("请选择优惠券");
                return;
            }

            // Copies the form into mPrizeInfo just before sending, which keeps the type and coupon
            // id that the pickers set earlier. parseInt throws NumberFormatException on text
            // outside int range, such as 3000000000.
            final Runnable lambda = () -> {
                mPrizeInfo.score = Integer.parseInt(mEtPrizeScore.getText().toString());
                mPrizeInfo.name = mTvPrizeName.getText().toString();
                mPrizeInfo.description = mEtDescription.getText().toString();

                API.getScoreSystemAPI().scorePrizeUpdate(mPrizeInfo)
                        .subscribe(new APIObserver() {

                            @Override
                            public void onSuccess(@Nullable Object o) {
                                a.show("保存成功");
                                finish();
                            }
                        });
            };

            // Without a new cover, the update is sent at once with the existing cover_url.
            if (mCoverFile == null) {
                lambda.run();
            } else {
                // Upload the new cover first, then save with its server URL
                AbsUploader uploader = UploadTool.newImageUploader(this, ImageSource.GIFT_COVER, null, null);
                uploader.add(new BeanImage(mCoverFile));
                uploader.start(new CommonProgressUploadCallback(getSupportFragmentManager()) {
                    @Override
                    public void onSuccess(int index, Object tag, String serverPath) {
                        super.onSuccess(index, tag, serverPath);
                        ((BeanImage) tag).serverPath = serverPath;
                    }

                    @Override
                    public void onComplete(List list, Map fileURLMap) {
                        super.onComplete(list, fileURLMap);
                        // Only one image was added, so the first map value is taken as its URL; an
                        // empty map would throw NoSuchElementException here.
                        mPrizeInfo.cover_url = (String) fileURLMap.values().iterator().next();
                        // The update runs only after the upload completes, so the saved prize
                        // carries the new URL.
                        lambda.run();
                    }
                });
            }
        }
        // Reached for every id, including after a save has started, so the base class still
        // handles the selection.
        super.onOptionsItemSelected(id);
    }

    @Override
    public final void onDataReceived(Object dataObject) {
        // A null payload keeps the current mPrizeInfo unchanged.
        Score.PrizeInfo data = (Score.PrizeInfo) dataObject;
        if (data != null) {
            mPrizeInfo = data;
        }

        // An id of 0 means the prize has not been stored yet, so delete is hidden and the form
        // keeps its empty state; otherwise every field is filled from the prize.
        if (mPrizeInfo.id == 0) {
            mTvDel.setVisibility(View.GONE);
        } else {
            mTvDel.setVisibility(View.VISIBLE);

            mEtPrizeScore.setText(String.valueOf(mPrizeInfo.score));
            mTvPrizeType.setText(mPrizeInfo.prize_type == 1 ? "优惠券" : "自定义项目");
            mTvPrizeName.setText(mPrizeInfo.name);
            mEtDescription.setText(mPrizeInfo.description);
            // An empty cover_url skips loading, so the cover view keeps its default.
            if (!mPrizeInfo.cover_url.isEmpty()) {
                mIvPrizeCover.load(mPrizeInfo.cover_url, true);
            }
        }
    }

    public final void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_prize_type) {
            OptionPicker optionPicker = new OptionPicker(this, mTypeTitle);
            // Preselects the row that matches the current type: type 1 selects index 0, and any
            // other type selects index 1.
            optionPicker.setSelectedIndex(mPrizeInfo.prize_type == 1 ? 0 : 1);

            optionPicker.setOnItemPickListener((index, item) -> {

                // Changing the type clears the name, because a coupon name is picked while a
                // custom name is typed. For example, moving from type 2 to index 0 sets type 1,
                // empties the name and switches to the pick hint.
                if (mPrizeInfo.prize_type != index + 1) {
                    mPrizeInfo.name = "";
                    mTvPrizeName.setText(mPrizeInfo.name);
                    mTvPrizeName.setHint(index + 1 == 1 ? "请选择" : "请输入兑换项目名称");
                }

                mPrizeInfo.prize_type = index + 1;
                mTvPrizeType.setText(item);
            });

            optionPicker.show();
        } else if (id == R.id.ll_prize_name) {
            if (mPrizeInfo.prize_type == 1) {
                int couponId = mPrizeInfo.coupon_template_id;

                // Coupon prizes choose a template in ScoreCouponSelectorActivity, which receives
                // the current template id as selected_id.
                Intent intent = DataIntent.post(this, ScoreCouponSelectorActivity.class, new ScoreGiftEditorActivity$2(this));

                intent.putExtra("selected_id", couponId);
                startActivity(intent);
            } else {

                // Custom prizes have their name typed in TextEditorActivity with a limit of 20.
                // commit returns a message that rejects empty input, or null after it has stored
                // the name and updated the label.
                TextEditorActivity$Parcel parcel = new TextEditorActivity$Parcel("项目名称", "请输入项目名称", mPrizeInfo.name) {
                    @Override
                    public int limit() {
                        return 20;
                    }

                    @Nullable
                    @Override
                    public String commit(Editable editable) {
                        if (editable.toString().isEmpty()) {
                            return "请填写项目名称";
                        }

                        mPrizeInfo.name = editable.toString();
                        mTvPrizeName.setText(mPrizeInfo.name);
                        return null;
                    }
                };

                TextEditorActivity.start(this, parcel);
            }
        } else if (id == R.id.ll_prize_cover) {
            // Cover picking goes through CommonImageSelectorActivity, with this activity passed in
            // the launch parcel.
            ImageSelectorLaunchParcel parcelable = new ImageSelectorLaunchParcel(this, (byte) 1);
            startActivity(DataIntent.post(this, CommonImageSelectorActivity.class, parcelable));
        } else if (id == R.id.tv_template_1) {
            // Each template button replaces the whole description and discards any text already
            // typed.
            mEtDescription.setText("1. 兑换成功后，优惠券将自动发放至您的账户中，可在个人中心我的优惠券中查看。\n" +
                    "2. 若订单符合优惠券使用条件，下单支付时会自动使用优惠券。\n" +
                    "3. 优惠券不可叠加使用，每个订单只能使用一张。\n" +
                    "4. 优惠券一经兑换，不予退还。");
        } else if (id == R.id.tv_template_2) {
            mEtDescription.setText("1. 兑换成功后，请及时联系工作室并使用。\n" +
                    "2. 兑换服务有效期最长不超过1年。\n" +
                    "3. 最终解释权归工作室所有。");
        } else if (id == R.id.tv_del) {

            // Deletion runs from onNegative, the callback this parcel overrides. On success the
            // screen closes, just as it does after a save.
            CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel("是否删除该项目", "取消", "删除") {
                @Override
                public void onNegative() {
                    API.getScoreSystemAPI().scorePrizeDelete(mPrizeInfo.id).subscribe(new APIObserver() {
                        @Override
                        public void onSuccess(@Nullable Object o) {
                            a.show("删除成功");
                            finish();
                        }
                    });
                }
            });
        }
    }
}
