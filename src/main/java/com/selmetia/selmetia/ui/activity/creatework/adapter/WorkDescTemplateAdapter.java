/*
 * A RecyclerView adapter that shows a list of description templates. setData swaps the whole list
 * and redraws it. Rows are plain TextViews built in code. Each Holder keeps the template it was
 * last bound to, so a tap sends that row's data. Divider draws the separating lines, and both
 * parts use dp() to convert sizes.
 */
package com.selmetia.selmetia.ui.activity.creatework.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.WorkDescTemplate;
import com.selmetia.selmetia.event.EventManager;

import java.util.List;

/**
 * Rows of description templates, each showing its text. Tapping one posts event 104 with the
 * template's "Id" and "Content": the work being created takes the text and the template dialog
 * closes.
 */
public class WorkDescTemplateAdapter extends RecyclerView.Adapter<WorkDescTemplateAdapter.Holder> {

    private final Context mContext;
    /**
     * May be null. getItemCount then reports 0, so no row is ever bound from a null list.
     */
    private List<WorkDescTemplate> mData;

    public WorkDescTemplateAdapter(Context context, List<WorkDescTemplate> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Keeps the caller's list reference. The full notify rebinds every row without item
     * animations.
     */
    public void setData(List<WorkDescTemplate> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated. The padding of 16dp is 32px at density 2.0.
        TextView text = new TextView(mContext);
        int padding = dp(mContext, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(ContextCompat.getColor(mContext, R.color.textDark));
        // Uses RecyclerView.LayoutParams with MATCH_PARENT width, so each row spans the list and
        // the whole width takes taps.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Called only for positions below getItemCount, so mData is non-null here.
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Holders are reused while scrolling. bind replaces this on every bind, so a click always
         * sees the row's current template.
         */
        private WorkDescTemplate mTemplate;

        Holder(TextView itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        void bind(WorkDescTemplate template) {
            mTemplate = template;
            ((TextView) itemView).setText(template.content);
        }

        @Override
        public void onClick(View v) {
            // The receiver reads the "Id" and "Content" keys, so both names are part of the
            // event's contract.
            Bundle data = new Bundle();
            data.putInt("Id", mTemplate.getId());
            data.putString("Content", mTemplate.content);
            EventManager.getInstance().post(104, data);
        }
    }

    /**
     * A thin line under every row but the last.
     */
    public static class Divider extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint();
        private final int mHeight;

        public Divider(Context context) {
            mPaint.setColor(ContextCompat.getColor(context, R.color.greyLine));
            // At density 0.75, 0.5dp gives (int)(0.375+0.5)=0. The max keeps the line at least one
            // pixel.
            mHeight = Math.max(1, dp(context, 0.5f));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The line covers the list's width inside its left and right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            // getChildCount counts only attached views, so the skipped row is the last one on
            // screen. While scrolling, that is not always the last template.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                // Drawn from the child's bottom edge downward. No item offsets are added, so the
                // line overlaps the top of the next row.
                int top = child.getBottom();
                c.drawRect(left, top, right, top + mHeight, mPaint);
            }
        }
    }

    private static int dp(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest. For example, 16dp at density 2.75 gives
        // 44.5, which becomes 44.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
