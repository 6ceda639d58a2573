/*
 * Feeds a RecyclerView of work cards from a List<WorkBrief>, plus one extra row. When the list is
 * null or empty, that single row is an empty-state card. Otherwise the row at position
 * mWorks.size() is a footer that shows an end message once workLoadFinish(true) has been called.
 * Until then, each time the footer is bound it posts event 180 to request another page. Cards show
 * a cover, a visibility icon, a message count, a top marker, the read count, a shortened title and
 * a date, and a tap posts event 170 with the user and work ids. When the RecyclerView uses a grid,
 * onAttachedToRecyclerView makes the footer and the empty row span every column.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.event.EventManager;
import com.selmetia.selmetia.main.workbench.work.WorkManageActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.StringUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.List;

import org.json.JSONObject;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_CONTENT = 1;//正常显示
    private static final int ITEM_TYPE_EMPTY = 2;//空数据显示
    private static final int ITEM_TYPE_LOADING = 3;//加载动画显示

    private Context mContext;
    private List<WorkBrief> mWorks;

    /**
     * Stays false until workLoadFinish(true). While false, every footer bind posts another page
     * request.
     */
    private boolean loadFinish = false;

    public WorkAdapter(Context context, List<WorkBrief> works) {
        mContext = context;
        mWorks = works;
    }

    /**
     * Keeps the caller's list reference and redraws every row. A null list and an empty list both
     * produce the single empty row, but they display differently.
     */
    public void setWorks(List<WorkBrief> works) {
        mWorks = works;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any viewType other than the three constants, which are the only values
        // getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        View contentView;

        if (viewType == ITEM_TYPE_CONTENT) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work, parent, false);
            holder = new WorkHolder(contentView);
        } else if (viewType == ITEM_TYPE_EMPTY) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work_empty, parent, false);
            holder = new EmptyHolder(contentView);
        } else if (viewType == ITEM_TYPE_LOADING) {
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_now_loading, parent, false);
            holder = new LoadHolder(contentView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null list hides the empty card and an empty list shows it, even though both give the
        // same single row.
        if (holder instanceof EmptyHolder) {
            if (null == mWorks) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }

        if (holder instanceof WorkHolder) {

            WorkBrief work;

            // A position that is out of range or holds a null entry is logged or skipped, and the
            // holder keeps whatever it showed before.
            try {

                work = mWorks.get(position);

                if (null == work) {
                    return;
                }

            } catch (Exception e) {
                DebugUtil.log(e);
                return;
            }

            WorkHolder contentHolder = (WorkHolder) holder;
            // coverUrl may be a JSON object with a "url" key or a plain URL. Either way
            // "-iosWorkCover" is appended. For example, {"url":"a/b.jpg"} and "a/b.jpg" both load
            // "a/b.jpg-iosWorkCover", the second through the catch branch after JSON parsing
            // fails.
            String coverUrl = "";
            try {
                JSONObject jo = new JSONObject(work.coverUrl);
                coverUrl = jo.getString("url") + "-iosWorkCover";
                ImageUtil.load(coverUrl, contentHolder.ivCover);
            } catch (Exception e) {
                coverUrl = work.coverUrl + "-iosWorkCover";
                ImageUtil.load(coverUrl, contentHolder.ivCover);
            }


            // userSetCategory 1 shows the open-eye glyph and any other value the closed one.
            // font2Icon runs after the glyph text is set on each bind.
            if (work.userSetCategory == 1) {
                contentHolder.ivIsOpen.setText(R.string.icon_eye);
            } else {
                contentHolder.ivIsOpen.setText(R.string.icon_eye_close);
            }
            IconFontUtil.font2Icon(mContext, contentHolder.ivIsOpen);


            // The icon and the count are shown together, and only for a positive count.
            if (work.h5EvaluationCount > 0) {
                contentHolder.tvMsgIcon.setVisibility(View.VISIBLE);
                contentHolder.tvMsgCount.setVisibility(View.VISIBLE);
                contentHolder.tvMsgCount.setText(String.valueOf(work.h5EvaluationCount));
            } else {
                contentHolder.tvMsgIcon.setVisibility(View.GONE);
                contentHolder.tvMsgCount.setVisibility(View.GONE);
            }


            // Only isTop == 1 shows the top label and its marker view.
            if (work.isTop == 1) {
                contentHolder.tvIsTop.setVisibility(View.VISIBLE);
                contentHolder.viewIsTop.setVisibility(View.VISIBLE);
            } else {
                contentHolder.tvIsTop.setVisibility(View.GONE);
                contentHolder.viewIsTop.setVisibility(View.GONE);
            }

            String readCountString = work.readCount + "";
            contentHolder.tvReadCount.setText(readCountString);
            // Titles longer than five characters are cut to their first five plus an ellipsis. For
            // example, "Spring Wedding" becomes "Sprin…", while null, empty or short titles show
            // unchanged.
            if (!TextUtils.isEmpty(work.title) && work.title.length() > 5) {
                contentHolder.tvWorkTitle.setText(String.format("%s…", work.title.substring(0, 5)));
            } else {
                contentHolder.tvWorkTitle.setText(work.title);
            }

            // createdAt is parsed with the dash pattern and shown with slashes.
            String workDate = CalendarUtil.convertString(CalendarUtil.fromString(work.createdAt, "yyyy-MM-dd").getTime(), "yyyy/MM/dd");
            contentHolder.tvWorkDate.setText(workDate);

            // A tap posts event 170 with UserId taken from the photographer and WorkId, then
            // records a user action tagged with work_id.
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    args.putInt("UserId", work.photographer.getId());
                    args.putInt("WorkId", work.getId());
                    EventManager.getInstance().post(170, args);

                    UserAction.add("客片管理页面查看某个作品", "work_id", work.getId());
                }
            });

        } else if (holder instanceof LoadHolder) {

            LoadHolder loadHolder = (LoadHolder) holder;

            // Binding the footer is itself the trigger for the next page request, with Addpage set
            // to 1. The text then shows the loading message until loadFinish becomes true.
            if (loadFinish) {
                loadHolder.tvLoading.setText("没有更多作品了");
            } else {
                Bundle args = new Bundle();
                args.putInt("Addpage", 1);
                EventManager.getInstance().post(180, args);
                loadHolder.tvLoading.setText("加载中...");
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row for an empty or null list, otherwise one per work plus the footer. For example,
        // 6 works give 7 rows: cards at 0 to 5 and the footer at 6.
        return mWorks == null || mWorks.size() == 0 ? 1 : mWorks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The empty check comes first, so with no works position 0 is the empty row rather than a
        // footer.
        if (mWorks == null || mWorks.size() == 0) {
            return ITEM_TYPE_EMPTY;
        } else if(position == mWorks.size()){
            return ITEM_TYPE_LOADING;
        }

        return ITEM_TYPE_CONTENT;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        /*
        * Called by RecyclerView when it starts observing this Adapter.
    	* Keep in mind that same adapter may be observed by multiple RecyclerViews.
    	*/

        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; other layout managers keep their default spans.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer, and position 0 when the list is empty, take the whole row, and
                    // cards take one column. For example, with 3 columns and 6 works, positions 0
                    // to 5 span 1 and position 6 spans 3.
                    return (isEnd(position) || (isHeader(position) && isEmpty())) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Does not notify the adapter, so the footer text changes on its next bind.
     */
    public void workLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Returns false for a null list. Only a non-null list places a footer at mWorks.size().
     */
    public boolean isEnd(int position) {
        return mWorks != null && position == mWorks.size();
    }

    public boolean isEmpty() {
        return mWorks == null || mWorks.size() == 0;
    }


    /**
     * Looks each card view up once per holder. The message icon's font conversion is done here
     * because its glyph never changes between binds.
     */
    protected class WorkHolder extends RecyclerView.ViewHolder {
        private ImageView ivCover;
        private TextView tvMsgIcon;
        private TextView tvMsgCount;
        private TextView ivIsOpen;
        private TextView tvReadCount;
        private TextView tvWorkTitle;
        private TextView tvWorkDate;
        private TextView tvIsTop;
        private View viewIsTop;

        public WorkHolder(View itemView) {
            super(itemView);

            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvMsgIcon = (TextView) itemView.findViewById(R.id.tv_msg);
            IconFontUtil.font2Icon(mContext,tvMsgIcon);
            tvMsgCount = (TextView) itemView.findViewById(R.id.tv_msg_count);
            ivIsOpen = (TextView) itemView.findViewById(R.id.iv_is_open);
            tvReadCount = (TextView) itemView.findViewById(R.id.tv_read_count);
            tvWorkTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvWorkDate = (TextView) itemView.findViewById(R.id.tv_work_date);
            tvIsTop = (TextView) itemView.findViewById(R.id.is_top);
            viewIsTop = itemView.findViewById(R.id.view_is_top);
        }
    }

    /**
     * Colors a phrase inside the layout's text with colorPrimary. A tap is forwarded only when the
     * context is a WorkManageActivity.
     */
    protected class EmptyHolder extends BaseViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);

            TextView textView = (TextView) itemView.findViewById(R.id.tv_content);
            textView.setText(StringUtil.changeTextColor(textView.getText().toString(), "点击查看小技巧", mContext.getResources().getColor(R.color.colorPrimary)));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof WorkManageActivity) {
                        // A throwaway view carrying the id img_btn_tip is passed, so the
                        // activity's onClick receives that id as if its own button had been
                        // tapped.
                        View view = new View(mContext);
                        view.setId(R.id.img_btn_tip);
                        ((WorkManageActivity) mContext).onClick(view);
                    }
                }
            });
        }
    }


    private class LoadHolder extends BaseViewHolder {
        private TextView tvLoading;

        public LoadHolder(View itemView) {
            super(itemView);
            tvLoading = (TextView) findById(R.id.tv_loading);
        }
    }


}
