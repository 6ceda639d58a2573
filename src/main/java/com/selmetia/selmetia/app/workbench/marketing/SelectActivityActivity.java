/*
 * Lists promotion series as selectable rows, each with a cover, title, price and a live countdown
 * to the promotion end, and opens the poster editor for the tapped row. The poster id comes from
 * the launch intent, and every row uses that same id. doRequest loads the list and adds each item
 * as an ActivityHolder. Each bound row starts its own CountDownUtil, which is also kept in
 * countDowns so onDestroy can cancel the running timers. Tapping a row checks the end time again,
 * fetches the poster for the id, and passes poster, series and id on in a PosterParcel.
 */
package com.selmetia.selmetia.app.workbench.marketing;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.observer.LoadingObserver;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.app.workbench.marketing.parcel.PosterParcel;
import com.selmetia.selmetia.app.workbench.marketing.poster.PosterManager;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;
import component.utilities.date.DateUtils2;
import component.utilities.misc.CountDownUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.CharsKt;

import org.dranetix.openid.a;
import component.utilities.misc.CountDownUtil$Time;
import component.utilities.misc.CountDownUtil$OnCountDownListener;

public class SelectActivityActivity extends SelmeTiaListCompatActivity {
    /**
     * Poster id from the launch extra "poster_id", or 1 when the extra is absent; every row tap
     * requests this same poster.
     */
    int selectedPosterID;
    /**
     * Holds every timer started in bindData so onDestroy can cancel them. Entries are never
     * removed; a rebind of a row cancels its previous timer and adds the new one.
     */
    private final ArrayList countDowns = new ArrayList<CountDownUtil>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPosterID = getIntent().getIntExtra("poster_id", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each stored timer so none keeps ticking and writing into views after the screen
        // is gone; null entries are skipped.
        if (!countDowns.isEmpty())
            for (Object i : countDowns)
                if (null != i) ((CountDownUtil) i).timer.cancel();
    }

    @Override
    public final void doRequest(final int page, final int pageSize, final boolean refresh) {
        // Requests the series list with argument 2. Results are delivered on the main thread
        // because the success callback touches the adapter.
        API.ask(Series.class).list(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver(this) {
                    @Override
                    protected void onRequestSuccess(List template) {
                        mAdapter.add(template, ActivityHolder.class);
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "选择活动";
    }

    /**
     * One row for a SeriesInfo. It is also its own click listener, and its countDownUtil field
     * holds the timer that currently drives its end-time views.
     */
    class ActivityHolder extends CommonRecyclerAdapter.Holder<SeriesInfo> implements View.OnClickListener {

        private ImageView ivIcon;

        private TextView tvTitle;

        TextView tvEndTime;
        PBTextView tvEndTimeDay;
        PBTextView tvEndTimeHour;
        PBTextView tvEndTimeMinute;
        LinearLayout llEndTime;
        View viewLate;
        ImageView ivLate;
        CountDownUtil countDownUtil;

        private TextView tvCreatePoster;
        private TextView tvCurrentPrice;
        private TextView tvOriginalPrice;

        public ActivityHolder(ViewGroup parent) {
            super(parent, R.layout.item_select_sale_activty);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            ivIcon = view.findViewById(R.id.iv_icon);
            tvTitle = view.findViewById(R.id.tv_title);
            tvEndTime = view.findViewById(R.id.tv_end_time);
            tvCreatePoster = view.findViewById(R.id.tv_create_poster);
            tvCurrentPrice = view.findViewById(R.id.tv_current_price);

            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
            tvEndTimeDay = view.findViewById(R.id.tv_end_time_day);
            tvEndTimeHour = view.findViewById(R.id.tv_end_time_hour);

            tvEndTimeMinute = view.findViewById(R.id.tv_end_time_minute);
            llEndTime = view.findViewById(R.id.ll_end_time);

            viewLate = view.findViewById(R.id.view_late);
            ivLate = view.findViewById(R.id.iv_late);
        }

        @Override
        public void bindData(int position, SeriesInfo data) {
            // The row owns a running timer that writes into its views, so it is kept out of
            // recycling; otherwise a reused view could show another row's countdown.
            setIsRecyclable(false);
            new ImageRequest(Glide.with(SelectActivityActivity.this).load(data.cover_url))
                    .into(ivIcon);

            tvTitle.setText(data.name);

            // Prices get the user's unit symbol as a prefix and are formatted without trailing
            // zeros. Multi-spec rows add the suffix 起 and show max_original_price as the struck
            // price, but whether that price is shown still depends on original_price.
            if (!data.is_multi_specs) {
                // 单规格
                tvCurrentPrice.setText(Session.sSession.getUserInfo().getShowUnitSymbol() + CharsKt.formatWithoutTrailingZero(data.price));

                if (data.append.original_price > 0) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setText(Session.sSession.getUserInfo().getShowUnitSymbol() + CharsKt.formatWithoutTrailingZero(data.append.original_price));
                } else tvOriginalPrice.setVisibility(View.GONE);
            } else { // 多规格
                tvCurrentPrice.setText(Session.sSession.getUserInfo().getShowUnitSymbol() + CharsKt.formatWithoutTrailingZero(data.price) + "起");

                if (data.append.original_price > 0) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setText(Session.sSession.getUserInfo().getShowUnitSymbol() + CharsKt.formatWithoutTrailingZero(data.append.max_original_price));
                } else tvOriginalPrice.setVisibility(View.GONE);
            }
            // setFlags replaces the paint flags, so anti-aliasing is set again along with the
            // strike-through; this applies even while the view is hidden.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加中划线

            // The label follows is_online only; the remaining time computed below decides the
            // countdown and the late overlay separately.
            tvEndTime.setText(data.append.is_online == 1 ? "距离结束" : "活动已结束");

            // Milliseconds left until promotion_end_time. For example, an end at 10:00 seen at
            // 09:30 gives 1,800,000, so the countdown branch runs; zero or a negative value shows
            // the late overlay instead.
            long endTime = DateUtils2.parseToCalendar(data.append.promotion_end_time).getTimeInMillis() - System.currentTimeMillis();

            // A rebind cancels the timer left from the previous bind before starting another, so
            // two timers never write into the same views.
            if (countDownUtil != null) countDownUtil.timer.cancel();
            if (endTime > 0) {
                llEndTime.setVisibility(View.VISIBLE);
                // Each tick writes the day, hour and minute parts of the remaining time. onFinish
                // switches the row to the same late overlay as the else branch, and also changes
                // the label and hides the countdown.
                countDownUtil = CountDownUtil.create(endTime, new CountDownUtil$OnCountDownListener() {
                    @Override
                    public void onTick(CountDownUtil$Time time) {
                        tvEndTimeDay.setText(time.getDay());
                        tvEndTimeHour.setText(time.getHour());
                        tvEndTimeMinute.setText(time.getMinute());
                    }

                    @Override
                    public void onFinish() {
                        tvEndTime.setText("活动已结束");
                        llEndTime.setVisibility(View.GONE);
                        viewLate.setVisibility(View.VISIBLE);
                        ivLate.setVisibility(View.VISIBLE);
                    }
                });
                countDownUtil.start();
                countDowns.add(countDownUtil);

            } else {
                viewLate.setVisibility(View.VISIBLE);
                ivLate.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {

            // The remaining time is computed again at click time because the promotion may have
            // ended after the row was bound; an ended promotion only gets the message below.
            long sub = DateUtils2.parseToCalendar(data.append.promotion_end_time).getTimeInMillis() - System.currentTimeMillis();

            if (sub > 0)
                PosterManager.getInstance().request(selectedPosterID).subscribe(new LoadingObserver<String>(SelectActivityActivity.this) {
                    // Also returns true once the activity is destroyed, so a late response does
                    // not start the editor from a screen that is gone.
                    @Override
                    public boolean discarded() {
                        return isDestroyed() || super.discarded();
                    }

                    @Override
                    public void onSuccess(String base64) {
                        // The returned string, the poster id and this row's series go to the
                        // editor; the last parcel argument is null here.
                        PosterParcel parcel = new PosterParcel(selectedPosterID, base64, data, null);
                        startActivity(DataIntent.post(SelectActivityActivity.this, PosterEditorAfterSelectActivity.class, parcel));
                    }

                    @Override
                    public void onFailure(String msg) {
                        a.show(msg);
                    }
                });
            else
                a.show("活动已结束，请返回活动列表修改有效期");
        }
    }
}
