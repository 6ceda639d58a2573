/*
 * Binds a list of work summaries to RecyclerView rows showing a cover thumbnail, title, creation
 * date, view count and like count. onCreateViewHolder inflates a row and caches its views in a
 * WorkStatisticsHolder. onBindViewHolder fills those views from the work at that position. It also
 * sets a click handler that opens a statistics web page built from the work's id. The adapter
 * keeps a reference to the list it was given and reads that list's size for every count.
 */
package com.selmetia.selmetia.app.workbench.statistics;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.server.Work;
import com.selmetia.selmetia.app.common.ui.activity.StaticsWebViewActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.ImageUrlPreset;
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule;

import component.ui.util.IcoMoon;
import component.utilities.log.LogUtils;

import io.socket.parseqs.ParseQS;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class WorkStatisticsAdapter extends RecyclerView.Adapter {
    public final Activity mActivity;
    /**
     * This is the caller's list object, not a copy, so the caller's own changes show up here once
     * the adapter is notified.
     */
    public List mWorks;

    public WorkStatisticsAdapter(FragmentActivity activity, ArrayList<Work.WorkBrief> works) {
        mActivity = activity;
        mWorks = works;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_work_statistics, parent, false);
        WorkStatisticsHolder viewHolder = new WorkStatisticsHolder(itemView);
        // Views are looked up once per holder and kept in fields, so binding never calls
        // findViewById.
        viewHolder.ivCover = itemView.findViewById(R.id.iv_cover);
        viewHolder.tvWorkTitle = itemView.findViewById(R.id.tv_title);
        viewHolder.tvWorkCreateTime = itemView.findViewById(R.id.tv_work_create_time);
        viewHolder.tvWorkWatch = itemView.findViewById(R.id.tv_work_watch);
        viewHolder.tvWorkLike = itemView.findViewById(R.id.tv_work_like);
        viewHolder.llCheckWork = itemView.findViewById(R.id.ll_check_work);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorkStatisticsHolder workStatisticsHolder = (WorkStatisticsHolder) holder;
        // A null entry leaves the row's views as a recycled holder left them. Its click handler
        // then does nothing.
        Work.WorkBrief work = (Work.WorkBrief) mWorks.get(position);
        if (work != null) {
            // A missing title or date is cleared, so a recycled holder does not show an earlier row's.
            if (work.title != null) {
                workStatisticsHolder.tvWorkTitle.setText(work.title);
            } else {
                workStatisticsHolder.tvWorkTitle.setText("");
            }
            if (work.createdAt != null) {
                // Parse the creation date as GMT and show it as year-month-day
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                // The ParsePosition parse reads only the leading yyyy-MM-dd and ignores any
                // trailing time. If it fails it returns null, setTime throws, the exception is
                // logged, and calendar keeps the current time, so today's date is shown.
                ParsePosition parsePosition = new ParsePosition(0);
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                try {
                    calendar.setTime(format.parse(work.createdAt, parsePosition));
                } catch (Exception e) {
                    LogUtils.exception(e);
                }
                // Only the instant is taken from calendar, so its GMT+8 zone does not change the
                // output. The date is then read in GMT, the zone it was parsed in.
                Date date = calendar.getTime();
                Calendar display = Calendar.getInstance();
                display.setTimeZone(TimeZone.getTimeZone("GMT"));
                display.setTime(date);
                // MONTH is zero-based, hence the +1, and nothing is zero-padded: MONTH 4 and
                // DAY_OF_MONTH 7 produce a string ending "-5-7".
                String time = display.get(Calendar.YEAR) + "-" + (display.get(Calendar.MONTH) + 1) + "-" + display.get(Calendar.DAY_OF_MONTH);
                workStatisticsHolder.tvWorkCreateTime.setText(time);
            } else {
                workStatisticsHolder.tvWorkCreateTime.setText("");
            }
            //观看次数和点赞次数
            workStatisticsHolder.tvWorkWatch.setText(String.valueOf(work.read_count));
            // Both counts are shown as plain decimal numbers via String.valueOf.
            workStatisticsHolder.tvWorkLike.setText(String.valueOf(work.favor_count));
            Context context = workStatisticsHolder.ivCover.getContext();
            RequestManager manager = Glide.with(context);
            // A null cover_url skips resolveUrl, and Glide is given a null model.
            String coverUrl = work.cover_url != null ? IcoMoon.resolveUrl(work.cover_url, ImageUrlPreset.WORK_COVER_THUMBNAIL) : null;
            ImageRequest request = new ImageRequest(manager.load(coverUrl));
            request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
            request.fitToTarget(null, null);
            request.into(workStatisticsHolder.ivCover);

        }
        // A new listener replaces the old one on every bind and captures this position's work, so
        // a recycled row never opens an earlier row's work.
        workStatisticsHolder.llCheckWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (work != null) {
                    // The page URL is built from the statistics path and the work id, and the
                    // title is passed to the web page alongside it.
                    String uriString = ParseQS.url("/statistics/work/", String.valueOf(work.id));
                    StaticsWebViewActivity.show(mActivity, work.title, uriString);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the list on every call, so it tracks changes to the shared list.
        return mWorks.size();
    }

    /**
     * The constructor only stores the row; onCreateViewHolder fills every view field right after
     * creating the holder.
     */
    public static final class WorkStatisticsHolder extends RecyclerView.ViewHolder{
        public ImageView ivCover;
        public TextView tvWorkTitle;
        public TextView tvWorkCreateTime;
        public TextView tvWorkWatch;
        public TextView tvWorkLike;
        public LinearLayout llCheckWork;

        public WorkStatisticsHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
