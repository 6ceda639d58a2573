/*
 * Shows the store's activity announcements as a recycler list. On create it sends a
 * fire-and-forget "mark all read" request and loads the announcement list. Each entry becomes a
 * NoticeMsgHolder row with a title, a new badge, a relative date and a cover image. An empty list
 * or a failed request both give a single placeholder row. Tapping a row opens the announcement's
 * URL in a web screen titled with its title.
 */
package com.selmetia.selmetia.main.msg.notice;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.api.p.Announcement;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.ui.activity.CommonWebActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.ID;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.Date;
import java.util.List;

public class NoticeMessageActivity extends PBRecyclerActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticeMessageActivity.class));
    }

    @Override
    public String obtainTitle() {
        return "活动公告";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestAnnounceMessages();
    }

    private void requestAnnounceMessages() {
        // The mark-all-read call uses an empty callback, so its result never changes what this
        // screen shows.
        API.ask(Announcement.class).setAllRead()
                .enqueue(new API.EmptyCallBack());

        API.ask(Announcement.class).getList()
                .enqueue(new ActivityCallBack<List<Announcement.AnnouncementBean>>() {
                    @Override
                    public void onSuccess(boolean fromCache, List<Announcement.AnnouncementBean> announcement)
                            throws Exception {
                        // An empty success shows the same placeholder as onFailure.
                        if (announcement == null || announcement.isEmpty()) {
                            mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.img_unhappiness, "暂无活动公告", null));
                        } else {
                            mAdapter.addItems(announcement, NoticeMsgHolder.class);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // The error message is ignored; a failure looks exactly like having no
                        // announcements.
                        mAdapter.addItem(EmptyHolder.class, new EmptyHolder$Bean(R.drawable.img_unhappiness, "暂无活动公告", null));
                    }
                });
    }

    /**
     * Row for one announcement; each field carries the view id it maps to in
     * msg_announce_recycler_item, and a tap anywhere on the row goes to onClick.
     */
    private class NoticeMsgHolder extends UniversalRecyclerAdapter$Holder<Announcement.AnnouncementBean>
            implements View.OnClickListener {
        @ID(R.id.tv_title)
        private TextView mTitle;
        @ID(R.id.iv_title_new)
        private ImageView mTitleNew;
        @ID(R.id.iv_cover)
        private ImageView mCover;
        @ID(R.id.tv_date)
        private TextView mDate;

        public NoticeMsgHolder(ViewGroup parent) {
            super(parent, R.layout.msg_announce_recycler_item);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Announcement.AnnouncementBean data) {
            mTitle.setText(data.title);
            // Only is_new == 1 shows the badge; INVISIBLE rather than GONE keeps its space, so the
            // title does not shift between rows.
            if (data.is_new == 1) {
                mTitleNew.setVisibility(View.VISIBLE);
            } else {
                mTitleNew.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(data.createdAt)) {
                Date date = CalendarUtil.fromString(data.createdAt);
                mDate.setText(CalendarUtil.divideYesteday(date));
            } else {
                // Cleared explicitly because recycled rows would otherwise keep the previous
                // item's date.
                mDate.setText("");
            }
            if (!TextUtils.isEmpty(data.cover_url)) {
                // The image is requested from the cover URL with a fixed suffix appended.
                ImageUtil.load(NoticeMessageActivity.this, data.cover_url + "-articleBanner", mCover);
            } else {
                // Resource 0 removes any image left over from a recycled row when this
                // announcement has no cover.
                mCover.setImageResource(0);
            }
        }

        @Override
        public void onClick(View v) {
            // Passes the bound item's title and URL straight to the web screen.
            CommonWebActivity.start(NoticeMessageActivity.this, data.title, data.url);
        }
    }
}
