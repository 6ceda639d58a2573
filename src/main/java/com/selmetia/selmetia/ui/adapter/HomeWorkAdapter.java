/*
 * Lists a user's work briefs as cover, title and read count rows. When the list is null or empty,
 * it shows a single placeholder row instead. getItemCount and getItemViewType apply the same
 * null-or-empty test, so the placeholder is always the only row and WorkHolder rows only exist
 * when there are works to index.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.entity.WorkBrief;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.List;

public class HomeWorkAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_WORK = 1;
    private static final int TYPE_EMPTY = 2;
    private List<WorkBrief> mWorks;
    private Context mContext;

    public HomeWorkAdapter(Context context, List<WorkBrief> works) {
        mContext = context;
        mWorks = works;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types from getItemViewType are expected. Any other viewType would return
        // null.
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_WORK:
                View workView = LayoutInflater.from(mContext).inflate(R.layout.my_home_work, parent, false);
                holder = (BaseViewHolder) new WorkHolder(workView);
                break;
            case TYPE_EMPTY:
                View emptyView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_home_work_empty, parent, false);
                holder = (BaseViewHolder) new EmptyHolder(emptyView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder instanceof WorkHolder) {
            WorkHolder workHolder = (WorkHolder) holder;
            // This is reached only for WorkHolder rows, which exist only when mWorks is non-empty,
            // so the position is a valid index.
            WorkBrief work = mWorks.get(position);
            ImageUtil.load(work.coverUrl, workHolder.ivCover);
            workHolder.tvTitle.setText(work.title);
            workHolder.tvReadCount.setText(String.format("%d", work.readCount));
        }
    }

    @Override
    public int getItemCount() {
        // 无作品时显示一个空视图
        return mWorks != null && mWorks.size() > 0 ? mWorks.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list, not on the position. With 3 works, all 3 rows are
        // TYPE_WORK; with 0 works, the single row is TYPE_EMPTY.
        return mWorks != null && mWorks.size() > 0 ? TYPE_WORK : TYPE_EMPTY;
    }

    private class WorkHolder extends BaseViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so findById is called once the
         * holder has its item view.
         */
        private ImageView ivCover = (ImageView) findById(R.id.iv_work);
        private TextView tvTitle = (TextView) findById(R.id.tv_title);
        private TextView tvReadCount = (TextView) findById(R.id.tv_read_count);

        public WorkHolder(View itemView) {
            super(itemView);
        }
    }

    private class EmptyHolder extends BaseViewHolder{
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
