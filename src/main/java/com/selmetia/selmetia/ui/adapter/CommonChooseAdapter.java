/*
 * Single-choice list over option strings. Each row shows its text and a tick only when its index
 * equals mSelected. Tapping a different row moves mSelected there, tells the OnItemSelectedListen,
 * then rebinds all rows so the tick moves. Tapping the row that is already ticked does nothing.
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

import java.util.List;

public class CommonChooseAdapter extends RecyclerView.Adapter<CommonChooseAdapter.CommonChooseHolder> {

    private List<String> mOptions;
    private Context mContext;

    /**
     * Index of the ticked row, as given by the caller; a value outside 0..size-1 leaves every row
     * unticked until one is tapped.
     */
    private int mSelected;

    private OnItemSelectedListen mListenter;

    public CommonChooseAdapter(Context context, List<String> options, int selected) {
        this.mOptions = options;
        this.mContext = context;
        this.mSelected = selected;
    }

    public int getSelected() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListen listener) {
        this.mListenter = listener;
    }

    @Override
    public CommonChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_common_choose, parent, false);

        CommonChooseHolder commonHolder = new CommonChooseHolder(itemView);
        return commonHolder;
    }

    @Override
    public void onBindViewHolder(CommonChooseHolder holder, final int position) {
        // mOptions is non-null whenever this runs, since getItemCount reports 0 for a null list
        // and no row is then bound.
        String option = mOptions.get(position);
        holder.tvOption.setText(option);

        if (position == mSelected) {
            // 显示已选中状态
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }

        holder.groupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keeps a repeat tap on the ticked row from notifying the listener again or
                // rebinding.
                if (position != mSelected) {
                    // 设置选中的索引
                    mSelected = position;

                    // The listener is optional; the selection still changes without one.
                    if (mListenter != null) {
                        mListenter.onSelected(position);
                    }

                    // The listener runs before this rebind, so it already sees the new getSelected
                    // value while the old tick is still drawn.
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return (mOptions != null) ? mOptions.size() : 0;
    }


    protected class CommonChooseHolder extends RecyclerView.ViewHolder {

        private TextView tvOption;
        private ImageView ivSelected;
        private ViewGroup groupRoot;

        public CommonChooseHolder(View itemView) {
            super(itemView);

            groupRoot = (ViewGroup) itemView.findViewById(R.id.group_root);
            tvOption = (TextView) itemView.findViewById(R.id.tv_option);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);

        }
    }

    public interface OnItemSelectedListen {
        void onSelected(int position);
    }
}
