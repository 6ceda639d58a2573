/*
 * Shows one customer's score account: a header with avatar, name, phone and available balance, and
 * a two-tab record pager driven by a MagicIndicator. bindView finds the views and sets click
 * listeners. initViewBeforeDataIntent creates both record fragments and binds the indicator to the
 * pager. initBaseData reads the customer id from the launch intent, loads the detail, fills the
 * header and makes both fragments load their logs.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.app.common.ui.adapter.WorkPageAdapter;
import com.selmetia.selmetia.app.poster.PosterTemplateClickListener;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ScoreCustomerDetailActivity extends SelmeTiaActivity {
    /**
     * The tab labels in pager order; IndicatorNavigatorAdapter case 0 reads both the tab count and
     * the texts from this array.
     */
    public final String[] mTitles = new String[]{"积分明细", "兑换记录"};

    public PBImageView mIvAvatar;
    public TextView mTvName;
    public TextView mTvPhone;
    public TextView mTvScore;
    public PBTextView mTvSpend;
    public PBTextView mTvCharge;
    public ImageView mIvQrcode;
    public MagicIndicator mMagicIndicator;
    public ViewPager mVpRecord;

    /**
     * Assigned only in initBaseData from the intent extra, and 0 when the extra is absent.
     */
    public int mCustomerId;
    /**
     * Null until the first detail request succeeds; PhoneUpdateObserver writes the new phone into
     * it.
     */
    public Score.RecordInfo mRecordInfo;

    public ScoreDetailsRecordFragment mRecordFragment;
    public ScoreDetailsApplyFragment mApplyFragment;

    /**
     * Opens this screen for one customer, passing the id in the customer_id extra that
     * initBaseData reads.
     */
    public static void start(Context context, int customerId) {
        Intent intent = new Intent(context, ScoreCustomerDetailActivity.class);
        intent.putExtra("customer_id", customerId);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_score_customer_detail;
    }

    @Override
    public final void bindView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvScore = findViewById(R.id.tv_score);
        mTvSpend = findViewById(R.id.tv_spend);
        mTvCharge = findViewById(R.id.tv_charge);
        mIvQrcode = findViewById(R.id.iv_qrcode);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mVpRecord = findViewById(R.id.vp_record);

        // All three controls share one listener class, built with this activity and the same code.
        mTvSpend.setOnClickListener(new PosterTemplateClickListener(this, (byte) 14));
        mTvCharge.setOnClickListener(new PosterTemplateClickListener(this, (byte) 14));
        mIvQrcode.setOnClickListener(new PosterTemplateClickListener(this, (byte) 14));
    }

    @Override
    public final void initBaseData() {
        mCustomerId = getIntent().getIntExtra("customer_id", 0);

        API.ask(Score.class).getCustomerDetail(mCustomerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Score.RecordInfo>() {
                    @Override
                    public final void onSuccess(Score.RecordInfo data) {
                        // The response is stored before the views are filled, so mRecordInfo is in
                        // place for later phone updates.
                        mRecordInfo = data;
                        mIvAvatar.avatar(data.avatar_url, data.name);
                        mTvName.setText(mRecordInfo.name);
                        mTvPhone.setText(mRecordInfo.phone);
                        mTvScore.setText("可用积分：" + data.balance);
                        // Both fragments are used here, so initViewBeforeDataIntent must have
                        // created them before this response arrives.
                        mRecordFragment.requestLogs(mCustomerId);
                        // The apply fragment gets its customer id set directly. The activity then
                        // requests that fragment's exchange logs and hands them to
                        // ExchangeLogsObserver.
                        mApplyFragment.mCustomerId = mCustomerId;
                        API.ask(Score.class).getExchangeLogs(mApplyFragment.mCustomerId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ExchangeLogsObserver(mApplyFragment));
                    }
                });
    }

    @Override
    public final void initViewBeforeDataIntent() {
        Bundle bundle = new Bundle();
        // The bundle carries whatever value mCustomerId holds when this runs; that field is
        // assigned only in initBaseData.
        bundle.putInt("customer_id", mCustomerId);

        mRecordFragment = new ScoreDetailsRecordFragment();
        mApplyFragment = new ScoreDetailsApplyFragment();

        mRecordFragment.setArguments(bundle);
        mApplyFragment.setArguments(bundle);

        mVpRecord.setAdapter(new WorkPageAdapter(this, getSupportFragmentManager()));

        CommonNavigator navigator = new CommonNavigator(this);
        // classId 0 makes the adapter read mTitles and switch mVpRecord on title clicks.
        navigator.setAdapter(new IndicatorNavigatorAdapter(this, (byte) 0));
        mMagicIndicator.setNavigator(navigator);
        // Keeps the indicator's selection and scroll position in step with the pager.
        ViewPagerHelper.bind(mMagicIndicator, mVpRecord);
    }
}
