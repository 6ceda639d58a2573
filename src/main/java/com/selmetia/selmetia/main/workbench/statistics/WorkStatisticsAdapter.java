/*
 * Binds a list of WorkBrief items to rows showing cover, title, creation time, read count and
 * favor count. The adapter reads the list it gets from the constructor or setData directly, so the
 * caller's later changes to that list appear after a notify. Tapping a row's check area opens a
 * statistics web page for that work, built from its id and the suffix from
 * MyApplication.getWebUrlEnd().
 */
package com.selmetia.selmetia.main.workbench.statistics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.Date;
import java.util.List;

/**
 * Description : All works Adapter
 */

public class WorkStatisticsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The adapter uses the caller's list as given, and it must be non-null whenever the
     * RecyclerView asks for items, since getItemCount calls size on it.
     */
    private List<WorkBrief> mWorks = null;
    Activity mActivity;

    public WorkStatisticsAdapter(Activity activity, List<WorkBrief> works) {
        mActivity = activity;
        mWorks = works;
    }

    /**
     * 刷新数据
     *
     * @param works
     */
    public void setData(List<WorkBrief> works) {
        // Swaps the reference and redraws every row; the fragments pass their own mWorks, the same
        // list they gave the constructor.
        this.mWorks = works;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View workStatisticsView = LayoutInflater.from(mActivity).inflate(
                R.layout.recycler_item_work_statistics, parent, false);
        return new WorkStatisticsHolder(workStatisticsView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only WorkStatisticsHolder rows.
        WorkStatisticsHolder statisticsHolder = (WorkStatisticsHolder) holder;
        final WorkBrief workBrief = mWorks.get(position);
        // A null entry still gets a row, but its fields are cleared and its click does
        // nothing.
        if (workBrief != null) {

            if (workBrief.title != null) {
                statisticsHolder.tvWorkTitle.setText(workBrief.title);
            } else {
                // Blank text is set explicitly so a recycled row does not keep the previous work's
                // title.
                statisticsHolder.tvWorkTitle.setText("");
            }
            if (workBrief.createdAt != null) {
                //作品时间
                Date date = CalendarUtil.fromStringToChinaDateDay(workBrief.createdAt);
                statisticsHolder.tvWorkCreateTime.setText(CalendarUtil.fromDateToChineseStringDateSecond(date));
            } else {
                // This also clears any time left over from a recycled row.
                statisticsHolder.tvWorkCreateTime.setText("");
            }

            statisticsHolder.tvWorkWatch.setText(String.valueOf(workBrief.readCount));
            statisticsHolder.tvWorkLike.setText(String.valueOf(workBrief.favorCount));
            // The cover is loaded by URL into the row's image view on each bind.
            ImageUtil.load(mActivity, workBrief.coverUrl, statisticsHolder.ivCover);
        } else {
            statisticsHolder.tvWorkTitle.setText("");
            statisticsHolder.tvWorkCreateTime.setText("");
            statisticsHolder.tvWorkWatch.setText("");
            statisticsHolder.tvWorkLike.setText("");
            // A null work also drops the cover, so a recycled row shows no stale image.
            statisticsHolder.ivCover.setImageDrawable(null);
        }
        // A new listener is attached on every bind, so each click uses the final workBrief
        // captured for the position just bound.
        statisticsHolder.llCheckWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (workBrief != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The address is built from the host, the work path, the work id and a query
                    // string; a work whose id is 42 gives "/statistics/work/42?" followed by the
                    // getWebUrlEnd() suffix.
                    stringBuilder.append("https://inner.app.example")
                            .append("/statistics/work/")
                            .append(workBrief.getId())
                            .append("?").append(MyApplication.getWebUrlEnd());
                    // The work's title is passed with the address, so a null title is passed as
                    // null.
                    StaticsWebViewActivity.show(mActivity,
                            workBrief.title,
                            stringBuilder.toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mWorks.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding reuses the references
     * instead of searching the layout again.
     */
    private class WorkStatisticsHolder extends BaseViewHolder {
        private ImageView ivCover;
        private TextView tvWorkTitle;
        private TextView tvWorkCreateTime;
        private TextView tvWorkWatch;
        private TextView tvWorkLike;
        private LinearLayout llCheckWork;

        public WorkStatisticsHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) findById(R.id.iv_cover);
            tvWorkTitle = (TextView) findById(R.id.tv_title);
            tvWorkCreateTime = (TextView) findById(R.id.tv_work_create_time);
            tvWorkWatch = (TextView) findById(R.id.tv_work_watch);
            tvWorkLike = (TextView) findById(R.id.tv_work_like);
            llCheckWork = (LinearLayout) findById(R.id.ll_check_work);

        }
    }

}
