/*
 * Shows plaza works as cover images. Tapping a cover opens WorkDetailsActivity with the work's
 * photographer id and work id. A row whose work is null or has no cover URL is bound with no image
 * and no click listener. setWorks swaps the list and redraws. A null list gives zero rows.
 */
package com.selmetia.selmetia.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseViewHolder;
import com.selmetia.selmetia.entity.WorkDetails;
import com.selmetia.selmetia.main.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;

import java.util.List;

public class PlazaTopAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<WorkDetails> mWorks;
    private Activity mActivity;


    public PlazaTopAdapter(Activity activity, List<WorkDetails> works) {
        mWorks = works;
        mActivity = activity;
    }

    /**
     * A null list is allowed here, and getItemCount then reports 0 rows.
     */
    public void setWorks(List<WorkDetails> works) {
        mWorks = works;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_plaza_top_work, parent, false);
        return new TopHolder(contentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof TopHolder) {
            if (mWorks != null) {
                WorkDetails work = mWorks.get(position);
                ((TopHolder) holder).bindViewData(work);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mWorks != null ? mWorks.size() : 0;
    }

    private class TopHolder extends BaseViewHolder {
        /**
         * findById runs after super(itemView) returns, because field initializers run after the
         * super constructor.
         */
        private ImageView ivCover = (ImageView) findById(R.id.iv_cover);

        public TopHolder(View itemView) {
            super(itemView);
        }

        public void bindViewData(final WorkDetails work) {
            if (work != null && !TextUtils.isEmpty(work.coverUrl)) {
                // The suffix is appended to the stored cover URL before loading.
                ImageUtil.load(work.coverUrl + "-iosPlazaWorkCover", ivCover);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The photographer is checked when the cover is tapped rather than when it
                        // is bound. A missing photographer shows a data-error toast instead of
                        // opening the details screen.
                        if(work.photographer != null)
                            WorkDetailsActivity.start(mActivity, work.photographer.getId(), work.getId());
                        else
                            ToastUtil.show("数据错误，请重试");
                    }
                });
            } else {
                // Both the listener and the image are cleared, because a recycled holder would
                // otherwise keep the previous work's cover and click target.
                itemView.setOnClickListener(null);
                ivCover.setImageDrawable(null);
            }
        }
    }
}
