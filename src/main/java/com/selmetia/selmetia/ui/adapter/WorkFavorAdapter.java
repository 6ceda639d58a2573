/*
 * Holds a grid of avatar cells for a list of users. While collapsed it always has 8 cells, and
 * cell 7 is a "more" icon whose tap sets isExpend and redraws. Once expanded with more than 8
 * users, every user gets a cell. Any cell with no matching user shows a default image.
 */
package com.selmetia.selmetia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.entity.User;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.List;

/**
 * Shows avatars of users who favored a work; collapsed to 8 cells, the last one expanding the list.
 */

public class WorkFavorAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;

    private List<User> mFavors;

    /**
     * Only ever set to true, so the list cannot collapse again.
     */
    private boolean isExpend = false;

    public WorkFavorAdapter(Context context, List<User> users) {
        mContext = context;
        mFavors = users;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_work_favor, parent, false);
        return new ContentHolder(contentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;

        // While collapsed, cell 7 is the "more" icon however many users there are. For example, 3
        // users give avatars at 0 to 2, default images at 3 to 6 and "more" at 7.
        if (!isExpend && position == 7) {
            ImageUtil.loadCutToCircle(R.drawable.icon_more_work_favor, contentHolder.ivFavor);
            contentHolder.ivFavor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isExpend = true;
                    notifyDataSetChanged();
                }
            });
        } else {
            if (mFavors != null && position < mFavors.size()) {
                User user = mFavors.get(position);
                ImageUtil.loadCutToCircle(user.avatarUrl,contentHolder.ivFavor);
            }else {
                ImageUtil.load(R.drawable.icon_default_work_favor, contentHolder.ivFavor);
            }
            // Cleared because a recycled holder may still carry the listener of the "more" cell.
            contentHolder.ivFavor.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Expanding with 8 or fewer users keeps 8 cells, with cell 7 then showing a user or the
        // default image. For example, 12 users give 12 cells once expanded.
        return isExpend && null != mFavors && mFavors.size() > 8 ? mFavors.size() : 8;
    }


    private class ContentHolder extends BaseViewHolder {
        private ImageView ivFavor;

        public ContentHolder(View itemView) {
            super(itemView);
            ivFavor = (ImageView) findById(R.id.iv_favor);
        }
    }
}
