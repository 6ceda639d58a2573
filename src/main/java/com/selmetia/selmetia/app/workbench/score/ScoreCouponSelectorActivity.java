/*
 * Lets the user pick one coupon for a gift being edited. onDataReceived stores the incoming
 * ScoreCouponSelectorActivity$Parcel and closes the screen if it is null. onResume reads the
 * current choice from the selected_id extra and fetches the user's coupons, which
 * ScoreCouponSelectorActivity$1 loads into CouponHolder rows. Tapping a row writes the coupon's id
 * and name into the ScoreGiftEditorActivity reached through the parcel, then closes the selector.
 */
package com.selmetia.selmetia.app.workbench.score;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Score;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ScoreCouponSelectorActivity extends SelmeTiaListCompatActivity implements DataIntent.Listener{
    public static final int classInit;
    public ScoreCouponSelectorActivity$Parcel parcel;
    /**
     * Is 0 when the selected_id extra is absent. A row shows as selected only when its coupon id
     * equals this value.
     */
    public int mSelectedId;

    static {
        classInit = 0;
    }

    @Override
    public final void onDataReceived(Object data) {
        ScoreCouponSelectorActivity$Parcel parcel = (ScoreCouponSelectorActivity$Parcel) data;
        if(parcel == null){
            finish();
            return;
        }
        this.parcel = parcel;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read before the request starts, so the rows bound from the response compare against the
        // current choice.
        mSelectedId = getIntent().getIntExtra("selected_id",0);
        API.ask(Score.class).getMyCouponList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScoreCouponSelectorActivity$1(this));
    }

    public class CouponHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener{
        private TextView mTvName;
        private PBTextView mTvCheckStatus;
        private TextView mTvExpire;

        public CouponHolder(ViewGroup parent) {
            super(parent, R.layout.item_score_coupon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvCheckStatus = (PBTextView) itemView.findViewById(R.id.tv_check_status);
            mTvExpire = (TextView) itemView.findViewById(R.id.tv_expire);
        }

        public void bindData(int position, Score.CouponInfo data) {
            super.bindData(position, data);
            mTvName.setText(data.name);
            // The selected coupon gets colorPrimary and a visible tick; every other coupon gets
            // textTitle with the tick gone. For example, selected_id 7 highlights only the coupon
            // with id 7.
            mTvName.setTextColor(ScoreCouponSelectorActivity.this.color(mSelectedId == data.id ? R.color.colorPrimary : R.color.textTitle));
            mTvCheckStatus.setVisibility(mSelectedId == data.id ? View.VISIBLE : View.GONE);
            // The expiry label is shown only for coupons whose is_online is 0.
            mTvExpire.setVisibility(data.is_online == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void bindData(int position, Object data) {
            bindData(position, (Score.CouponInfo) data);
        }

        @Override
        public void onClick(View v) {
            Score.CouponInfo info = (Score.CouponInfo) this.data;
            // Write the picked coupon back into the gift editor that opened this selector
            ScoreGiftEditorActivity activity = ((ScoreGiftEditorActivity$2) parcel).this$0;
            Score.PrizeInfo prizeInfo = activity.mPrizeInfo;
            prizeInfo.coupon_template_id = info.id;
            // The same name goes into prizeInfo.name and into the editor's mTvPrizeName, so the
            // model and the label agree.
            String name = prizeInfo.name = info.name;
            activity.mTvPrizeName.setText(name);
            finish();
        }
    }
}
